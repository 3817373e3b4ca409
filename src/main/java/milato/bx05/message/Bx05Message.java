/*
 * Plain holder pairing a message header with its raw body bytes; both stay null until the code
 * building or parsing the message sets them.
 */
package milato.bx05.message;

/**
 * 报文: 报文头及报文体.
 */
public class Bx05Message {

	private Bx05MessageHeader header;

	private byte[] body;

	public Bx05MessageHeader getHeader() {
		return header;
	}

	public void setHeader(Bx05MessageHeader header) {
		this.header = header;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
