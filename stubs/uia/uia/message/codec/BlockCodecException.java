/*
 * Stand-in for the uia.message library (not served by any registry): only what this project calls.
 */
package uia.message.codec;

public class BlockCodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public BlockCodecException(String message) {
		super(message);
	}

	public BlockCodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
