/*
 * Checked exception that carries the ErrorType of a failed response, so callers can tell a NACK, a
 * timeout and a broken connection apart; BxFileReader.reply throws it for any non-OK response.
 */
package milato.bx05;

import milato.bx05.message.common.ErrorType;

/**
 * 通讯导致的异常, 带有错误类型.
 */
public class Bx5GCommException extends Bx5GException {

	private static final long serialVersionUID = 1L;

	private final ErrorType errorType;

	public Bx5GCommException(String message, ErrorType errorType) {
		super(message);
		this.errorType = errorType;
	}

	public ErrorType getErrorType() {
		return errorType;
	}
}
