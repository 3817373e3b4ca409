/*
 * Holds the outcome of one request. create decodes the frame returned by a controller's send into
 * either a typed reply or a NACK, or records a send failure, a timeout or a decode error. At most
 * one of reply, nack and ex is set; on a timeout all three are null. isOK and getErrorType reduce
 * these cases to one check or one error code for callers such as the file reader and writer.
 */
package milato.bx05;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.Response;
import milato.bx05.message.common.ErrorType;
import milato.bx05.message.global.NACK;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;

/**
 * 命令的回执: 应答(reply), 否定应答(nack)或异常(ex); 三者皆无表示逾时.
 */
public class Bx5GResponseCmd<T extends Response> {

	public final T reply;

	public final NACK nack;

	public final Exception ex;

	/**
	 * Header of the decoded frame; null when nothing was decoded.
	 */
	private final Bx05MessageHeader header;

	private final String message;

	public Bx5GResponseCmd(Bx05MessageHeader header, T reply, NACK nack, String message) {
		this(header, reply, nack, null, message);
	}

	private Bx5GResponseCmd(Bx05MessageHeader header, T reply, NACK nack, Exception ex, String message) {
		this.header = header;
		this.reply = reply;
		this.nack = nack;
		this.ex = ex;
		this.message = message;
	}

	/**
	 * 解析应答帧: null为发送失败, 空为逾时, 错误码非0的报文体为NACK, 其余按uiaId解析.
	 */
	public static <T extends Response> Bx5GResponseCmd<T> create(String uiaId, byte[] frame) {
		if (frame == null)
			return new Bx5GResponseCmd<T>(null, null, null, new Bx5GException("send failed"), "send failed");
		if (frame.length == 0)
			return new Bx5GResponseCmd<T>(null, null, null, "timeout");
		try {
			Bx05Message m = DataExFactory.deserialize("BXG5", "Bx05Message", frame);
			// A body whose first byte is non-zero is decoded as a NACK instead of the expected
			// reply; an empty body goes to the reply decoder.
			if (m.getBody().length > 0 && m.getBody()[0] != 0) {
				NACK nack = DataExFactory.deserialize("BXG5", "global.NACK", m.getBody());
				return new Bx5GResponseCmd<T>(m.getHeader(), null, nack, "NACK " + nack.getError());
			}
			T reply = DataExFactory.deserialize("BXG5", uiaId, m.getBody());
			return new Bx5GResponseCmd<T>(m.getHeader(), reply, null, "OK");
		} catch (BlockCodecException ex) {
			// Decode errors are returned, not thrown, and getErrorType reports them as CONN_BROKEN
			// because ex is set.
			return new Bx5GResponseCmd<T>(null, null, null, ex, ex.getMessage());
		}
	}

	public boolean isOK() {
		// A decoded reply still fails if its own error field is not NO.
		return nack == null && reply != null && reply.getError() == ErrorType.NO;
	}

	public String getMessage() {
		return message;
	}

	public ErrorType getErrorType() {
		if (nack != null)
			return nack.getError();
		if (reply != null)
			return reply.getError();
		// Example: a null frame sets ex and gives CONN_BROKEN; an empty frame sets nothing and
		// gives TIMEOUT.
		return ex != null ? ErrorType.CONN_BROKEN : ErrorType.TIMEOUT;
	}
}
