/*
 * Checks how text pages become images and encoded page data for a text caption area on a 128x32
 * profile. outputImages gives a number of images that depends on the display style and the area
 * height. createTextCaptionArea turns a page into AreaPage entries, each with bit data and a valid
 * length. preview draws a page inside the area's frame. ImageBinary and TextBinary are also tested
 * on their own.
 */
package milato.bx05.area.page;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;
import milato.bx05.utils.ImageBinary;
import milato.bx05.utils.TextBinary;
import milato.bx05.utils.TextBinary.Alignment;

public class TextPagesTest {

	static final Font MONO = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	static final Bx5GScreenProfile PROFILE = new Bx5GScreenProfile(128, 32, 1, 0);

	static TextCaptionBxArea area(int height) {
		return new TextCaptionBxArea(0, 0, 64, height, PROFILE);
	}

	static TextBxPage hello(BxPage.DisplayStyle style) {
		TextBxPage page = new TextBxPage("Hello world", MONO);
		page.setDisplayStyle(style);
		return page;
	}

	@Test
	public void outputImagesFollowTheDisplayStyle() {
		// "Hello world" wraps into two lines of 15 pixels in a 64 pixel wide area
		List<BufferedImage> paged = hello(BxPage.DisplayStyle.STATIC).outputImages(area(32));
		assertEquals(1, paged.size());
		assertEquals(64, paged.get(0).getWidth());
		assertEquals(32, paged.get(0).getHeight());
		// In static style both 15-pixel lines fit in 32 pixels, giving one page, but a 16-pixel
		// area holds one line per image, giving two. Horizontal style gives two images even at 32
		// pixels high.
		assertEquals(2, hello(BxPage.DisplayStyle.STATIC).outputImages(area(16)).size());
		assertEquals(2, hello(BxPage.DisplayStyle.HORIZONTAL).outputImages(area(32)).size());
		List<BufferedImage> moving = hello(BxPage.DisplayStyle.HORIZONTAL_MOVING).outputImages(area(16));
		assertEquals(2, moving.size());
		// Horizontal moving lays the text out in one row. The first image is almost full, and the
		// second holds the rest of a line about 77 pixels wide: 77 − 64 = 13, give or take 1.
		assertTrue(ImageBinary.validLen(moving.get(0), Color.BLACK) > 56);
		assertEquals(77 - 64, ImageBinary.validLen(moving.get(1), Color.BLACK), 1);
		// Vertical moving in a 16-pixel area also gives two images, each 16 pixels high.
		List<BufferedImage> vertical = hello(BxPage.DisplayStyle.VERTICAL_MOVING).outputImages(area(16));
		assertEquals(2, vertical.size());
		assertEquals(16, vertical.get(1).getHeight());
	}

	@Test
	public void alignmentsPlaceTheText() {
		TextBxPage page = hello(BxPage.DisplayStyle.STATIC);
		page.setHorizontalAlignment(Alignment.NEAR);
		// Moving the text to the far edge raises validLen above the near value. With vertical far
		// in a 40-pixel area, the text sits low, so pixel (63, 5) near the top stays black
		// background.
		int near = ImageBinary.validLen(page.outputImages(area(32)).get(0), Color.BLACK);
		page.setHorizontalAlignment(Alignment.FAR);
		page.setVerticalAlignment(Alignment.FAR);
		BufferedImage far = page.outputImages(area(40)).get(0);
		assertTrue(ImageBinary.validLen(far, Color.BLACK) > near);
		assertEquals(0, far.getRGB(63, 5) & 0xFFFFFF);
	}

	@Test
	public void newLineNewPageStartsEachLineOnItsOwnImages() {
		// The final true enables newLineNewPage, so "Hi" and "there" each get their own image.
		// Turned off, both lines share one 32-pixel image.
		TextBxPage page = new TextBxPage("Hi\nthere", MONO, Color.WHITE, Color.BLACK, true);
		assertEquals(2, page.outputImages(area(32)).size());
		assertEquals("Hi\nthere", page.getText());
		assertTrue(page.isNewLineNewPage());
		page.setNewLineNewPage(false);
		assertEquals(1, page.outputImages(area(32)).size());
	}

