/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

import java.util.List;

/**
 * 任一成员协议接受的数据即属于本协议.
 */
public class MultiProtocol<C> extends Protocol<C> {

	private final List<Protocol<MultiProtocolMonitor<C>>> protocols;

	public MultiProtocol(List<Protocol<MultiProtocolMonitor<C>>> protocols) {
		this.protocols = protocols;
	}

	@Override
	public boolean accept(byte[] data) {
		for (Protocol<MultiProtocolMonitor<C>> protocol : protocols) {
			if (protocol.accept(data))
				return true;
		}
		return false;
	}
}
