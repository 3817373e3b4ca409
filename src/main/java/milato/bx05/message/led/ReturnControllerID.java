/*
 * Reply carrying the controller id bytes; toString formats them with ByteUtils.toHexString, using
 * "-" as the separator.
 */
package milato.bx05.message.led;

import milato.bx05.message.Response;
import uia.utils.ByteUtils;

/**
 * 控制器ID(8字节).
 */
public class ReturnControllerID extends Response {

	private byte[] controllerId;

	public byte[] getControllerId() {
		return controllerId;
	}

	@Override
	public String toString() {
		return ByteUtils.toHexString(controllerId, "-");
	}
}
