/*
 * Request with no fields whose reply is decoded as tcp.ReturnHealth.
 */
package milato.bx05.cmd.tcp;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.tcp.ReturnHealth;

/**
 * 查询控制器健康状态.
 */
public class CheckHealthCmd extends Bx5GCmd<ReturnHealth> {

	public CheckHealthCmd() {
		super("tcp.CheckHealth", "tcp.ReturnHealth");
	}
}
