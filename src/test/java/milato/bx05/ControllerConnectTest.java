/*
 * Tests UDP connects against the device and ports provided by StandInTest. It covers the ping sent
 * on connect, a timeout when nothing answers, refusing an unconfigured screen while
 * Bx5GEnv.CONFIG_READY is set, skipping the ping when a status is given, and network search and IP
 * setting through both message factories. The teardown resets the shared device status and the
 * static flag so that one test does not change the next.
 */
package milato.bx05;

import static org.junit.Assert.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import milato.bx05.message.common.ErrorType;
import milato.bx05.message.global.ACK;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.message.udp.EthernetSetIP;

public class ControllerConnectTest extends StandInTest {

	Bx5GControllerUdpClient client;

	@After
	public void disconnect() {
		if (client != null)
			client.disconnect();
		// The device and CONFIG_READY are shared across tests, so whatever a test changes is put
		// back here.
		device.screenParaStatus = 1;
		Bx5GEnv.CONFIG_READY = false;
	}

	@Test
	public void connectPingsAndTakesTheDevicesProfileAndSeries() throws Exception {
		client = new Bx5GControllerUdpClient("a");
		assertTrue(client.connect("127.0.0.2", port, null));
		assertTrue(client.isConfigured());
		assertArrayEquals(device.address, client.getControllerAddress());
		assertEquals(64, client.getScreenProfile().getWidth());
		assertEquals(16, client.getScreenProfile().getHeight());
		assertEquals("BX-5G1", client.getSeries().getName());
		// Checks the default TIMEOUT and output buffer that a fresh client has after connecting.
		assertEquals(3000, client.TIMEOUT);
		assertEquals(512, client.getOutputBuffer());
	}

	@Test
	public void connectWhereNothingAnswersTimesOutAndDisconnects() throws Exception {
		client = new Bx5GControllerUdpClient("a");
		// A short timeout keeps the test quick; connecting to freePort must end in a communication
		// exception carrying TIMEOUT.
		client.TIMEOUT = 300;
		try {
			client.connect("127.0.0.2", freePort(), null);
			fail();
		} catch (Bx5GCommException ex) {
			assertEquals(ErrorType.TIMEOUT, ex.getErrorType());
		}
		// A failed connect must leave the client disconnected.
		assertFalse(client.isConnected());
	}

	@Test
	public void connectRefusesAnUnconfiguredScreenWhileConfigReady() throws Exception {
		// With status 0 and CONFIG_READY unset, connect still succeeds but the client reports it
		// is not configured.
		device.screenParaStatus = 0;
		client = new Bx5GControllerUdpClient("a");
		assertTrue(client.connect("127.0.0.2", port, null));
		assertFalse(client.isConfigured());
		client.disconnect();
		Bx5GEnv.CONFIG_READY = true;
		// Once CONFIG_READY is set, the same screen is refused with a plain Bx5GException rather
		// than a communication error, and the client is left disconnected.
		try {
			client.connect("127.0.0.2", port, null);
			fail();
		} catch (Bx5GException ex) {
			assertFalse(ex instanceof Bx5GCommException);
		}
		assertFalse(client.isConnected());
	}

	@Test
	public void connectWithAGivenStatusSendsNoPing() throws Exception {
		// Clears the recorded traffic so the later check sees only what this connect sends.
		device.received.clear();
		client = new Bx5GControllerUdpClient("a");
		assertTrue(client.connect("127.0.0.2", port, new ReturnPingStatus()));
		assertTrue(client.isConfigured());
		// The pause gives any ping time to arrive before checking that nothing was received.
		Thread.sleep(100);
		assertTrue(device.received.isEmpty());
	}

	@Test
	public void searchControllersSendsTheNetworkSettingToTheCard() throws Exception {
		Bx5GMessageFactory factory = new Bx5GMessageFactory("f", new milato.bx05.series.Bx5G());
		factory.setAddress("127.0.0.2");
		factory.setPort(port);
		factory.start(freePort());
		// With mode 1 and this static setting, the device must end up with that mode, IP, gateway
		// and port.
		factory.searchControllers(1, new EthernetSetIP.StaticSetting(new byte[] { 10, 0, 0, 9 },
				new byte[] { (byte) 255, (byte) 255, 0, 0 }, new byte[] { 10, 0, 0, 1 }, 5005));
		assertEquals(1, device.netMode);
		assertArrayEquals(new byte[] { 10, 0, 0, 9 }, device.ip);
		assertArrayEquals(new byte[] { 10, 0, 0, 1 }, device.gateway);
		assertEquals(5005, device.netPort);
	}

	@Test
	public void broadcastSearchAndSetIpReachTheHandlers() throws Exception {
		Bx5GMessageFactoryEx ex = new Bx5GMessageFactoryEx("127.0.0.2");
		ex.start(port, freePort());
		BlockingQueue<Bx5GResponseCmd<ReturnPingStatus>> found = new ArrayBlockingQueue<>(1);
		ex.searchCard(found::offer);
		// poll waits up to 2 seconds and returns null on timeout, which would make the next line
		// fail with a NullPointerException.
		Bx5GResponseCmd<ReturnPingStatus> card = found.poll(2, TimeUnit.SECONDS);
		assertTrue(card.isOK());
		assertEquals(64, card.reply.getScreenWidth());

		EthernetSetIP req = new EthernetSetIP();
		req.setConnnectMode(0);
		req.setStaticSetting(new EthernetSetIP.StaticSetting(new byte[] { 10, 0, 0, 7 }, new byte[4], new byte[4], 5007));
		BlockingQueue<Bx5GResponseCmd<ACK>> acked = new ArrayBlockingQueue<>(1);
		ex.setIpAddress(req, acked::offer);
		assertTrue(acked.poll(2, TimeUnit.SECONDS).isOK());
		assertEquals(0, device.netMode);
		assertArrayEquals(new byte[] { 10, 0, 0, 7 }, device.ip);
		// After Stop, searchCard must reach nothing; the 100 ms pause lets any late packet arrive
		// before the check.
		ex.Stop();
		device.received.clear();
		ex.searchCard(found::offer);
		Thread.sleep(100);
		assertTrue(device.received.isEmpty());
	}
}
