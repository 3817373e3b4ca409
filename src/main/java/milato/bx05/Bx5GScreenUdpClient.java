package milato.bx05;

import milato.bx05.cmd.tcp.SetupAddressCmd;
import milato.bx05.message.global.ACK;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.message.tcp.EthernetSetIP;
import milato.bx05.series.Bx5G;

public final class Bx5GScreenUdpClient extends Bx5GScreen {

	private String address;

	private int port;

	public Bx5GScreenUdpClient(String netId) {
		this(netId, new Bx5G(), "255.255.255.255", 5007);
	}

	public Bx5GScreenUdpClient(String netId, Bx5G panelType) {
		this(netId, panelType, "255.255.255.255", 5007);
	}

	public Bx5GScreenUdpClient(String netId, String address, int port) {
		this(netId, new Bx5G(), address, port);
	}

	public Bx5GScreenUdpClient(String netId, Bx5G panelType, String address, int port) {
		super(netId);
		this.setController(new Bx5GControllerUdpClient(netId, panelType));
		this.address = address;
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	protected void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	protected void setPort(int port) {
		this.port = port;
	}

	/**
	 * 连接控制卡。
	 * <p>
	 * <b>说明：</b>检查是否联通。
	 * 
	 * @return 是否连接成功
	 * @throws Bx5GException
	 */
	public boolean connect(String pingAddress, int pingPort) throws Bx5GException {
		return this.connect(pingAddress, pingPort, null);
	}

	/**
	 * 连接控制卡。
	 * <p>
	 * <b>说明：</b>检查是否联通。
	 * 
	 * @return 是否连接成功
	 * @throws Bx5GException
	 */
	public boolean connect(String pingAddress, int pingPort, ReturnPingStatus pingStatus) throws Bx5GException {
		Bx5GControllerUdpClient controller = (Bx5GControllerUdpClient) this.getController();
		// The stored address and port change only on success, so a failed connect keeps the
		// previous target.
		if (controller.connect(pingAddress, pingPort, pingStatus)) {
			setAddress(pingAddress);
			setPort(pingPort);
			return true;
		}
		return false;
	}

	/**
	 * 切换成客户机模式。
	 * 
	 * @param staticSetting
	 *            静态地址设置值
	 */
	public Bx5GScreen.Result<ACK> switch2ClientMode(EthernetSetIP.StaticSetting staticSetting) {

		/* 构造命令 */
		SetupAddressCmd cmd = new SetupAddressCmd();
		cmd.setMode(2);
		cmd.setStaticSetting(staticSetting);
		cmd.getServerSetting().setMode(0);

		// After an OK result the client disconnects, because the card will no longer answer in its
		// old mode.
		Bx5GScreen.Result<ACK> result = super.switch2ClientMode(staticSetting);
		if (result.isOK()) {
			this.disconnect();
		}
		return result;
	}
	
	@Override
	public String getNetId() {
		// The name comes from the controller, which was created with the same netId given to this
		// screen.
		return this.getController().getName();
	}

	public Result<ACK> setIP(milato.bx05.message.udp.EthernetSetIP.StaticSetting staticSetting) {
		milato.bx05.cmd.udp.SetupAddressCmd cmd = new milato.bx05.cmd.udp.SetupAddressCmd();
		cmd.setStaticSetting(staticSetting);
		// As with switch2ClientMode, a successful change of IP is followed by a disconnect.
		Bx5GScreen.Result<ACK> result = super.setIP(staticSetting);
		if (result.isOK()) {
			this.disconnect();
		}
		return result;
	}

}
