/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol.ng;

import uia.comm.protocol.Protocol;

/**
 * 不分帧: 任何数据都接受.
 */
public class NGProtocol<C> extends Protocol<C> {

	@Override
	public boolean accept(byte[] data) {
		return true;
	}
}
