package milato.bx05;

import milato.bx05.cmd.tcp.SetupAddressCmd;
import milato.bx05.message.global.ACK;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.message.tcp.EthernetSetIP;
import milato.bx05.series.Bx5G;

/**
 * TCP客户端网络屏, 带有网络地址及端口.
 */
public final class Bx5GScreenClient extends Bx5GScreen {

	private String address;
	private int port;

	public Bx5GScreenClient(String aliasName) {
		// Uses a built-in default address and port. No connection is opened here.
		this(aliasName, new Bx5G(), "192.168.5.7", 5005);
	}

	public Bx5GScreenClient(String aliasName, Bx5G bx5g) {
		this(aliasName, bx5g, "192.168.5.7", 5005);
	}

	public Bx5GScreenClient(String aliasName, String address, int port) {
		this(aliasName, new Bx5G(), address, port);
	}

	public Bx5GScreenClient(String aliasName, Bx5G bx5g, String address, int port) {
		super(aliasName);
		// Every constructor ends here, so the controller is always a Bx5GControllerUdpClient.
		setController(new Bx5GControllerUdpClient(aliasName, bx5g));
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
	 * 连接控制器，连接成功后记录该地址及端口。
	 * 
	 * @param address 控制器网际地址
	 * @param port 控制器侦听端口
	 * @return 连接成功返回真，否则返回假
	 * @throws Bx5GException 连接导致的异常。
	 */
	public boolean connect(String address, int port)
			throws Bx5GException {
		return connect(address, port, null);
	}

	/**
	 * 连接控制器，连接成功后记录该地址及端口。
	 * 
	 * @param address 控制器网际地址
	 * @param port 控制器侦听端口
	 * @param status ping状态，可为null
	 * @return 连接成功返回真，否则返回假
	 * @throws Bx5GException 连接导致的异常。
	 */
	public boolean connect(String address, int port, ReturnPingStatus status)
			throws Bx5GException {
		// The cast holds because the constructor installs a Bx5GControllerUdpClient.
		Bx5GControllerUdpClient controller = (Bx5GControllerUdpClient)getController();
		if (controller.connect(address, port, status)) {
			// Address and port are recorded only on success. After a failed attempt, the getters
			// still return the previous values.
			setAddress(address);
			setPort(port);
			return true;
		}
		return false;
	}

	/**
	 * 切换到客户端模式. 命令执行成功后断开当前连接.
	 * 
	 * @param staticSetting
	 *            新的静态IP.
	 * 
	 * @return 返回命令执行状态.
	 */
	@Override
	public Result<ACK> switch2ClientMode(EthernetSetIP.StaticSetting staticSetting) {
		SetupAddressCmd cmd = new SetupAddressCmd();
		cmd.setMode(2);
		cmd.setStaticSetting(staticSetting);
		cmd.getServerSetting().setMode(0);
		// The base method sends the setup command and disconnects on an OK reply.
		Result<ACK> result = super.switch2ClientMode(staticSetting);
		if(result.isOK())
			disconnect();
		return result;
	}

	/**
	 * 获取网络标识.
	 * @return 返回控制器名称.
	 */
	@Override
	public String getNetId() {
		// The net id is the controller's name, not the address and port.
		return getController().getName();
	}
}
