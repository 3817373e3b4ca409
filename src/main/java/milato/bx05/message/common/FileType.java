/*
 * Each constant pairs a file name prefix with a type byte. create pads the id with %03d, so 7
 * gives "P007" and 1234 gives "P1234".
 */
package milato.bx05.message.common;

/**
 * 文件类型: 名称前缀及类型码. 文件名为前缀加3位编号, 如"P000".
 */
public enum FileType {
	PROGRAM("P", (byte) 0x00),
	CONFIG("C", (byte) 0x01),
	PRAYER_TIME("T", (byte) 0x02);

	private final String prefix;

	public final byte value;

	private FileType(String prefix, byte value) {
		this.prefix = prefix;
		this.value = value;
	}

	public String create(int id) {
		return String.format("%s%03d", prefix, id);
	}
}
