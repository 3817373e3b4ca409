/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

public class ProtocolEventArgs {

	private final byte[] data;

	private final String errorCode;

	public ProtocolEventArgs(byte[] data, String errorCode) {
		this.data = data;
		this.errorCode = errorCode;
	}

	public byte[] getData() {
		return data;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
