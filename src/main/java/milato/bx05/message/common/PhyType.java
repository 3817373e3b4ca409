/*
 * Byte codes for the physical link type, read through value.
 */
package milato.bx05.message.common;

/**
 * 物理链路类型.
 */
public enum PhyType {
	ETHERNET((byte) 0x00),
	SERIAL((byte) 0x01),
	WIFI((byte) 0x02);

	public final byte value;

	private PhyType(byte value) {
		this.value = value;
	}
}
