/*
 * Reply with the network mode and a count of handled requests; only the count has a getter, and
 * toString prints both.
 */
package milato.bx05.message.tcp;

import milato.bx05.message.Response;

/**
 * 健康状态: 网络模式及已处理的请求数.
 */
public class ReturnHealth extends Response {

	private int netMode;

	private int requests;

	public int getRequests() {
		return requests;
	}

	@Override
	public String toString() {
		return "netMode=" + netMode + ", requests=" + requests;
	}
}
