/*
 * Request with no fields that restores factory parameters; because the controller restarts, it
 * fits the long timeout.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 恢复出厂参数(控制器重启).
 */
public class SystemResetCmd extends Bx5GCmd<ACK> {

	public SystemResetCmd() {
		super("led.SystemReset", "global.ACK");
	}
}
