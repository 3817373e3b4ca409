package milato.bx05;

import static org.junit.Assert.*;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import milato.bx05.area.DynamicBxArea;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.area.page.TextBxPage;
import milato.bx05.file.BxFileReaderListener;
import milato.bx05.file.BxFileWriterListener;
import milato.bx05.file.ControllerConfigBxFile;
import milato.bx05.file.PrayerTimeConfigBxFile;
import milato.bx05.file.ProgramBxFile;
import milato.bx05.message.CRC;
import milato.bx05.message.common.ErrorType;
import milato.bx05.message.common.FileType;
import milato.bx05.message.file.ControllerConfigFile;
import milato.bx05.message.led.ReturnControllerStatus;
import milato.bx05.message.tcp.EthernetSetIP;

public class ScreenTest extends StandInTest {

	/**
	 * Created fresh in connect for every test and disconnected in disconnect.
	 */
	Bx5GScreenUdpClient screen;

	@Before
	public void connect() throws Exception {
		screen = new Bx5GScreenUdpClient("s");
		assertTrue(screen.connect("127.0.0.2", port));
	}

	@After
	public void disconnect() {
		screen.disconnect();
		// Undoes the changes made by other tests: the slow reply set in
		// controllerQueriesAndSettings, stored files, the address 02-00 from
		// writeControllerAddress, and the 96-pixel width from writeConfig.
		device.delay = 30;
		device.files.clear();
		device.address = new byte[] { 1, 0 };
		device.width = 64;
	}

	/**
	 * Builds a program with one 64x16 text caption area and a single text page. The tests expect
	 * program id n to be listed on the controller as "P" plus three digits, for example 1 as P001.
	 */
	ProgramBxFile program(int id) {
		ProgramBxFile pf = new ProgramBxFile(id, screen.getProfile());
		TextCaptionBxArea area = new TextCaptionBxArea(0, 0, 64, 16, screen.getProfile());
		area.addPage(new TextBxPage("P" + id, new Font(Font.MONOSPACED, Font.PLAIN, 12)));
		pf.addArea(area);
		return pf;
	}

	@Test
	public void onOffAndLocksShowInTheStatus() throws Exception {
		assertTrue(screen.turnOff().isOK());
		assertTrue(screen.lock().isOK());
		// The controller refuses to lock a program it does not hold (see aNackIsNotOk), so program
		// 1 is written before it is locked.
		assertTrue(screen.writeProgram(program(1)));
		assertTrue(screen.lockProgram(1, 5).isOK());
		// The duration reaches the controller multiplied by 100, so 5 arrives as 500 and later 7
		// arrives as 700.
		assertEquals(500, device.lockDuration);
		ReturnControllerStatus status = screen.checkControllerStatus().reply;
		assertFalse(status.isScreenOn());
		assertTrue(status.isScreenLocked());
		assertTrue(status.isProgramLocked());
		assertEquals("P001", status.getLockedProgram());
		// The overloads with a byte pass the nonvolatile flag unchanged (1, then 0). Locking by
		// number and by name target the same program, P001.
		assertTrue(screen.lockProgram("P001", 7, (byte) 1).isOK());
		assertEquals(700, device.lockDuration);
		assertEquals(1, device.lockNonvolatile);
		assertTrue(screen.lockProgram(1, 2, (byte) 0).isOK());
		assertEquals(0, device.lockNonvolatile);
		assertTrue(screen.unlockProgram(1).isOK());
		assertTrue(screen.lockProgram("P001", 3).isOK());
		assertTrue(screen.unlockProgram("P001").isOK());
		// Each earlier action is undone, so the final status must show the screen on with neither
		// lock set.
		assertTrue(screen.unlock().isOK());
		assertTrue(screen.turnOn().isOK());
		status = screen.checkControllerStatus().reply;
		assertTrue(status.isScreenOn());
		assertFalse(status.isScreenLocked());
		assertFalse(status.isProgramLocked());
	}

