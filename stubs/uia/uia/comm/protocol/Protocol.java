/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 判断收到的数据是否属于本协议, 并通知处理器.
 */
public abstract class Protocol<C> {

	private String aliasName;

	private final List<ProtocolEventHandler<C>> handlers = new CopyOnWriteArrayList<ProtocolEventHandler<C>>();

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public void addMessageHandler(ProtocolEventHandler<C> handler) {
		handlers.add(handler);
	}

	/**
	 * 数据是否为本协议的一个完整报文.
	 */
	public abstract boolean accept(byte[] data);

	/**
	 * 通知处理器, 返回数据是否属于本协议.
	 */
	public boolean received(byte[] data) {
		boolean ok = accept(data);
		for (ProtocolEventHandler<C> handler : handlers) {
			if (ok)
				handler.messageReceived(null, new ProtocolEventArgs(data, null));
			else
				handler.messageError(null, new ProtocolEventArgs(data, "NOT_MATCH " + aliasName));
		}
		return ok;
	}
}
