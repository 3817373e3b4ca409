/*
 * Request that sets the controller's connection mode and, through StaticSetting, its IP, subnet
 * mask, gateway and port. The tests send mode 0 with a static setting and expect the device to
 * take the new IP.
 */
package milato.bx05.message.udp;

import milato.bx05.message.Request;

/**
 * 设置网络连接方式及静态地址.
 */
public class EthernetSetIP extends Request {

	private int connectMode;

	private StaticSetting staticSetting;

	public void setConnnectMode(int connectMode) {
		this.connectMode = connectMode;
	}

	public void setStaticSetting(StaticSetting staticSetting) {
		this.staticSetting = staticSetting;
	}

	/**
	 * 静态地址: IP, 子网掩码, 网关(各4字节)及端口.
	 */
	public static class StaticSetting {

		private byte[] ip;

		private byte[] subnetMask;

		private byte[] gateway;

		private int port;

		/**
		 * The package-private empty constructor leaves all three arrays null and the port at zero.
		 */
		StaticSetting() {
		}

		public StaticSetting(byte[] ip, byte[] subnetMask, byte[] gateway, int port) {
			this.ip = ip;
			this.subnetMask = subnetMask;
			this.gateway = gateway;
			this.port = port;
		}
	}
}
