/*
 * Frames byte messages for the BX5G UDP link: encode wraps a payload between eight 0xA5 head bytes
 * and two 0x5A tail bytes and escapes those marker values inside, and decode strips the markers
 * and undoes the escaping. Byte 4 picks the layout: 0xF0 marks a dynamic frame with a four-byte
 * length and a trailing CRC16, and any other value marks a fixed 27-byte header with length, CRC16
 * and a check byte written in place. createProtocol builds a protocol that uses the same 0xA5 head
 * and 0x5A tail markers.
 */
package milato.bx05;

import java.util.ArrayList;
import java.util.Arrays;

import milato.bx05.message.CRC;

import uia.comm.MessageManager;
import uia.comm.protocol.htx.HTxProtocol;
import uia.utils.ByteUtils;
import uia.utils.IntegerUtils;
import uia.utils.ShortUtils;

public final class Bx5GMessageMgrUdp implements MessageManager {

	static <T> HTxProtocol<T> createProtocol() {
		HTxProtocol<T> protocol = new HTxProtocol<T>((byte) 0xA5, 8, (byte) 0x5A);
		protocol.setAliasName("BX5G");
		return protocol;
	}

	Bx5GMessageMgrUdp() {
		super();
	}

	@Override
	public byte[] decode(byte[] data) {
		return unpack(data);
	}

	@Override
	public byte[] encode(byte[] data) {
		return pack(data);
	}
	public String findCmd(byte[] data) {
		String cmd = null;
		if (data.length > 4 && data[4] == (byte) 0xF0) {
			if (data.length > 18) {
				cmd = ByteUtils.toHexString(new byte[] { data[17], data[18] }, "-");
			}
			
		} else if (data.length > 29) {
			cmd = ByteUtils.toHexString(new byte[] { data[28], data[29] }, "-");
		}
		System.out.println(cmd);
		return "1";
	}
	
	public String findTx(byte[] data) {
		if (data[4] == (byte) 0xF0) {
			return ByteUtils.toHexString(new byte[] { data[0], data[1], data[2], data[3] }, "-");
		} else {
			return ByteUtils.toHexString(new byte[] { data[0], data[1], data[2], data[3] }, "-");
		}

	}

	@Override
	public boolean isCallIn(String cmd) {
		return true;
	}

	@Override
	public boolean validate(byte[] data) {
		return true;
	}

