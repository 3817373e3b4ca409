/*
 * Checks the series database behind Factory.getIstance: a single shared instance, series names in
 * sorted order, lookup of a series by id, and lists handed out as copies that callers can change
 * freely.
 */
package milato.db;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import milato.bx05.res.FrameStyleImage;
import milato.db.xml.Bx05SeriesType;

public class FactoryTest {

	@Test
	public void theDatabaseLoadsOnceWithSortedSeriesNames() throws Exception {
		assertSame(Factory.getIstance(), Factory.getIstance());
		assertEquals(Arrays.asList("BX-5G", "BX-6G"), Arrays.asList(Factory.getIstance().findSeriesNames().toArray()));
	}

	@Test
	public void findSeriesMatchesTheExactIdThenItsTwoCharacterPrefix() throws Exception {
		Factory f = Factory.getIstance();
		// An exact id such as 5104 finds its own entry, BX-5G1 with short timeout 3000. An unknown
		// 51FF falls back to the entry for prefix 51, BX-5G. 7701 and null find nothing, and the
		// bytes 0x51 0x05 read as id 5105.
		assertEquals("BX-5G1", f.findSeries("5104").getName());
		assertEquals(3000, f.findSeries("5104").getShortTimeout());
		assertEquals("BX-5G", f.findSeries("51FF").getName());
		assertNull(f.findSeries("7701"));
		assertNull(f.findSeries((String) null));
		assertEquals("BX-5G2", f.findSeries(new byte[] { 0x51, 0x05 }).getName());
		assertEquals("BX-6G1", f.findSeries(new byte[] { 0x61, 0x01 }).getName());
	}

	@Test
	public void listsAreCopies() throws Exception {
		Factory f = Factory.getIstance();
		List<Bx05SeriesType> all = f.fineSeriesList();
		assertEquals(4, all.size());
		// Renaming an entry or clearing the returned list leaves the database unchanged, so the
		// next list still starts with BX-5G1. Changing the filtered BX-5G list also leaves 5104's
		// write buffer at 512.
		all.get(0).setName("changed");
		all.clear();
		assertEquals("BX-5G1", f.fineSeriesList().get(0).getName());
		List<Bx05SeriesType> bx5g = f.fineSeriesList("BX-5G");
		assertEquals(3, bx5g.size());
		bx5g.get(0).setWriteBuffer(1);
		assertEquals(512, f.findSeries("5104").getWriteBuffer());
	}

	@Test
	public void frameImagesExistForEveryNumberAndClampOutOfRange() throws Exception {
		// Single, double and full colour frame images exist for numbers 0 to 20, and an
		// out-of-range 99 still returns an image.
		for (int i = 0; i <= 20; i++) {
			assertNotNull(FrameStyleImage.singleColor(i));
			assertNotNull(FrameStyleImage.doubleColor(i));
			assertNotNull(FrameStyleImage.fullColor(i));
		}
		assertNotNull(FrameStyleImage.fullColor(99));
	}
}
