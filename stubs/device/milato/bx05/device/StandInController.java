/*
 * Stand-in for a BX5G controller card (a device is not rebuilt): it listens on UDP at the address
 * and port it is given, decodes each frame with the library's own Bx5GMessageFactory, Bx05Message
 * and DataExFactory, keeps the state that the requests set and answers from that state after a
 * short delay. Start it with: StandInController <address> <port>
 */
package milato.bx05.device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import milato.bx05.Bx5GEnv;
import milato.bx05.Bx5GMessageFactory;
import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.CRC;
import milato.bx05.message.common.ErrorType;
import milato.bx05.series.Bx5G;
import uia.message.DataExFactory;

public class StandInController extends StandInDevice {

	/** controller type reported by ping: 51 04 */
	public static final byte[] TYPE = { 0x51, 0x04 };

	public volatile byte[] address = { 0x01, 0x00 };

	public volatile int screenParaStatus = 1;

	public volatile int width = 64, height = 16, colorType = 1, matrixType = 0;

	/** requests received, by command "group-code" */
	public final java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/** network mode and settings: mode, ip, mask, gateway, port, server mode, server ip, server port */
	public volatile int netMode = -1, netPort, serverMode = -1, serverPort;

	public volatile byte[] ip, mask, gateway, serverIp;

	/** files by name, their type codes, and the memory that holds them */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public final Map<String, Integer> fileTypes = new ConcurrentHashMap<String, Integer>();

	public volatile int totalMemory = 64 * 1024;

	/** screen state: on/off, locks, brightness, clock, on/off times, dynamic areas, firmware, resets */
	public volatile boolean screenOn = true, screenLocked, programLocked;

	public volatile String lockedProgram = "", clock, activeFirmware = "F000";

	public volatile int lockDuration, lockNonvolatile, brightnessMode, manualLevel = 15, sensorMin, sensorMax, resets;

	public volatile byte[] clockLevels;

	public final List<String> timings = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/** dynamic areas by id: "programs@widthxheight" */
	public final Map<Integer, String> dynamicAreas = new ConcurrentHashMap<Integer, String>();

	private final Map<String, ByteArrayOutputStream> pending = new ConcurrentHashMap<String, ByteArrayOutputStream>();

	private final Bx5GMessageFactory codec = new Bx5GMessageFactory("device", new Bx5G());

	public StandInController(String address, int port) throws Exception {
		super(address, port);
		Bx5GEnv.initial();
	}

	public static void main(String[] args) throws Exception {
		new StandInController(args[0], Integer.parseInt(args[1]));
		System.out.println("stand-in controller on " + args[0] + ":" + args[1]);
		Thread.sleep(Long.MAX_VALUE);
	}

	@Override
	protected byte[] answer(byte[] datagram) throws Exception {
		byte[] frame = codec.decode(datagram);
		Bx05MessageHeader header;
		byte[] body;
		String cmd;
		if (frame.length < 27) {
			// 广播ping帧(旧格式): 目标FE FF, 源在2-3字节
			header = new Bx05MessageHeader();
			header.setDstAddr(new byte[] { frame[0], frame[1] });
			header.setSrcAddr(new byte[] { frame[2], frame[3] });
			body = new byte[3];
			cmd = "02-00";
		} else {
			Bx05Message m = DataExFactory.deserialize("BXG5", "Bx05Message", frame);
			header = m.getHeader();
			body = m.getBody();
			cmd = String.format("%02X-%02X", body[1], body[2]);
		}
		received.add(cmd);
		ByteBuffer in = ByteBuffer.wrap(body, 3, body.length - 3).slice().order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = ByteBuffer.allocate(65000).order(ByteOrder.LITTLE_ENDIAN);
		reply(cmd, in, out);
		out.flip();
		byte[] reply = new byte[out.remaining()];
		out.get(reply);

		Bx05MessageHeader rh = header.clone();
		rh.setDstAddr(header.getSrcAddr());
		rh.setSrcAddr(header.getDstAddr());
		Bx05Message m = new Bx05Message();
		m.setHeader(rh);
		m.setBody(reply);
		return codec.encode(DataExFactory.serialize("BXG5", "Bx05Message", m));
	}

