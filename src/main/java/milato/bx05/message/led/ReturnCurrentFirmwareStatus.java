/*
 * Reply naming the running firmware; toString joins the name and version with a space and prints
 * "null" for a missing part.
 */
package milato.bx05.message.led;

import milato.bx05.message.Response;

/**
 * 当前运行的固件: 名称及版本.
 */
public class ReturnCurrentFirmwareStatus extends Response {

	private String firmwareName;

	private String firmwareVersion;

	public String getFirmwareName() {
		return firmwareName;
	}

	@Override
	public String toString() {
		return firmwareName + " " + firmwareVersion;
	}
}
