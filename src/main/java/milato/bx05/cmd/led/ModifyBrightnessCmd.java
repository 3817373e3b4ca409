/*
 * Brightness request whose mode is fixed at construction. Each setup method fills the field for
 * one mode; fields that are not set stay zero or null.
 */
package milato.bx05.cmd.led;

import milato.bx05.Bx5GBrightnessClockEnv;
import milato.bx05.Bx5GBrightnessSensorEnv;
import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 调整亮度: 手动, 按时间段或按传感器.
 */
public class ModifyBrightnessCmd extends Bx5GCmd<ACK> {

	/**
	 * 亮度调节方式, 其序号即发送的方式码.
	 */
	public enum ModeType {
		MANUAL, CLOCK, SENSOR_AUTO, SENSOR_WITH_ENV
	}

	private final int mode;

	private byte manualLevel;

	private Bx5GBrightnessClockEnv clockEnv;

	private Bx5GBrightnessSensorEnv sensorEnv;

	public ModifyBrightnessCmd(ModeType mode) {
		super("led.ModifyBrightness", "global.ACK");
		// The ordinal is the code sent; for example, SENSOR_AUTO sends 2.
		this.mode = mode.ordinal();
	}

	public void setupManualBrightness(byte level) {
		this.manualLevel = level;
	}

	public void setupClockBrightnessEnv(Bx5GBrightnessClockEnv env) {
		this.clockEnv = env;
	}

	public void setupSensorBrightnessEnv(Bx5GBrightnessSensorEnv env) {
		this.sensorEnv = env;
	}
}
