package milato.bx05;

import java.net.DatagramSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import milato.bx05.device.StandInController;

/**
 * 每个测试类在127.0.0.2的空闲端口上启动一个替身控制器.
 */
public abstract class StandInTest {

	static int port;

	static StandInController device;

	@BeforeClass
	public static void start() throws Exception {
		Bx5GEnv.initial();
		port = freePort();
		device = new StandInController("127.0.0.2", port);
	}

	@AfterClass
	public static void stop() {
		device.close();
	}

	static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}
}
