/*
 * Holds the lower and upper brightness levels for sensor-driven adjustment, as passed to
 * ModifyBrightnessCmd.
 */
package milato.bx05;

/**
 * 传感器亮度环境参数: 自动调节的最低及最高亮度等级.
 */
public class Bx5GBrightnessSensorEnv {

	private byte minLevel;

	private byte maxLevel;

	/**
	 * Leaves both levels at zero.
	 */
	Bx5GBrightnessSensorEnv() {
	}

	public Bx5GBrightnessSensorEnv(byte minLevel, byte maxLevel) {
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
	}
}
