/*
 * Carries the addressing and sequence fields of a message header. Bx5G.apply fills the fixed
 * addresses, reSeq picks the sequence number for the next message, and clone gives a separate
 * header object to work on.
 */
package milato.bx05.message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 27字节报文头: 目标地址, 源地址, 协议版本, 物理类型, 设备类型, 序号; 长度及校验由打包填写.
 */
public class Bx05MessageHeader implements Cloneable {

	/**
	 * Shared by every header in the JVM, so headers without a fixed sequence number draw
	 * interleaved, increasing numbers until the int wraps.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();

	private byte[] dstAddr;

	private byte[] srcAddr;

	private byte protocolVer;

	private byte phyType;

	private byte[] deviceType;

	private int seq;

	/**
	 * When this is null, reSeq takes the next shared counter value; when it is set, every reSeq
	 * reuses this number.
	 */
	private Integer constSeq;

	public byte[] getDstAddr() {
		return dstAddr;
	}

	public void setDstAddr(byte[] dstAddr) {
		this.dstAddr = dstAddr;
	}

	public byte[] getSrcAddr() {
		return srcAddr;
	}

	public void setSrcAddr(byte[] srcAddr) {
		this.srcAddr = srcAddr;
	}

	public int getProtocolVer() {
		// Masking with 0xFF returns 0 to 255 rather than a negative number for bytes above 0x7F.
		return protocolVer & 0xFF;
	}

	public void setPhyType(byte phyType) {
		this.phyType = phyType;
	}

	public void setDeviceType(byte[] deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * 固定序号, null表示每次递增.
	 */
	public void setConstSeq(Integer constSeq) {
		this.constSeq = constSeq;
	}

	/**
	 * 取下一个序号.
	 */
	public void reSeq() {
		seq = constSeq != null ? constSeq : SEQ.incrementAndGet();
	}

	@Override
	public Bx05MessageHeader clone() {
		try {
			// super.clone is shallow, so the address and device type arrays are shared with the
			// original, and changing their contents through one header changes the other.
			return (Bx05MessageHeader) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
