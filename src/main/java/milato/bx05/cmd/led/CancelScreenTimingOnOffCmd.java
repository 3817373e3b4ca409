/*
 * Request with no fields that clears the timed screen on/off schedule; answered by ACK.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 取消定时开关屏.
 */
public class CancelScreenTimingOnOffCmd extends Bx5GCmd<ACK> {

	public CancelScreenTimingOnOffCmd() {
		super("led.CancelScreenTimingOnOff", "global.ACK");
	}
}
