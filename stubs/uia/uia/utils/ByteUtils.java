/*
 * Stand-in for the uia.utils library (not served by any registry): only what this project calls.
 */
package uia.utils;

import java.util.Arrays;

public final class ByteUtils {

	private ByteUtils() {
	}

	/**
	 * 大写16进制, 无分隔符.
	 */
	public static String toHexString(byte[] data) {
		return toHexString(data, "");
	}

	public static String toHexString(byte[] data, String split) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				sb.append(split);
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	public static byte[] reverse(byte[] data) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			result[i] = data[data.length - 1 - i];
		return result;
	}

	public static byte[] copy(byte[] src, int offset, int length) {
		return Arrays.copyOfRange(src, offset, offset + length);
	}
}