	/**
	 * The caller's array is modified in place at indexes 22 to 26, or 12 to 15 for dynamic frames,
	 * so it must hold at least 27 bytes here, or 16 for dynamic frames. Input whose first three
	 * bytes are already 0xA5 is treated as framed and returned untouched.
	 */
	private static byte[] pack(byte[] frame) {
		if ((frame[0] == (byte) 0xA5) && (frame[1] == (byte) 0xA5) && (frame[2] == (byte) 0xA5)) {
			return frame;
		}
		if (frame[4] == (byte) 0xF0) {
			return packDyn(frame);
		} else {
			// The length counts only the bytes after the 27-byte header and is stored in the
			// reverse byte order of ShortUtils.toBytes. For example, a 30-byte frame gives a
			// length of 3.
			byte[] dataLen = ByteUtils.reverse(ShortUtils.toBytes((short) (frame.length - 27)));
			byte[] crc = CRC.crc16(ByteUtils.copy(frame, 27, frame.length - 27));
			frame[22] = dataLen[0];
			frame[23] = dataLen[1];
			frame[24] = crc[0];
			frame[25] = crc[1];
			// The check byte covers bytes 0 to 25, so it has to be computed after the length and
			// CRC have been written.
			frame[26] = CRC.lOR(ByteUtils.copy(frame, 0, 26));

			ArrayList<Byte> temp = new ArrayList<>();
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			temp.add((byte) 0xA5);
			// Each marker value is escaped as two bytes: 0xA5 becomes A6 02, 0xA6 becomes A6 01,
			// 0x5A becomes 5B 02 and 0x5B becomes 5B 01. For example, 10 A5 5A becomes 10 A6 02 5B
			// 02, so a marker never appears inside the frame.
			for (int i = 0; i < frame.length; i++) {
				if (frame[i] == (byte) 0xA5) {
					temp.add((byte) 0xA6);
					temp.add((byte) 0x02);
					continue;
				}
				if (frame[i] == (byte) 0xA6) {
					temp.add((byte) 0xA6);
					temp.add((byte) 0x01);
					continue;
				}
				if (frame[i] == 0x5A) {
					temp.add((byte) 0x5B);
					temp.add((byte)0x02);
					continue;
				}
				if (frame[i] == 0x5B) {
					temp.add((byte) 0x5B);
					temp.add((byte) 0x01);
					continue;
				}
				temp.add(frame[i]);
			}
			temp.add((byte) 0x5A);
			temp.add((byte) 0x5A);

			byte[] result = new byte[temp.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = temp.get(i);
			}
			return result;
		}
		
	}
	
	
	private static byte[] packDyn(byte[] frame) {
		// The length excludes the first 16 bytes. The CRC is taken over the whole frame after the
		// length is written, and it is appended rather than stored in the header, so it is escaped
		// along with the data.
		byte[] dataLen = ByteUtils.reverse(IntegerUtils.byteValue(frame.length-16));
		frame[12] = dataLen[0];
		frame[13] = dataLen[1];
		frame[14] = dataLen[2];
		frame[15] = dataLen[3];
		byte[] crc = CRC.crc16(frame);

		ArrayList<Byte> temp = new ArrayList<>();
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		byte[] body = new byte[frame.length + 2];
		System.arraycopy(frame, 0, body, 0, frame.length);	
		body[frame.length]=crc[0];
		body[frame.length+1]=crc[1];
		for (int i = 0; i < body.length; i++) {
			if (body[i] == (byte) 0xA5) {
				temp.add((byte) 0xA6);
				temp.add((byte) 0x02);
				continue;
			}
			if (body[i] == (byte) 0xA6) {
				temp.add((byte) 0xA6);
				temp.add((byte) 0x01);
				continue;
			}
			if (body[i] == 0x5A) {
				temp.add((byte) 0x5B);
				temp.add((byte)0x02);
				continue;
			}
			if (body[i] == 0x5B) {
				temp.add((byte) 0x5B);
				temp.add((byte) 0x01);
				continue;
			}
			temp.add(body[i]);
		}
		temp.add((byte) 0x5A);
		temp.add((byte) 0x5A);

		byte[] result = new byte[temp.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = temp.get(i);
		}
		return result;
	}

	private static byte[] unpack(byte[] source) {
		int head = 0;
		// Both scans are bounded, so input made only of 0xA5 gives an empty result and the tail
		// scan never runs into the head.
		while (head < source.length && (byte) 0xA5 == source[head]) {
			head++;
		}

		int tail = 0;
		while (tail < source.length - head && 0x5A == source[source.length - 1 - tail])
			tail++;

		byte[] frame = Arrays.copyOfRange(source, head, source.length - tail);
		ArrayList<Byte> temp = new ArrayList<>();
		for (int i = 0; i < frame.length; i++) {
			if (frame[i] == (byte) 0xA6 && i + 1 < frame.length) {
				i++;
				if (frame[i] == 0x02) {
					temp.add((byte) 0xA5);
					continue;
				}
				if (frame[i] == 0x01) {
					temp.add((byte) 0xA6);
					continue;
				}
				// An escape byte with an unknown follower is kept as it is, and the follower is
				// then decoded on the next pass. An escape byte in the last position also passes
				// through unchanged.
				i--;
				temp.add(frame[i]);
				continue;
			}
			if (frame[i] == 0x5B && i + 1 < frame.length) {
				i++;
				if (frame[i] == 0x02) {
					temp.add((byte) 0x5A);
					continue;
				}
				if (frame[i] == 0x01) {
					temp.add((byte) 0x5B);
					continue;
				}
				i--;
				temp.add(frame[i]);
				continue;
			}
			temp.add(frame[i]);
		}
		byte[] result = new byte[temp.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = temp.get(i);
		}
		return result;
	}
}
