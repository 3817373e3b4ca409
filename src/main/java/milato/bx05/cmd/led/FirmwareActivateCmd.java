/*
 * Request naming the firmware to activate; because the controller restarts, it fits execute(cmd,
 * false) and the long timeout.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 激活指定固件(控制器重启).
 */
public class FirmwareActivateCmd extends Bx5GCmd<ACK> {

	private final String firmwareName;

	public FirmwareActivateCmd(String firmwareName) {
		super("led.FirmwareActivate", "global.ACK");
		this.firmwareName = firmwareName;
	}
}
