/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol.ho;

import uia.comm.protocol.Protocol;

/**
 * 以指定报头开始的数据.
 */
public class HOProtocol<C> extends Protocol<C> {

	private final byte[] head;

	public HOProtocol(byte[] head) {
		this.head = head;
	}

	@Override
	public boolean accept(byte[] data) {
		if (data.length < head.length)
			return false;
		for (int i = 0; i < head.length; i++) {
			if (data[i] != head[i])
				return false;
		}
		return true;
	}
}