	@Test
	public void previewDrawsTheFirstImageInsideTheFrame() {
		// The area sits at (10, 4) with a 2-pixel frame. The page is drawn from (12, 6) and shows
		// its black background there, while (11, 5) on the frame stays blue. The inner width is 64
		// − 2 × 2 = 60, so x = 72 is outside it and blue again.
		TextCaptionBxArea area = new TextCaptionBxArea(10, 4, 64, 32, PROFILE);
		area.setFrameWidth(2);
		BufferedImage screen = new BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = screen.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 128, 64);
		TextBxPage page = hello(BxPage.DisplayStyle.STATIC);
		page.preview(area, g);
		assertEquals(Color.BLUE.getRGB(), screen.getRGB(11, 5));
		assertEquals(Color.BLACK.getRGB(), screen.getRGB(12, 6));
		assertEquals(Color.BLUE.getRGB(), screen.getRGB(12 + 60, 6));
	}

	@Test
	public void acceptEncodesOnePagePerImageWithTheValidLength() {
		TextCaptionBxArea area = area(16);
		TextBxPage page = hello(BxPage.DisplayStyle.STATIC);
		// The second page's valid length is the image's validLen plus the head-tail interval 8.
		// Its data must be that image encoded with the arguments 0, 1, 0: 16 rows × 64 columns / 8
		// = 128 bytes.
		page.setHorizontalAlignment(Alignment.NEAR);
		page.setHeadTailInterval(8);
		area.addPage(page);
		TextCaptionArea encoded = area.createTextCaptionArea();
		assertEquals(2, encoded.getPages().size());
		AreaPage last = encoded.getPages().get(1);
		assertEquals(16 * 8, last.getPageData().length);
		BufferedImage image = page.outputImages(area).get(1);
		assertEquals(ImageBinary.validLen(image, Color.BLACK) + 8, last.getValidLen());
		assertArrayEquals(ImageBinary.encode(image, 0, 1, 0), last.getPageData());
		// The first image is full, so its valid length is the whole width, 64.
		assertEquals(64, encoded.getPages().get(0).getValidLen());

		// A horizontally moving page encodes into three pages. The test fixes the second at valid
		// length 64 and the third at about 77 − 64 with all-zero data.
		TextCaptionBxArea moving = area(16);
		moving.addPage(hello(BxPage.DisplayStyle.HORIZONTAL_MOVING));
		List<AreaPage> pages = moving.createTextCaptionArea().getPages();
		assertEquals(3, pages.size());
		assertArrayEquals(new byte[16 * 8], pages.get(2).getPageData());
		assertEquals(pages.get(1).getValidLen(), 64);
		assertEquals(77 - 64, pages.get(2).getValidLen(), 1);
	}

	@Test
	public void textFilePagesRenderEachLineWithASpacer() throws Exception {
		File file = File.createTempFile("text", ".txt");
		file.deleteOnExit();
		// Written in GBK and read back with the same encoding. The three lines, the middle one
		// empty, give four pages: page 1 is all zeros, and pages 0 and 2 carry different text.
		Files.write(file.toPath(), "一二\n\nHi".getBytes("GBK"));
		TextFileBxPage page = new TextFileBxPage(file.getPath(), MONO);
		page.setEncoding("GBK");
		TextCaptionBxArea area = area(16);
		area.addPage(page);
		List<AreaPage> pages = area.createTextCaptionArea().getPages();
		assertEquals(4, pages.size());
		assertArrayEquals(new byte[16 * 8], pages.get(1).getPageData());
		assertFalse(java.util.Arrays.equals(pages.get(0).getPageData(), pages.get(2).getPageData()));

		BufferedImage screen = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
		// With the file gone, createTextCaptionArea throws IllegalStateException, while preview
		// draws nothing and leaves the new image with validLen 0.
		page.setFilePath(file.getPath() + ".missing");
		TextCaptionBxArea missing = area(16);
		missing.addPage(page);
		try {
			missing.createTextCaptionArea();
			fail();
		} catch (IllegalStateException expected) {
		}
		page.preview(missing, screen.createGraphics());
		assertEquals(0, ImageBinary.validLen(screen, Color.BLACK));
	}

	@Test
	public void imageBinaryEncodesOneBitPerPixelPerPlane() {
		// A 2x1 image has red at x = 0 and green at x = 1. Arguments 3 and 1 give the single byte
		// 0x18, 3 and 2 split it into 0x10 and 0x08, and 7 and 3 spread the bits over six bytes.
		// Both pixels differ from black, so validLen is 2, while an all-black image gives 0.
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, Color.RED.getRGB());
		image.setRGB(1, 0, Color.GREEN.getRGB());
		assertArrayEquals(new byte[] { 0x18 }, ImageBinary.encode(image, 3, 1, 0));
		assertArrayEquals(new byte[] { 0x10, 0x08 }, ImageBinary.encode(image, 3, 2, 0));
		assertArrayEquals(new byte[] { 0x01, 0x00, 0x00, (byte) 0x80, 0x00, 0x00 }, ImageBinary.encode(image, 7, 3, 0));
		assertEquals(2, ImageBinary.validLen(image, Color.BLACK));
		assertEquals(0, ImageBinary.validLen(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), Color.BLACK));
	}

	@Test
	public void textBinaryPagesAsManyLinesAsFitAndSplitsBreaks() {
		// splitBreak treats \r\n like \n and keeps an empty line as an empty string.
		assertArrayEquals(new String[] { "a", "b", "", "c" }, TextBinary.splitBreak("a\r\nb\n\nc"));
		// A 45-pixel-high binary fits three 15-pixel lines, so four one-letter lines take two
		// pages with paging and four with linePaging. Empty text gives no pages.
		TextBinary binary = new TextBinary(64, 45);
		binary.setFont(MONO);
		assertEquals(2, binary.paging("a\nb\nc\nd", Alignment.NEAR, Alignment.NEAR).size());
		assertEquals(4, binary.linePaging("a\nb\nc\nd", Alignment.NEAR).size());
		assertTrue(binary.paging("", Alignment.NEAR, Alignment.NEAR).isEmpty());
	}
}
