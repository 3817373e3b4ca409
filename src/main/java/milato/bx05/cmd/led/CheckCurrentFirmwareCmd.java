/*
 * Request with no fields whose reply is decoded as led.ReturnCurrentFirmwareStatus.
 */
package milato.bx05.cmd.led;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.led.ReturnCurrentFirmwareStatus;

/**
 * 查询当前固件.
 */
public class CheckCurrentFirmwareCmd extends Bx5GCmd<ReturnCurrentFirmwareStatus> {

	public CheckCurrentFirmwareCmd() {
		super("led.CheckCurrentFirmware", "led.ReturnCurrentFirmwareStatus");
	}
}
