/*
 * Checks the BX5G frame codec. frame builds an unescaped frame, encode packs it for the wire and
 * decode unpacks it, and Bx5GResponseCmd.create sorts reply bytes into OK, NACK, timeout or
 * failure. The codec instance is shared by all tests, and load runs Bx5GEnv.initial once before
 * any of them.
 */
package milato.bx05;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.CRC;
import milato.bx05.message.common.ErrorType;
import milato.bx05.message.global.ACK;
import milato.bx05.series.Bx5G;
import uia.message.DataExFactory;

public class FramingTest {

	static final Bx5GMessageFactory codec = new Bx5GMessageFactory("t", new Bx5G());

	@BeforeClass
	public static void load() throws Exception {
		Bx5GEnv.initial();
	}

	/**
	 * Builds an unescaped frame. The header takes its settings from the Bx5G series and a fresh
	 * sequence from reSeq. It is then serialized with the "BXG5" definition of Bx05Message.
	 */
	static byte[] frame(byte... body) throws Exception {
		Bx05MessageHeader header = new Bx05MessageHeader();
		new Bx5G().apply(header);
		header.reSeq();
		Bx05Message m = new Bx05Message();
		m.setHeader(header);
		m.setBody(body);
		return DataExFactory.serialize("BXG5", "Bx05Message", m);
	}

	@Test
	public void packEscapesMarkersAndUnpackRestoresTheFrame() throws Exception {
		// The body holds both marker bytes, 0xA5 and 0x5A, next to the neighbouring values 0xA6
		// and 0x5B, so the packed form must escape the markers and leave their neighbours
		// readable.
		byte[] frame = frame((byte) 0, (byte) 0xA5, (byte) 0xA6, (byte) 0x5A, (byte) 0x5B, (byte) 0x10);
		byte[] packed = codec.encode(frame);
		// The packed frame must start with eight 0xA5 bytes and end with two 0x5A bytes. No marker
		// may appear between them, and decode must return the exact original frame.
		for (int i = 0; i < 8; i++)
			assertEquals((byte) 0xA5, packed[i]);
		byte[] inner = Arrays.copyOfRange(packed, 8, packed.length - 2);
		for (byte b : inner)
			assertTrue(b != (byte) 0xA5 && b != (byte) 0x5A);
		assertEquals((byte) 0x5A, packed[packed.length - 1]);
		assertEquals((byte) 0x5A, packed[packed.length - 2]);
		assertArrayEquals(frame, codec.decode(packed));
	}

	@Test
	public void packFillsLengthDataCrcAndHeaderCheck() throws Exception {
		// The CRC is pinned first: crc16 of the ASCII digits 1 to 9 must give 0x37 0x4B. The
		// frame's data CRC check below relies on this value.
		assertArrayEquals(new byte[] { 0x37, 0x4B }, CRC.crc16("123456789".getBytes()));
		byte[] body = "123456789".getBytes();
		byte[] frame = codec.decode(codec.encode(frame(body)));
		// The 27-byte header plus a 9-byte body gives 36 bytes. The length 9 is stored
		// little-endian in bytes 22 and 23 (9, 0), the body CRC in bytes 24 and 25, and the XOR of
		// bytes 0 to 25 in byte 26. Packing fills in all of these.
		assertEquals(27 + 9, frame.length);
		assertEquals(9, frame[22]);
		assertEquals(0, frame[23]);
		assertEquals(0x37, frame[24]);
		assertEquals(0x4B, frame[25]);
		byte check = 0;
		for (int i = 0; i < 26; i++)
			check ^= frame[i];
		assertEquals(check, frame[26]);
	}

	@Test
	public void repliesParseAsReplyNackTimeoutOrFailure() throws Exception {
		// A seven-byte all-zero body parses as an OK ACK. A body with 2 in its first and third
		// bytes is a NACK: it has no reply and reports FILE_NOT_FOUND. An empty array counts as a
		// timeout, and null counts as a broken connection with an exception set.
		Bx5GResponseCmd<ACK> ok = Bx5GResponseCmd.create("global.ACK", frame(new byte[7]));
		assertTrue(ok.isOK());
		Bx5GResponseCmd<ACK> nack = Bx5GResponseCmd.create("global.ACK", frame(new byte[] { 2, 0, 2, 0, 0, 0, 0 }));
		assertFalse(nack.isOK());
		assertNull(nack.reply);
		assertEquals(ErrorType.FILE_NOT_FOUND, nack.getErrorType());
		Bx5GResponseCmd<ACK> timeout = Bx5GResponseCmd.create("global.ACK", new byte[0]);
		assertFalse(timeout.isOK());
		assertEquals(ErrorType.TIMEOUT, timeout.getErrorType());
		Bx5GResponseCmd<ACK> failed = Bx5GResponseCmd.create("global.ACK", null);
		assertNotNull(failed.ex);
		assertEquals(ErrorType.CONN_BROKEN, failed.getErrorType());
	}
}
