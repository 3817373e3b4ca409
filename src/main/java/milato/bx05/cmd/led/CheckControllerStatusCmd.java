/*
 * Request with no fields whose reply is decoded as led.ReturnControllerStatus.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.led.ReturnControllerStatus;

/**
 * 查询控制器状态.
 */
public class CheckControllerStatusCmd extends Bx5GCmd<ReturnControllerStatus> {

	public CheckControllerStatusCmd() {
		super("led.CheckControllerStatus", "led.ReturnControllerStatus");
	}
}
