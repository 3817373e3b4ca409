/*
 * Holds 24 brightness levels, one slot for each hour of the day.
 */
package milato.bx05;

/**
 * 时间段亮度: 每小时一个亮度等级.
 */
public class Bx5GBrightnessClockEnv {

	private final byte[] levels = new byte[24];

	/**
	 * 设定hour(0-23)点起一小时的亮度等级.
	 */
	public void setLevel(int hour, byte level) {
		// An hour outside 0-23 throws ArrayIndexOutOfBoundsException.
		levels[hour] = level;
	}
}
