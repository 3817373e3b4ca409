/*
 * Network setup request for the UDP variant; only the static setting can be supplied.
 */
package milato.bx05.cmd.udp;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;
import milato.bx05.message.udp.EthernetSetIP;

/**
 * 设置静态地址(连接方式0); 以udp.EthernetSetIP报文发送.
 */
public class SetupAddressCmd extends Bx5GCmd<ACK> {

	/**
	 * Has no setter, so it keeps its default of 0.
	 */
	private int connectMode;

	private EthernetSetIP.StaticSetting staticSetting;

	public SetupAddressCmd() {
		super("udp.EthernetSetIP", "global.ACK");
	}

	public void setStaticSetting(EthernetSetIP.StaticSetting staticSetting) {
		this.staticSetting = staticSetting;
	}
}
