/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol.htx;

import uia.comm.protocol.Protocol;

/**
 * 以headCount个head开始, 以tail结束的数据.
 */
public class HTxProtocol<C> extends Protocol<C> {

	private final byte head;

	private final int headCount;

	private final byte tail;

	public HTxProtocol(byte head, int headCount, byte tail) {
		this.head = head;
		this.headCount = headCount;
		this.tail = tail;
	}

	@Override
	public boolean accept(byte[] data) {
		if (data.length <= headCount || data[data.length - 1] != tail)
			return false;
		for (int i = 0; i < headCount; i++) {
			if (data[i] != head)
				return false;
		}
		return true;
	}
}
