/*
 * Base for reply bodies; getError maps the stored error byte to ErrorType, and a byte with no
 * match is reported as UNKNOWN_CMD.
 */
package milato.bx05.message;

import milato.bx05.message.common.ErrorType;

/**
 * 应答报文体, 首字节为错误码.
 */
public abstract class Response {

	protected byte error;

	public ErrorType getError() {
		return ErrorType.of(error);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getError();
	}
}
