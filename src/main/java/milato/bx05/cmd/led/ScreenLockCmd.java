/*
 * Request with one flag: true locks the screen and false unlocks it; answered by ACK.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 锁定或解锁屏幕.
 */
public class ScreenLockCmd extends Bx5GCmd<ACK> {

	private final boolean lock;

	public ScreenLockCmd(boolean lock) {
		super("led.ScreenLock", "global.ACK");
		this.lock = lock;
	}
}
