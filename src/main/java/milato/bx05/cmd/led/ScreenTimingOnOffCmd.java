/*
 * Builds a daily on/off schedule by chaining addOnOff calls, each of which appends one period in
 * call order.
 */
package milato.bx05.cmd.led;

import java.util.ArrayList;
import java.util.List;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 定时开关屏: 每日的开屏及关屏时间段.
 */
public class ScreenTimingOnOffCmd extends Bx5GCmd<ACK> {

	/**
	 * Periods are kept as given; hours and minutes are not range-checked.
	 */
	private final List<OnOffTime> times = new ArrayList<OnOffTime>();

	public ScreenTimingOnOffCmd() {
		super("led.ScreenTimingOnOff", "global.ACK");
	}

	/**
	 * 加入一段: onHour:onMinute开屏, offHour:offMinute关屏.
	 */
	public ScreenTimingOnOffCmd addOnOff(int onHour, int onMinute, int offHour, int offMinute) {
		times.add(new OnOffTime(onHour, onMinute, offHour, offMinute));
		// Returns this so calls chain, for example new ScreenTimingOnOffCmd().addOnOff(8, 0, 18,
		// 30).
		return this;
	}

	static class OnOffTime {

		final int onHour, onMinute, offHour, offMinute;

		OnOffTime(int onHour, int onMinute, int offHour, int offMinute) {
			this.onHour = onHour;
			this.onMinute = onMinute;
			this.offHour = offHour;
			this.offMinute = offMinute;
		}
	}
}
