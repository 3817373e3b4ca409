/*
 * Reply to a ping with the controller's type, address and screen parameters. In the connect tests,
 * passing a ReturnPingStatus to connect stands in for the ping, and setScreenParaStatus is the
 * only setter.
 */
package milato.bx05.message.led;

import milato.bx05.message.Response;
import uia.utils.ByteUtils;

/**
 * ping应答: 控制器类型, 地址, 屏参状态, 屏宽高, 颜色及点阵类型.
 */
public class ReturnPingStatus extends Response {

	private byte[] controllerType;

	private byte[] controllerAddress;

	private int screenParaStatus;

	private int screenWidth;

	private int screenHeight;

	private int colorType;

	private int matrixType;

	public byte[] getControllerType() {
		return controllerType;
	}

	public byte[] getControllerAddress() {
		return controllerAddress;
	}

	public int getScreenParaStatus() {
		return screenParaStatus;
	}

	/**
	 * In the connect tests, a device status of 0 leaves the client unconfigured, and with
	 * CONFIG_READY set it makes connect fail.
	 */
	public void setScreenParaStatus(int screenParaStatus) {
		this.screenParaStatus = screenParaStatus;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getColorType() {
		return colorType;
	}

	public int getMatrixType() {
		return matrixType;
	}

	@Override
	public String toString() {
		// The type is null-checked before it is formatted as hex; the address and matrix type are
		// left out of this text.
		return "type=" + (controllerType == null ? null : ByteUtils.toHexString(controllerType)) + ", screen="
				+ screenWidth + "x" + screenHeight + ", color=" + colorType + ", paraStatus=" + screenParaStatus;
	}
}
