/*
 * Base for every command: a Request that also names the definitions used to encode it and to
 * decode its reply. It fixes the reply type T returned by Bx5GController.execute.
 */
package milato.bx05.cmd;

import milato.bx05.message.Request;
import milato.bx05.message.Response;

/**
 * 命令: 请求报文定义名称, 应答报文定义名称及请求本身.
 * 
 * @param <T> 应答类型
 */
public abstract class Bx5GCmd<T extends Response> extends Request {

	public final String requestName;

	public final String replyName;

	protected Bx5GCmd(String requestName, String replyName) {
		this.requestName = requestName;
		this.replyName = replyName;
	}
}
