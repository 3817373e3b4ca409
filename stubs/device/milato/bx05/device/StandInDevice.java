/*
 * Base of the stand-in devices (a device is not rebuilt): a UDP socket on the address and port it
 * is given, answering each datagram to its sender after a short delay.
 */
package milato.bx05.device;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class StandInDevice implements Closeable {

	/** how long an answer waits, in milliseconds */
	public volatile int delay = 30;

	private final DatagramSocket socket;

	private final ScheduledExecutorService replies = Executors.newSingleThreadScheduledExecutor();

	protected StandInDevice(String address, int port) throws Exception {
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(address, port));
		Thread t = new Thread(this::listen, getClass().getSimpleName());
		t.setDaemon(true);
		t.start();
	}

	/**
	 * 应答一个数据报.
	 */
	protected abstract byte[] answer(byte[] datagram) throws Exception;

	@Override
	public void close() {
		socket.close();
		replies.shutdownNow();
	}

	private void listen() {
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
				socket.receive(packet);
				byte[] reply = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
				DatagramPacket out = new DatagramPacket(reply, reply.length, packet.getSocketAddress());
				replies.schedule(() -> {
					socket.send(out);
					return null;
				}, delay, TimeUnit.MILLISECONDS);
			} catch (Exception ex) {
				if (!socket.isClosed())
					ex.printStackTrace();
			}
		}
	}
}
