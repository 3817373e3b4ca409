/*
 * Stand-in for the uia.utils library (not served by any registry): only what this project calls.
 */
package uia.utils;

public final class ShortUtils {

	private ShortUtils() {
	}

	/**
	 * 高位在前的2字节.
	 */
	public static byte[] toBytes(short value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}
}
