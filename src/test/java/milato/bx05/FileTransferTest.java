/*
 * Tests file transfer between a connected client and the StandInTest device. Each test connects
 * first and afterwards clears the stored files and restores memory and width. It covers programs
 * written normally, quickly and asynchronously and read back, a program too large for free memory,
 * config and prayer-time files, and failures on a missing file or a bad CRC.
 */
package milato.bx05;

import static org.junit.Assert.*;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.area.page.TextBxPage;
import milato.bx05.file.BxFileReader;
import milato.bx05.file.BxFileReaderListener;
import milato.bx05.file.BxFileWriter;
import milato.bx05.file.BxFileWriterListener;
import milato.bx05.file.ControllerConfigBxFile;
import milato.bx05.file.PrayerTimeConfigBxFile;
import milato.bx05.file.ProgramBxFile;
import milato.bx05.message.CRC;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.common.ErrorType;
import milato.bx05.message.common.FileType;
import milato.bx05.message.file.ControllerConfigFile;
import milato.bx05.message.file.ProgramFile;

public class FileTransferTest extends StandInTest {

	Bx5GControllerUdpClient client;

	@Before
	public void connect() throws Exception {
		client = new Bx5GControllerUdpClient("f");
		assertTrue(client.connect("127.0.0.2", port, null));
		// Drops the connect traffic so that block counts see only file transfer.
		device.received.clear();
	}

	@After
	public void disconnect() {
		client.disconnect();
		device.files.clear();
		// Restores the memory size and screen width that a test may change, keeping later tests
		// independent.
		device.totalMemory = 64 * 1024;
		device.width = 64;
	}

	/**
	 * Builds a program with one 64x16 area holding a single text page in a 12-point monospaced
	 * font. The read-back check rebuilds a program from the same id and text and expects identical
	 * pages.
	 */
	ProgramBxFile program(int id, String text) {
		ProgramBxFile pf = new ProgramBxFile(id, client.getScreenProfile());
		TextCaptionBxArea area = new TextCaptionBxArea(0, 0, 64, 16, client.getScreenProfile());
		area.addPage(new TextBxPage(text, new Font(Font.MONOSPACED, Font.PLAIN, 12)));
		pf.addArea(area);
		return pf;
	}

	long blocksSent() {
		// Counts the received entries equal to "01-02", the command the assertions use to count
		// file blocks.
		return device.received.stream().filter("01-02"::equals).count();
	}

	@Test
	public void programsAreWrittenBrowsedAndReadBack() throws Exception {
		BxFileWriter<Bx5GController> writer = client.createFileWriter();
		// writePrograms returns 0 when every program is accepted.
		assertEquals(0, writer.writePrograms(Arrays.asList(program(1, "one"), program(2, "two words here"))));
		BxFileReader<Bx5GController> reader = client.createFileReader();
		assertEquals(Arrays.asList("P001", "P002"),
				Arrays.asList(reader.browse(FileType.PROGRAM, 1).stream().map(f -> f.getFileName()).toArray()));
		ProgramFile read = reader.readProgram("P002");
		List<AreaPage> expected = program(2, "two words here").getProgramFile().getAreas().get(0).getPages();
		List<AreaPage> pages = read.getAreas().get(0).getPages();
		// "two words here" wraps to two pages in a 64-pixel area, and the pages read back must
		// match freshly built ones byte for byte.
		assertEquals(2, pages.size());
		for (int i = 0; i < pages.size(); i++)
			assertArrayEquals(expected.get(i).getPageData(), pages.get(i).getPageData());
		assertEquals(64, read.getAreas().get(0).getWidth());

		device.received.clear();
		// With a 64-byte output buffer, the quick write must send ceiling(size/64) blocks, so a
		// 150-byte file takes 3, and more than two in any case.
		client.changeOutputBuffer(64);
		assertEquals(0, writer.writeProgramsQuickly(Arrays.asList(program(3, "three"))));
		int size = device.files.get("P003").length;
		assertEquals((size + 63) / 64, blocksSent());
		assertTrue(blocksSent() > 2);
	}

