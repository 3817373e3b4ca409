/*
 * Holds one day's prayer times for writing to the controller, and encode passes this whole object
 * to BxFileWriter.serialize under "file.PrayerTimeConfig".
 */
package milato.bx05.file;

import milato.bx05.Bx5GException;

/**
 * 祈祷时间配置文件: 日期及当天各祈祷时间(如"05:12").
 */
public class PrayerTimeConfigBxFile {

	private final int year;

	private final int month;

	private final int day;

	private final String times;

	public PrayerTimeConfigBxFile(int year, int month, int day, String... times) {
		this.year = year;
		this.month = month;
		this.day = day;
		// The varargs are joined with commas, so "05:12" and "12:30" are stored as "05:12,12:30".
		this.times = String.join(",", times);
	}

	byte[] encode() throws Bx5GException {
		return BxFileWriter.serialize("file.PrayerTimeConfig", this);
	}
}
