/*
 * Network setup request for the TCP variant. Mode and static setting start as 0 and null. The
 * server setting starts as a new EthernetSetIP.ServerSetting, so it can be filled in through
 * getServerSetting without calling the setter.
 */
package milato.bx05.cmd.tcp;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;
import milato.bx05.message.tcp.EthernetSetIP;

/**
 * 设置网络模式(2客户端, 3服务器), 静态地址及服务器设置; 以tcp.EthernetSetIP报文发送.
 */
public class SetupAddressCmd extends Bx5GCmd<ACK> {

	private int mode;

	private EthernetSetIP.StaticSetting staticSetting;

	private EthernetSetIP.ServerSetting serverSetting = new EthernetSetIP.ServerSetting();

	public SetupAddressCmd() {
		super("tcp.EthernetSetIP", "global.ACK");
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setStaticSetting(EthernetSetIP.StaticSetting staticSetting) {
		this.staticSetting = staticSetting;
	}

	public EthernetSetIP.ServerSetting getServerSetting() {
		return serverSetting;
	}

	public void setServerSetting(EthernetSetIP.ServerSetting serverSetting) {
		this.serverSetting = serverSetting;
	}
}