	@Test
	public void aProgramLargerThanTheFreeMemoryIsRefused() throws Exception {
		// 100 bytes of memory cannot hold even a one-word program, so the normal write reports one
		// failure without sending any block.
		device.totalMemory = 100;
		BxFileWriter<Bx5GController> writer = client.createFileWriter();
		assertEquals(1, writer.writePrograms(Arrays.asList(program(1, "one"))));
		assertEquals(0, blocksSent());
		// The quick write sends exactly one block before the refusal, and neither write stores a
		// file.
		assertEquals(1, writer.writeProgramsQuickly(Arrays.asList(program(1, "one"))));
		assertEquals(1, blocksSent());
		assertTrue(device.files.isEmpty());
	}

	@Test
	public void asyncWriteReportsProgressAndEachFileAndAsyncReadSavesIt() throws Exception {
		List<String> events = new CopyOnWriteArrayList<String>();
		// The latch waits for both fileFinished calls, and the events list is copy-on-write
		// because listener calls may come from another thread.
		CountDownLatch done = new CountDownLatch(2);
		BxFileWriter<Bx5GController> writer = client.createFileWriter();
		writer.addListener(new BxFileWriterListener<Bx5GController>() {
			public void progress(Bx5GController owner, String fileName, int written, int total) {
				events.add(fileName + " " + written + "/" + total);
			}

			public void fileFinished(Bx5GController owner, String fileName, boolean success) {
				events.add(fileName + (success ? " ok" : " failed"));
				done.countDown();
			}
		});
		assertEquals(0, writer.writeProgramsAsync(Arrays.asList(program(1, "one"), program(2, "two"))));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		int size = device.files.get("P002").length;
		assertTrue(events.contains("P001 ok"));
		// The last progress event for P002 reports written equal to total, which is the size the
		// device stored.
		assertTrue(events.contains("P002 " + size + "/" + size));
		assertTrue(events.contains("P002 ok"));

		File saved = File.createTempFile("P002", ".bin");
		saved.deleteOnExit();
		CountDownLatch read = new CountDownLatch(1);
		// The owner given here is handed back to the listener, as readFinished checks.
		BxFileReader<String> reader = client.createFileReader("owner");
		reader.addListener(new BxFileReaderListener<String>() {
			public void readFinished(String owner, String fileName, String filePath) {
				assertEquals("owner", owner);
				read.countDown();
			}

			public void readFailed(String owner, String fileName, Exception ex) {
			}
		});
		reader.readProgramAsync("P002", saved.getPath());
		assertTrue(read.await(10, TimeUnit.SECONDS));
		// The saved file must equal the device's copy byte for byte.
		assertArrayEquals(device.files.get("P002"), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void aWrittenConfigChangesTheScreenProfileAndReadsBack() throws Exception {
		assertTrue(client.createFileWriter().writeConfig(new ControllerConfigBxFile(new ControllerConfigFile(128, 32, 1, 0))));
		// Writing the config does not change the client's profile by itself; the next ping brings
		// in the new width of 128.
		assertEquals(64, client.getScreenProfile().getWidth());
		assertTrue(client.ping().isOK());
		assertEquals(128, client.getScreenProfile().getWidth());
		ControllerConfigFile config = client.createFileReader().readConfig("C000");
		assertEquals(32, config.getScreenHeight());
	}

	@Test
	public void aPrayerTimeConfigIsHeldAsItsOwnFileType() throws Exception {
		assertTrue(client.createFileWriter().writePrayerTimeConfig(
				new PrayerTimeConfigBxFile(2026, 12, 18, "05:41", "12:08", "15:02", "17:20", "18:45")));
		// The file must be stored as "T000" with the prayer-time type code, and its bytes must end
		// with the comma-joined times.
		assertEquals(FileType.PRAYER_TIME.value, device.fileTypes.get("T000").intValue());
		assertTrue(new String(device.files.get("T000")).endsWith("05:41,12:08,15:02,17:20,18:45"));
	}

	@Test
	public void readingAMissingFileOrWritingABadCrcFails() throws Exception {
		try {
			client.createFileReader().readProgram("P099");
			fail();
		} catch (Bx5GCommException ex) {
			assertEquals(ErrorType.FILE_NOT_FOUND, ex.getErrorType());
		}
		byte[] data = "program".getBytes();
		byte[] crc = CRC.crc16(data);
		// Changing one CRC byte must make the write fail and store nothing; the same data with its
		// correct CRC then succeeds.
		crc[0]++;
		assertFalse(client.createFileWriter().writeFile("P050", FileType.PROGRAM, data, crc));
		assertFalse(device.files.containsKey("P050"));
		assertTrue(client.createFileWriter().writeFile("P050", FileType.PROGRAM, data, CRC.crc16(data)));
	}
}
