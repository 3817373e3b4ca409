/*
 * Reply with the screen's power, lock and brightness state. The fields are exposed only through
 * getters and toString, which prints them all on one line, with the locked program name following
 * programLocked.
 */
package milato.bx05.message.led;

import milato.bx05.message.Response;

/**
 * 控制器状态: 开关屏, 屏幕锁定, 节目锁定及锁定的节目, 亮度方式及等级.
 */
public class ReturnControllerStatus extends Response {

	private boolean screenOn;

	private boolean screenLocked;

	private boolean programLocked;

	private String lockedProgram;

	private int brightnessMode;

	private int brightness;

	public boolean isScreenOn() {
		return screenOn;
	}

	public boolean isScreenLocked() {
		return screenLocked;
	}

	public boolean isProgramLocked() {
		return programLocked;
	}

	public String getLockedProgram() {
		return lockedProgram;
	}

	@Override
	public String toString() {
		return "on=" + screenOn + ", screenLocked=" + screenLocked + ", programLocked=" + programLocked + " "
				+ lockedProgram + ", brightnessMode=" + brightnessMode + ", brightness=" + brightness;
	}
}
