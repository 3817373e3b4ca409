/*
 * Negative reply with status bytes; setError stores the byte value of the given ErrorType in the
 * inherited error field.
 */
package milato.bx05.message.global;

import milato.bx05.message.Response;
import milato.bx05.message.common.ErrorType;

/**
 * 否定应答: 错误码及2字节状态.
 */
public class NACK extends Response {

	private byte[] status;

	public void setError(ErrorType error) {
		this.error = error.value;
	}

	public void setStatus(byte[] status) {
		this.status = status;
	}
}
