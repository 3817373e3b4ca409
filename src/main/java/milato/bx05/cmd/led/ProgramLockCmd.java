/*
 * Request to lock or unlock one program for a given duration. The three-argument constructor sets
 * the nonvolatile flag to 0.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 锁定或解锁节目.
 */
public class ProgramLockCmd extends Bx5GCmd<ACK> {

	private final String programName;

	private final boolean lock;

	private final int duration;

	private final byte nonvolatile;

	/**
	 * @param duration 锁定时长
	 */
	public ProgramLockCmd(String programName, boolean lock, int duration) {
		this(programName, lock, duration, (byte) 0);
	}

	/**
	 * @param nonvolatile 非0时保存到flash
	 */
	public ProgramLockCmd(String programName, boolean lock, int duration, byte nonvolatile) {
		super("led.ProgramLock", "global.ACK");
		this.programName = programName;
		this.lock = lock;
		this.duration = duration;
		this.nonvolatile = nonvolatile;
	}
}
