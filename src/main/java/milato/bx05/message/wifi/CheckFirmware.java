/*
 * Reply holding the WiFi module's firmware version string, which can be read and written through
 * its accessors.
 */
package milato.bx05.message.wifi;

import milato.bx05.message.Response;

/**
 * WiFi模块固件版本应答.
 */
public class CheckFirmware extends Response {

	private String wifiFirmwareVer;

	public String getWifiFirmwareVer() {
		return wifiFirmwareVer;
	}

	public void setWifiFirmwareVer(String wifiFirmwareVer) {
		this.wifiFirmwareVer = wifiFirmwareVer;
	}
}
