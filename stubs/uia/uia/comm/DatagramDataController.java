/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * 一个UDP端口及其目标地址, 负责收发数据报.
 */
public class DatagramDataController {

	private final DatagramSocket socket;

	private final InetSocketAddress target;

	DatagramDataController(int localPort, InetSocketAddress target) throws IOException {
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.setBroadcast(true);
		socket.bind(new InetSocketAddress(localPort));
		this.target = target;
	}

	void send(byte[] data) throws IOException {
		socket.send(new DatagramPacket(data, data.length, target));
	}

	byte[] receive() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
		socket.receive(packet);
		return java.util.Arrays.copyOf(packet.getData(), packet.getLength());
	}

	void close() {
		socket.close();
	}

	boolean isClosed() {
		return socket.isClosed();
	}
}
