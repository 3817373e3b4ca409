/*
 * Computes two message checksums: a reflected CRC-16 returned low byte first, and a one-byte XOR
 * of all bytes.
 */
package milato.bx05.message;

/**
 * 校验: CRC16 (多项式0xA001, 初值0xFFFF, 低位在前)及异或校验.
 */
public final class CRC {

	private CRC() {
	}

	public static byte[] crc16(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		// Low byte first: a CRC of 0x1234 is returned as {0x34, 0x12}.
		return new byte[] { (byte) crc, (byte) (crc >>> 8) };
	}

	public static byte lOR(byte[] data) {
		byte result = 0;
		for (byte b : data)
			result ^= b;
		return result;
	}
}
