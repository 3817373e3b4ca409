/*
 * Stand-in for a controller's Wi-Fi module (a device is not rebuilt): it listens on UDP at the
 * address and port it is given and answers the AT commands and the 13-byte-header upgrade packets
 * after a short delay, keeping the packets it received.
 * Start it with: StandInWiFiModule <address> <port>
 */
package milato.bx05.device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInWiFiModule extends StandInDevice {

	/** one upgrade packet: last flag, offset, sequence and the bytes it carried */
	public static class Packet {
		public final boolean last;
		public final int offset, seq;
		public final byte[] data;

		Packet(boolean last, int offset, int seq, byte[] data) {
			this.last = last;
			this.offset = offset;
			this.seq = seq;
			this.data = data;
		}
	}

	public volatile String version = "V2.1.7";

	public final List<String> commands = new CopyOnWriteArrayList<String>();

	public final List<Packet> packets = new CopyOnWriteArrayList<Packet>();

	/** size announced by AT+UPGRADE, -1 before */
	public volatile int upgradeSize = -1;

	public StandInWiFiModule(String address, int port) throws Exception {
		super(address, port);
	}

	public static void main(String[] args) throws Exception {
		new StandInWiFiModule(args[0], Integer.parseInt(args[1]));
		System.out.println("stand-in Wi-Fi module on " + args[0] + ":" + args[1]);
		Thread.sleep(Long.MAX_VALUE);
	}

	/**
	 * 按偏移顺序拼接收到的数据.
	 */
	public byte[] assembled() {
		List<Packet> sorted = new ArrayList<Packet>(packets);
		sorted.sort(Comparator.comparingInt(p -> p.offset));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Packet p : sorted)
			out.write(p.data, 0, p.data.length);
		return out.toByteArray();
	}

	@Override
	protected byte[] answer(byte[] data) {
		return reply(data).getBytes();
	}

	private String reply(byte[] data) {
		String text = new String(data);
		if (text.startsWith("AT+")) {
			commands.add(text);
			if (text.equals("AT+CHECKVER"))
				return version;
			if (text.equals("AT+ENUPGRADE"))
				return "UpGrade Staring";
			if (text.equals("AT+FACBACK"))
				return "OK";
			if (text.startsWith("AT+UPGRADE=")) {
				upgradeSize = Integer.parseInt(text.substring(11));
				return upgradeSize > 0 ? "OK" : "ERROR size";
			}
			return "ERROR command";
		}
		if (data.length < 13)
			return "ERROR packet";
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		boolean last = in.get() == 1;
		int len = in.getShort() & 0xFFFF;
		int offset = in.getInt();
		in.getInt();
		int seq = in.getShort() & 0xFFFF;
		if (len != data.length - 13)
			return "ERROR packet";
		packets.add(new Packet(last, offset, seq, Arrays.copyOfRange(data, 13, data.length)));
		return "OK";
	}
}
