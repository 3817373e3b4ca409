package milato.bx05;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import milato.bx05.Bx5GWiFiMessageFactoryEx.ResponseWiFiHandler;
import milato.bx05.device.StandInWiFiModule;
import milato.bx05.message.global.ACK;
import milato.bx05.message.wifi.CheckFirmware;

public class WiFiUpgradeTest {

	static int port;

	static StandInWiFiModule module;

	/**
	 * Filled from a Random seeded with 7, so every run sends the same 2500 bytes. With 1024-byte
	 * packets the file splits into 1024 + 1024 + 452.
	 */
	static final byte[] FILE = new byte[2500];

	Bx5GWiFiMessageFactoryEx wifi;

	@BeforeClass
	public static void start() throws Exception {
		Bx5GEnv.initial();
		new Random(7).nextBytes(FILE);
		port = StandInTest.freePort();
		module = new StandInWiFiModule("127.0.0.2", port);
	}

	@AfterClass
	public static void stop() {
		module.close();
	}

	@After
	public void disconnect() {
		if (wifi != null)
			wifi.Stop();
		module.packets.clear();
		module.commands.clear();
	}

	Bx5GWiFiMessageFactoryEx started(byte[] file) throws Exception {
		// The third argument is the packet size. Tests that call started twice stop the previous
		// client in between.
		wifi = new Bx5GWiFiMessageFactoryEx("127.0.0.2", file, 1024);
		wifi.start(port, StandInTest.freePort());
		return wifi;
	}

	/** 调用并等待处理器得到的应答(可为null) */
	static <T> T call(Consumer<ResponseWiFiHandler<T>> request) throws Exception {
		// A missing reply fails the test after 10 seconds. The response is carried out of the
		// handler in a one-element array.
		CountDownLatch done = new CountDownLatch(1);
		Object[] result = new Object[1];
		request.accept(resp -> {
			result[0] = resp;
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	@Test
	public void checkWiFiVersionReturnsTheModulesVersion() throws Exception {
		Bx5GResponseCmd<CheckFirmware> resp = call(started(FILE)::checkWiFiVersion);
		assertEquals(module.version, resp.reply.getWifiFirmwareVer());
	}

	@Test
	public void checkUpdateWiFiAnnouncesTheSizeAndAnEmptyFileIsRefused() throws Exception {
		Bx5GResponseCmd<ACK> resp = call(started(FILE)::checkUpdateWiFi);
		assertTrue(resp.isOK());
		// The module records the announced size, the full 2500 bytes. For an empty file the
		// handler receives null.
		assertEquals(2500, module.upgradeSize);
		wifi.Stop();
		assertNull(call(started(new byte[0])::checkUpdateWiFi));
	}

	@Test
	public void startAndRestoreAreAcknowledged() throws Exception {
		assertTrue(call(started(FILE)::startUpdateWiFi).isOK());
		assertTrue(call(wifi::restoreWiFi).isOK());
		// The module records the AT commands in call order: first the upgrade start, then the
		// factory restore.
		assertEquals("[AT+ENUPGRADE, AT+FACBACK]", module.commands.toString());
	}

	@Test
	public void sendUpdateWiFiDatasSendsTheFileInPackets() throws Exception {
		Bx5GResponseCmd<ACK> resp = call(started(FILE)::sendUpdateWiFiDatas);
		assertTrue(resp.isOK());
		assertPackets();
	}

	@Test
	public void sendUpdateWiFiDatasEndsOnAFullOrEmptyFile() throws Exception {
		// Exactly two full packets: 2048 / 1024 = 2. The second packet must still carry the last
		// flag, and the reassembled bytes must equal the file. An empty file gives the handler
		// null.
		byte[] two = java.util.Arrays.copyOf(FILE, 2048);
		assertTrue(call(started(two)::sendUpdateWiFiDatas).isOK());
		assertEquals(2, module.packets.size());
		assertTrue(module.packets.get(1).last);
		assertArrayEquals(two, module.assembled());
		wifi.Stop();
		assertNull(call(started(new byte[0])::sendUpdateWiFiDatas));
	}

	@Test
	public void anUnansweredPacketIsNotConfirmedByTheOneBefore() throws Exception {
		// The 100-byte file fits in one packet. The module is then slowed so the second upload's
		// packet goes unanswered: its handler must not fire within 2.5 s just because an earlier
		// packet was confirmed. Once the delay drops back, the handler fires, and the module has
		// three packets in total.
		byte[] small = java.util.Arrays.copyOf(FILE, 100);
		assertTrue(call(started(small)::sendUpdateWiFiDatas).isOK());
		module.delay = 60000;
		CountDownLatch done = new CountDownLatch(1);
		// The upload runs on its own thread because this thread must keep waiting on the latch
		// while the module is slowed.
		new Thread(() -> wifi.sendUpdateWiFiDatas(resp -> done.countDown())).start();
		assertFalse(done.await(2500, TimeUnit.MILLISECONDS));
		module.delay = 30;
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(3, module.packets.size());
	}

	@Test
	public void aTwoByteReplyHasATransactionId() {
		// A two-byte reply uses its own bytes as the transaction id: "OK" is 0x4F 0x4B, written
		// 4F-4B.
		assertEquals("4F-4B", new Bx5GWiFiMessageMgrUdp().findTx("OK".getBytes()));
	}

	@Test
	public void sendUpdateWiFiDatasOkSendsTheSamePackets() throws Exception {
		// The _ok variant is not awaited here. The test waits 200 ms, then expects the same three
		// packets as sendUpdateWiFiDatas.
		started(FILE).sendUpdateWiFiDatas_ok(resp -> {
		});
		Thread.sleep(200);
		assertPackets();
	}

	/**
	 * Packet i starts at offset i × 1024 and has sequence i. Only the third packet is last,
	 * holding the 452-byte remainder (2500 − 2048). Together the three must reassemble into FILE.
	 */
	static void assertPackets() {
		assertEquals(3, module.packets.size());
		int[] lengths = { 1024, 1024, 452 };
		for (int i = 0; i < 3; i++) {
			StandInWiFiModule.Packet p = module.packets.get(i);
			assertEquals(i * 1024, p.offset);
			assertEquals(i, p.seq);
			assertEquals(i == 2, p.last);
			assertEquals(lengths[i], p.data.length);
		}
		assertArrayEquals(FILE, module.assembled());
	}

	@Test
	public void stopClosesTheClient() throws Exception {
		started(FILE).Stop();
		// After Stop, a request must neither call its handler (which would fail the test) nor
		// reach the module within 150 ms.
		wifi.checkWiFiVersion(resp -> fail());
		Thread.sleep(150);
		assertTrue(module.commands.isEmpty());
	}

	@Test
	public void buildHeaderLaysOutOnePacket() {
		Bx5GWiFiMessageFactoryEx f = new Bx5GWiFiMessageFactoryEx("127.0.0.2", FILE, 1024);
		// Traced: byte 0 is 1 for the last flag. Bytes 1 and 2 are 452 = 0x01C4 little-endian, and
		// bytes 3 to 6 are offset 2048 = 0x0800 little-endian. Bytes 7 to 10 are zero, and bytes
		// 11 and 12 are sequence 2.
		assertArrayEquals(new byte[] { 1, (byte) 0xC4, 0x01, 0x00, 0x08, 0, 0, 0, 0, 0, 0, 0x02, 0x00 },
				f.buildHeader(true, 452, 2048, 2));
	}
}
