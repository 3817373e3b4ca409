/*
 * Reply with total and free storage in bytes; only free has a getter, and toString prints both
 * values.
 */
package milato.bx05.message.ofs;

import milato.bx05.message.Response;

/**
 * 存储空间应答: 总容量及剩余容量(字节).
 */
public class ReturnMemVolume extends Response {

	private int total;

	private int free;

	public int getFree() {
		return free;
	}

	@Override
	public String toString() {
		return "total=" + total + ", free=" + free;
	}
}
