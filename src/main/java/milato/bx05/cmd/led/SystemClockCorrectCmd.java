/*
 * Splits a Date into the calendar fields sent to set the controller clock, using the JVM's default
 * time zone.
 */
package milato.bx05.cmd.led;

import java.util.Calendar;
import java.util.Date;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 校正控制器时钟.
 */
public class SystemClockCorrectCmd extends Bx5GCmd<ACK> {

	private final int year, month, day, hour, minute, second, week;

	/**
	 * 使用当前时间.
	 */
	public SystemClockCorrectCmd() {
		this(new Date());
	}

	public SystemClockCorrectCmd(Date time) {
		super("led.SystemClockCorrect", "global.ACK");
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		year = c.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added and January becomes 1.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
		// Sent as Calendar gives it: Sunday is 1 and Saturday is 7.
		week = c.get(Calendar.DAY_OF_WEEK);
	}
}
