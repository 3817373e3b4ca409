/*
 * Stand-in for the uia.utils library (not served by any registry): only what this project calls.
 */
package uia.utils;

public final class IntegerUtils {

	private IntegerUtils() {
	}

	/**
	 * 高位在前的4字节.
	 */
	public static byte[] byteValue(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
