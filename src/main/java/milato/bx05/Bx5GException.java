/*
 * Checked base exception for encoding, decoding, lookup and communication failures;
 * Bx5GCommException extends it.
 */
package milato.bx05;

/**
 * BX5G操作异常.
 */
public class Bx5GException extends Exception {

	private static final long serialVersionUID = 1L;

	public Bx5GException(String message) {
		super(message);
	}

	public Bx5GException(String message, Throwable cause) {
		super(message, cause);
	}
}
