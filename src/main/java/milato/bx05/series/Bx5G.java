/*
 * Fills the fixed destination, source and device type bytes of a header; each call installs new
 * arrays.
 */
package milato.bx05.series;

import milato.bx05.message.Bx05MessageHeader;

/**
 * BX5G系列机型: 填写报文头的固定字段.
 */
public class Bx5G {

	public void apply(Bx05MessageHeader header) {
		header.setDstAddr(new byte[] { 0x01, 0x00 });
		header.setSrcAddr(new byte[] { 0x00, (byte) 0x80 });
		header.setDeviceType(new byte[] { (byte) 0xFE, 0x00 });
	}
}
