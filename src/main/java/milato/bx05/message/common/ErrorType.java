/*
 * Maps reply error bytes to constants. of scans every constant and falls back to UNKNOWN_CMD, so a
 * byte such as 0x10 is read as UNKNOWN_CMD.
 */
package milato.bx05.message.common;

/**
 * 错误码. TIMEOUT及CONN_BROKEN为本地错误.
 */
public enum ErrorType {
	NO((byte) 0x00),
	CRC_ERROR((byte) 0x01),
	FILE_NOT_FOUND((byte) 0x02),
	NO_SPACE((byte) 0x03),
	UNKNOWN_CMD((byte) 0x04),
	TIMEOUT((byte) 0xFE),
	CONN_BROKEN((byte) 0xFF);

	public final byte value;

	private ErrorType(byte value) {
		this.value = value;
	}

	public static ErrorType of(byte value) {
		for (ErrorType type : values()) {
			if (type.value == value)
				return type;
		}
		return UNKNOWN_CMD;
	}
}