	/**
	 * 按命令更新状态并写应答报文体.
	 */
	protected void reply(String cmd, ByteBuffer in, ByteBuffer out) {
		switch (cmd) {
		case "02-00":
			out.put(new byte[] { 0, 0x02, (byte) 0x80 }).put(TYPE).put(address).put((byte) screenParaStatus);
			out.putShort((short) width).putShort((short) height).put((byte) colorType).put((byte) matrixType);
			return;
		case "02-01":
			screenOn = in.get() == 1;
			break;
		case "02-02":
			screenLocked = in.get() == 1;
			break;
		case "02-03": {
			String name = string(in);
			boolean lock = in.get() == 1;
			if (lock && !files.containsKey(name)) {
				nack(out, ErrorType.FILE_NOT_FOUND);
				return;
			}
			programLocked = lock;
			lockedProgram = lock ? name : "";
			lockDuration = in.getInt();
			lockNonvolatile = in.get();
			break;
		}
		case "02-04":
			brightnessMode = in.get();
			manualLevel = in.get();
			clockLevels = bytes(in, 24);
			sensorMin = in.get();
			sensorMax = in.get();
			break;
		case "02-05":
			clock = String.format("%04d-%02d-%02d %02d:%02d:%02d", in.getShort(), in.get(), in.get(), in.get(), in.get(), in.get());
			break;
		case "02-06":
			timings.clear();
			for (int n = in.getShort(); n > 0; n--)
				timings.add(String.format("%02d:%02d-%02d:%02d", in.get(), in.get(), in.get(), in.get()));
			break;
		case "02-07":
			timings.clear();
			break;
		case "02-08":
			out.put(new byte[] { 0, 0x02, (byte) 0x88, (byte) (screenOn ? 1 : 0), (byte) (screenLocked ? 1 : 0),
					(byte) (programLocked ? 1 : 0) }).put(Arrays.copyOf(lockedProgram.getBytes(), 4));
			out.put((byte) brightnessMode).put((byte) manualLevel);
			return;
		case "02-09":
			out.put(new byte[] { 0, 0x02, (byte) 0x89 }).put(TYPE).put(address).putInt(12345);
			return;
		case "02-0A":
			out.put(new byte[] { 0, 0x02, (byte) 0x8A }).put(activeFirmware.getBytes()).put("V5.0.1.0".getBytes());
			return;
		case "02-0B":
			activeFirmware = string(in);
			break;
		case "02-0C":
			screenOn = true;
			screenLocked = programLocked = false;
			lockedProgram = "";
			brightnessMode = 0;
			manualLevel = 15;
			timings.clear();
			resets++;
			break;
		case "02-0D":
			address = bytes(in, 2);
			break;
		case "01-05": {
			int n = in.getShort();
			if (n == 0)
				files.keySet().removeIf(name -> fileTypes.get(name) == 0);
			for (; n > 0; n--)
				files.remove(string(in));
			break;
		}
		case "04-01":
			out.put(new byte[] { 0, 0x04, (byte) 0x81, (byte) netMode }).putInt(received.size());
			return;
		case "05-00": {
			int id = in.get();
			in.get();
			in.get();
			in.getShort();
			List<String> programs = new java.util.ArrayList<String>();
			for (int n = in.getShort(); n > 0; n--)
				programs.add(string(in));
			in.getInt();
			dynamicAreas.put(id, String.join(",", programs) + "@" + in.getShort() + "x" + in.getShort());
			break;
		}
		case "05-01": {
			boolean all = in.get() == 1;
			for (int n = in.getShort(); n > 0; n--)
				dynamicAreas.remove((int) in.get());
			if (all)
				dynamicAreas.clear();
			break;
		}
		case "03-00":
			netMode = in.get();
			readStatic(in);
			break;
		case "04-00":
			netMode = in.get();
			readStatic(in);
			serverMode = in.get();
			serverIp = bytes(in, 4);
			serverPort = in.getShort() & 0xFFFF;
			break;
		case "01-01": {
			int type = in.get(), start = in.getShort(), count = in.getShort();
			List<String> names = files.keySet().stream().filter(n -> fileTypes.get(n) == type).sorted().skip(start)
					.limit(count).collect(Collectors.toList());
			out.put(new byte[] { 0, 0x01, (byte) 0x81 }).putShort((short) names.size());
			for (String name : names)
				out.put(Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8), 4)).put((byte) type).putInt(files.get(name).length);
			return;
		}
		case "01-02": {
			String name = string(in);
			int type = in.get(), size = in.getInt(), offset = in.getInt();
			boolean last = in.get() == 1;
			byte[] crc = bytes(in, 2), data = bytes(in, in.getShort() & 0xFFFF);
			if (offset == 0) {
				if (size > free(name)) {
					nack(out, ErrorType.NO_SPACE);
					return;
				}
				pending.put(name, new ByteArrayOutputStream());
			}
			ByteArrayOutputStream file = pending.get(name);
			if (file == null || file.size() != offset) {
				nack(out, ErrorType.CRC_ERROR);
				return;
			}
			file.write(data, 0, data.length);
			if (last) {
				pending.remove(name);
				byte[] whole = file.toByteArray();
				if (whole.length != size || !Arrays.equals(CRC.crc16(whole), crc)) {
					nack(out, ErrorType.CRC_ERROR);
					return;
				}
				files.put(name, whole);
				fileTypes.put(name, type);
				if (name.equals("C000")) {
					ByteBuffer config = ByteBuffer.wrap(whole).order(ByteOrder.LITTLE_ENDIAN);
					width = config.getShort();
					height = config.getShort();
					colorType = config.get();
					matrixType = config.get();
				}
			}
			break;
		}
		case "01-03": {
			byte[] file = files.get(string(in));
			int offset = in.getInt(), length = in.getShort() & 0xFFFF;
			if (file == null) {
				nack(out, ErrorType.FILE_NOT_FOUND);
				return;
			}
			byte[] part = Arrays.copyOfRange(file, Math.min(offset, file.length), Math.min(offset + length, file.length));
			out.put(new byte[] { 0, 0x01, (byte) 0x83 }).putInt(file.length).putShort((short) part.length).put(part);
			return;
		}
		case "01-04":
			out.put(new byte[] { 0, 0x01, (byte) 0x84 }).putInt(totalMemory).putInt(free(null));
			return;
		default:
			nack(out, ErrorType.UNKNOWN_CMD);
			return;
		}
		ack(out);
	}

	/**
	 * 除name外各文件占用后的剩余空间.
	 */
	public int free(String name) {
		int used = 0;
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			if (!file.getKey().equals(name))
				used += file.getValue().length;
		}
		return totalMemory - used;
	}

	static String string(ByteBuffer in) {
		return new String(bytes(in, 4), StandardCharsets.UTF_8).replace("\0", "");
	}

	private void readStatic(ByteBuffer in) {
		ip = bytes(in, 4);
		mask = bytes(in, 4);
		gateway = bytes(in, 4);
		netPort = in.getShort() & 0xFFFF;
	}

	static byte[] bytes(ByteBuffer in, int len) {
		byte[] v = new byte[len];
		in.get(v);
		return v;
	}

	static void ack(ByteBuffer out) {
		out.put(new byte[] { 0, 0, 0x01, 0, 0, 0, 0 });
	}

	static void nack(ByteBuffer out, ErrorType error) {
		out.put(new byte[] { error.value, 0, 0x02, 0, 0, 0, 0 });
	}
}
