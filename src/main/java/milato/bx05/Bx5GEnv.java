/*
 * Registers the BXG5 message definitions with DataExFactory once per JVM and holds the global
 * CONFIG_READY switch. initial is synchronized and idempotent. A failed load leaves loaded false,
 * so a later call retries.
 */
package milato.bx05;

import java.io.InputStream;

import uia.message.DataExFactory;

/**
 * 运行环境: 载入BX5G报文定义.
 */
public final class Bx5GEnv {

	/**
	 * 为真时, 连接拒绝尚未配置(screenParaStatus = 0)的屏.
	 */
	public static boolean CONFIG_READY = false;

	private static boolean loaded = false;

	private Bx5GEnv() {
	}

	/**
	 * 载入报文定义(BXG5.xml), 只需调用一次.
	 */
	public static synchronized void initial() throws Bx5GException {
		if (loaded)
			return;
		try (InputStream stream = Bx5GEnv.class.getResourceAsStream("message/BXG5.xml")) {
			DataExFactory.register("BXG5", stream);
			// Set only after registration succeeds.
			loaded = true;
		} catch (Exception ex) {
			throw new Bx5GException("load BXG5.xml failed", ex);
		}
	}

	public static boolean isLoaded() {
		return loaded;
	}
}
