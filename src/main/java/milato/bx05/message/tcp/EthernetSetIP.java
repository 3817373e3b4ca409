/*
 * Groups the static address and server settings for the network-mode setting; the private
 * constructor keeps the outer class from being created. StaticSetting passes everything to the UDP
 * StaticSetting.
 */
package milato.bx05.message.tcp;

/**
 * 网络模式设置(客户端/服务器)的静态地址及服务器设置.
 */
public class EthernetSetIP {

	private EthernetSetIP() {
	}

	public static class StaticSetting extends milato.bx05.message.udp.EthernetSetIP.StaticSetting {

		public StaticSetting(byte[] ip, byte[] subnetMask, byte[] gateway, int port) {
			super(ip, subnetMask, gateway, port);
		}
	}

	/**
	 * 服务器设置: 模式, 服务器IP及端口.
	 */
	public static class ServerSetting {

		private int mode;

		private byte[] serverIp;

		private int serverPort;

		public ServerSetting() {
		}

		public ServerSetting(byte[] serverIp, int serverPort) {
			this.serverIp = serverIp;
			this.serverPort = serverPort;
		}

		/**
		 * mode is set separately, so both constructors leave it at zero until setMode is called.
		 */
		public void setMode(int mode) {
			this.mode = mode;
		}
	}
}
