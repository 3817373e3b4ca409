/*
 * Request carrying a new controller address; the array is stored as given, so later changes to it
 * alter the request.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 设置控制器地址.
 */
public class SetDstAddressCmd extends Bx5GCmd<ACK> {

	private final byte[] address;

	public SetDstAddressCmd(byte[] address) {
		super("led.SetDstAddress", "global.ACK");
		this.address = address;
	}
}