	@Test
	public void brightnessModesReachTheController() {
		// Each call selects a brightness mode on the controller: manual is 0, clock is 1, the
		// default sensor is 2 and a sensor with an explicit range is 3. Each call also carries its
		// own levels, for example manual level 9 and sensor maximum 12.
		assertTrue(screen.manualBrightness((byte) 9).isOK());
		assertEquals(0, device.brightnessMode);
		assertEquals(9, device.manualLevel);
		Bx5GBrightnessClockEnv clock = new Bx5GBrightnessClockEnv();
		// Level 4 placed in slot 20 must appear at index 20 of the controller's 24-entry clock
		// table.
		clock.setLevel(20, (byte) 4);
		assertTrue(screen.clockBrightness(clock).isOK());
		assertEquals(1, device.brightnessMode);
		assertEquals(4, device.clockLevels[20]);
		assertTrue(screen.sensorBrightness().isOK());
		assertEquals(2, device.brightnessMode);
		assertTrue(screen.sensorBrightness(new Bx5GBrightnessSensorEnv((byte) 2, (byte) 12)).isOK());
		assertEquals(3, device.brightnessMode);
		assertEquals(12, device.sensorMax);
	}

	@Test
	public void clockAndTimingOnOff() {
		// GregorianCalendar counts months from zero, so month 11 here is sent as month 12.
		assertTrue(screen.syncTime(new GregorianCalendar(2026, 11, 18, 9, 30, 5).getTime()).isOK());
		assertEquals("2026-12-18 09:30:05", device.clock);
		// Without an argument the current time is sent. Only the date part is compared, so the
		// seconds that pass before the check do not matter.
		assertTrue(screen.syncTime().isOK());
		assertTrue(device.clock.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
		// Both windows arrive in the order they were added, as hour:minute ranges.
		// cancelTimingOnOff empties the controller's list.
		assertTrue(screen.setupTimingOnOff(screen.createTimingOnOff().addOnOff(7, 0, 12, 30).addOnOff(14, 0, 22, 15)).isOK());
		assertEquals(Arrays.asList("07:00-12:30", "14:00-22:15"), device.timings);
		assertTrue(screen.cancelTimingOnOff().isOK());
		assertTrue(device.timings.isEmpty());
	}

	@Test
	public void controllerQueriesAndSettings() throws Exception {
		assertTrue(screen.ping().isOK());
		assertTrue(screen.isConfigured());
		assertEquals(64, screen.getProfile().getWidth());
		// The ping reply carries type 51 04, which the series database maps to BX-5G1 (see
		// FactoryTest), along with address 01-00 and the 64-pixel width that fills the profile.
		assertEquals("BX-5G1", screen.getControllerType());
		assertEquals("01-00", screen.getControllerAddress());
		// The ID is the type, the address and a four-byte little-endian number, printed as
		// hyphenated hex. The number is 12345 = 0x3039, which appears as 39-30-00-00.
		assertEquals("51-04-01-00-39-30-00-00", screen.readControllerId().reply.toString());
		assertTrue(screen.activateFirmware("F001").isOK());
		assertEquals("F001", screen.checkFirmware().reply.getFirmwareName());
		// No files are stored at this point, so the whole 64 KB is free: 64 × 1024 = 65536.
		assertEquals(65536, screen.checkMemVolumes().reply.getFree());
		// The request count is above zero because the earlier calls in this test already reached
		// the controller.
		assertTrue(screen.checkHealth().reply.getRequests() > 0);
		assertTrue(screen.writeControllerAddress(new byte[] { 2, 0 }).isOK());
		// A second ping reads the new address back, so getControllerAddress now reports 02-00.
		assertTrue(screen.ping().isOK());
		assertEquals("02-00", screen.getControllerAddress());

		// reset2Factory waits the long timeout: it is answered where a short command times out
		device.delay = 400;
		// The controller waits 400 ms before answering, but a short command now waits only 200 ms,
		// so turnOn must report a timeout.
		screen.getController().TIMEOUT = 200;
		Bx5GScreen.Result<?> late = screen.turnOn();
		assertTrue(late.isTimeout());
		assertEquals(ErrorType.TIMEOUT, late.getError());
		// Waits for the late turnOn reply to arrive before the next request is sent.
		Thread.sleep(300);
		// The reset count is read first because the controller outlives single tests. The check
		// then holds whatever ran before.
		int resets = device.resets;
		assertTrue(screen.reset2Factory().isOK());
		assertEquals(resets + 1, device.resets);
	}

	@Test
	public void programsAreWrittenListedReadAndDeleted() throws Exception {
		// Covers each write variant. The list variants are expected to return 0 when every program
		// in the list is written.
		assertTrue(screen.writeProgram(program(1)));
		assertTrue(screen.writeProgramQuickly(program(2)));
		assertEquals(0, screen.writePrograms(Arrays.asList(program(3), program(4))));
		assertEquals(0, screen.writeProgramsQuickly(Arrays.asList(program(5))));
		// Each async write ends with one fileFinished call, so the latch of 4 opens only when all
		// four writes have reported. Each report must name this screen as its owner.
		CountDownLatch written = new CountDownLatch(4);
		BxFileWriterListener<Bx5GScreen> listener = new BxFileWriterListener<Bx5GScreen>() {
			public void progress(Bx5GScreen owner, String fileName, int done, int total) {
			}

			public void fileFinished(Bx5GScreen owner, String fileName, boolean success) {
				assertSame(screen, owner);
				written.countDown();
			}
		};
		screen.writeProgramAsync(program(6), listener);
		screen.writeProgramAsyncQuickly(program(7), listener);
		screen.writeProgramsAsync(Arrays.asList(program(8)), listener);
		screen.writeProgramsAsyncQuickly(Arrays.asList(program(9)), listener);
		assertTrue(written.await(10, TimeUnit.SECONDS));
		// Programs 1 to 9 come back sorted by name, whichever write path stored them.
		assertEquals(Arrays.asList("P001", "P002", "P003", "P004", "P005", "P006", "P007", "P008", "P009"),
				screen.readProgramList());
		// Reading program 4 parses it back into a program file with the single area that program()
		// gave it.
		assertEquals(1, screen.readProgram(4).getProgramFile().getAreas().size());

		File saved = File.createTempFile("P005", ".bin");
		saved.deleteOnExit();
		CountDownLatch read = new CountDownLatch(1);
		// The async read saves the raw file at the given path. Once readFinished fires, the saved
		// bytes must equal what the controller holds for P005.
		screen.readProgram(5, saved.getPath(), new BxFileReaderListener<Bx5GScreen>() {
			public void readFinished(Bx5GScreen owner, String fileName, String filePath) {
				read.countDown();
			}

			public void readFailed(Bx5GScreen owner, String fileName, Exception ex) {
			}
		});
		assertTrue(read.await(10, TimeUnit.SECONDS));
		assertArrayEquals(device.files.get("P005"), Files.readAllBytes(saved.toPath()));

		// Programs are deleted by number, by name, by several numbers and by a list of names.
		// deletePrograms with no arguments removes every program that is left.
		assertTrue(screen.deleteProgram(1).isOK());
		assertTrue(screen.deleteProgram("P002").isOK());
		assertTrue(screen.deletePrograms(3, 4).isOK());
		assertTrue(screen.deletePrograms(Arrays.asList("P005", "P006")).isOK());
		assertEquals(Arrays.asList("P007", "P008", "P009"), screen.readProgramList());
		assertTrue(screen.deletePrograms().isOK());
		assertTrue(screen.readProgramList().isEmpty());
	}

	@Test
	public void configAndOtherFiles() throws Exception {
		// Writing a 96x16 config changes the width both in the local profile and on the
		// controller, and readConfig confirms it.
		assertTrue(screen.writeConfig(new ControllerConfigBxFile(new ControllerConfigFile(96, 16, 1, 0))));
		assertEquals(96, screen.getProfile().getWidth());
		assertEquals(96, screen.readConfig().getScreenWidth());
		byte[] data = "data".getBytes();
		// writeFile takes the data and its CRC16 separately, and the async variant stores the same
		// bytes under its own name.
		assertTrue(screen.writeFile("F001", FileType.PROGRAM, data, CRC.crc16(data)));
		CountDownLatch done = new CountDownLatch(1);
		screen.writeFileAsync("F002", FileType.PROGRAM, data, CRC.crc16(data), new BxFileWriterListener<Bx5GScreen>() {
			public void progress(Bx5GScreen owner, String fileName, int written, int total) {
			}

			public void fileFinished(Bx5GScreen owner, String fileName, boolean success) {
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertArrayEquals(data, device.files.get("F002"));
		// The prayer-time config is expected under the file name T000.
		assertTrue(screen.writePrayerTimeConfig(new PrayerTimeConfigBxFile(2026, 12, 18, "05:41")));
		assertTrue(device.files.containsKey("T000"));
	}

	@Test
	public void dynamicAreasAreWrittenAndDeleted() {
		// Area 3 is tied to program P001. The controller records the program list and then the
		// area size, giving P001@64x16. Areas 4 and 5 carry no program.
		DynamicBxArea rule = new DynamicBxArea(3);
		rule.addProgram("P001");
		TextCaptionBxArea area = new TextCaptionBxArea(0, 0, 64, 16, screen.getProfile());
		area.addPage(new TextBxPage("dyn"));
		assertTrue(screen.writeDynamic(rule, area).isOK());
		assertTrue(screen.writeDynamic(new DynamicBxArea(4), area).isOK());
		assertTrue(screen.writeDynamic(new DynamicBxArea(5), area).isOK());
		assertEquals("P001@64x16", device.dynamicAreas.get(3));
		// Only the listed ids 3 and 4 are removed, which leaves 5. deleteAllDynamic then clears
		// it.
		assertTrue(screen.deleteDynamic(3, 4).isOK());
		assertEquals("[5]", device.dynamicAreas.keySet().toString());
		assertTrue(screen.deleteAllDynamic().isOK());
		assertTrue(device.dynamicAreas.isEmpty());
	}

	@Test
	public void networkModesCloseTheLinkAfterTheirOk() throws Exception {
		byte[] ip = { 10, 0, 0, 8 };
		EthernetSetIP.StaticSetting setting = new EthernetSetIP.StaticSetting(ip, new byte[4], new byte[4], 5005);
		// Each network switch is acknowledged and then leaves the client disconnected, so the test
		// reconnects before the next switch. Client mode arrives as net mode 2 with server mode 0,
		// server mode as 3 with server mode 1 and port 9000, and the UDP setIP as mode 0 with port
		// 5007.
		assertTrue(screen.switch2ClientMode(setting).isOK());
		assertEquals(2, device.netMode);
		assertEquals(0, device.serverMode);
		assertFalse(screen.isConnected());
		assertTrue(screen.connect("127.0.0.2", port));
		assertTrue(screen.switch2ServerMode(setting, new EthernetSetIP.ServerSetting(new byte[] { 10, 0, 0, 1 }, 9000)).isOK());
		assertEquals(3, device.netMode);
		assertEquals(1, device.serverMode);
		assertEquals(9000, device.serverPort);
		assertFalse(screen.isConnected());
		assertTrue(screen.connect("127.0.0.2", port));
		// This StaticSetting is the one from the udp package, written out in full because the tcp
		// one is imported.
		assertTrue(screen.setIP(new milato.bx05.message.udp.EthernetSetIP.StaticSetting(ip, new byte[4], new byte[4], 5007)).isOK());
		assertEquals(0, device.netMode);
		assertEquals(5007, device.netPort);
		assertFalse(screen.isConnected());
	}

	@Test
	public void aNackIsNotOk() {
		// No file named P404 exists, so the controller refuses the lock with FILE_NOT_FOUND. A
		// NACK must be neither OK nor a timeout.
		Bx5GScreen.Result<?> result = screen.lockProgram("P404", 1);
		assertTrue(result.isNACK());
		assertFalse(result.isOK());
		assertFalse(result.isTimeout());
		assertEquals(ErrorType.FILE_NOT_FOUND, result.getError());
	}

	@Test
	public void theClientScreenWorksTheSameWay() throws Exception {
		// The per-test UDP client is disconnected first. A Bx5GScreenClient then has to drive the
		// same controller with the same calls and report the port it connected to.
		screen.disconnect();
		Bx5GScreenClient client = new Bx5GScreenClient("c");
		assertTrue(client.connect("127.0.0.2", port));
		assertEquals(port, client.getPort());
		assertTrue(client.turnOff().isOK());
		assertFalse(device.screenOn);
		assertTrue(client.turnOn().isOK());
		client.disconnect();
	}
}
