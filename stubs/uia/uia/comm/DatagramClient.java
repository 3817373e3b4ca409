/*
 * Stand-in for the uia.comm library (not served by any registry), written from how this project
 * calls it: a UDP client that frames data with its MessageManager, matches replies to waiting sends
 * by transaction id and hands call-ins to their handlers.
 */
package uia.comm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import uia.comm.protocol.Protocol;

public class DatagramClient {

	private final Protocol<DatagramDataController> protocol;

	private final MessageManager manager;

	private final String name;

	private final Map<String, MessageCallIn<DatagramDataController>> callIns = new ConcurrentHashMap<String, MessageCallIn<DatagramDataController>>();

	private final Map<String, BlockingQueue<byte[]>> callOuts = new ConcurrentHashMap<String, BlockingQueue<byte[]>>();

	private volatile DatagramDataController controller;

	public DatagramClient(Protocol<DatagramDataController> protocol, MessageManager manager, String name) {
		this.protocol = protocol;
		this.manager = manager;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Protocol<DatagramDataController> getProtocol() {
		return protocol;
	}

	public void registerCallin(MessageCallIn<DatagramDataController> callIn) {
		callIns.put(callIn.getCmdName(), callIn);
	}

	/**
	 * 绑定本地端口localPort, 数据报发往address:port.
	 */
	public boolean connect(String address, int port, int localPort) {
		disconnect();
		try {
			final DatagramDataController dc = new DatagramDataController(localPort, new InetSocketAddress(address, port));
			controller = dc;
			Thread receiver = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!dc.isClosed()) {
						try {
							received(dc, dc.receive());
						} catch (IOException ex) {
							// 关闭时结束
						}
					}
				}
			}, name + "-recv");
			receiver.setDaemon(true);
			receiver.start();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	public boolean isConnected() {
		return controller != null;
	}

	public void disconnect() {
		if (controller != null) {
			controller.close();
			controller = null;
		}
	}

	public void send(byte[] data) throws SocketException {
		DatagramDataController dc = controller;
		if (dc == null)
			throw new SocketException(name + " not connected");
		try {
			dc.send(manager.encode(data));
		} catch (IOException ex) {
			throw new SocketException(ex.getMessage());
		}
	}

	/**
	 * 发送并等待交易号txId的应答, 逾时返回null.
	 */
	public byte[] send(byte[] data, String txId, long timeout) throws SocketException {
		BlockingQueue<byte[]> reply = new ArrayBlockingQueue<byte[]>(1);
		callOuts.put(txId, reply);
		try {
			send(data);
			return reply.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException ex) {
			return null;
		} finally {
			callOuts.remove(txId, reply);
		}
	}

	private void received(final DatagramDataController dc, byte[] data) {
		if (!protocol.received(data))
			return;
		final byte[] message = manager.decode(data);
		if (!manager.validate(message))
			return;
		String cmd = manager.findCmd(message);
		if (cmd == null)
			return;
		if (manager.isCallIn(cmd)) {
			final MessageCallIn<DatagramDataController> callIn = callIns.get(cmd);
			if (callIn != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						callIn.execute(message, dc);
					}
				}).start();
			}
			return;
		}
		BlockingQueue<byte[]> reply = callOuts.remove(manager.findTx(message));
		if (reply != null)
			reply.offer(message);
	}
}
