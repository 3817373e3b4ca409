/*
 * Request with no fields whose reply is decoded as led.ReturnControllerID.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.led.ReturnControllerID;

/**
 * 读取控制器ID.
 */
public class ReadControllerIDCmd extends Bx5GCmd<ReturnControllerID> {

	public ReadControllerIDCmd() {
		super("led.ReadControllerID", "led.ReturnControllerID");
	}
}
