/*
 * Reply to a file read, holding the whole file's size and the bytes of this block.
 */
package milato.bx05.message.ofs;

import milato.bx05.message.Response;

/**
 * 读文件块应答: 文件大小及本块数据.
 */
public class ReturnFileBlock extends Response {

	private int fileSize;

	private byte[] data;

	public int getFileSize() {
		return fileSize;
	}

	public byte[] getData() {
		return data;
	}
}
