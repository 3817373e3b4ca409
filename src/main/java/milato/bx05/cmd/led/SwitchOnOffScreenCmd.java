/*
 * Request with one flag: true switches the screen on and false switches it off.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 开屏或关屏.
 */
public class SwitchOnOffScreenCmd extends Bx5GCmd<ACK> {

	private final boolean on;

	public SwitchOnOffScreenCmd(boolean on) {
		super("led.SwitchOnOffScreen", "global.ACK");
		this.on = on;
	}
}
