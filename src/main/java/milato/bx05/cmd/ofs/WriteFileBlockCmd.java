/*
 * One chunk of a file upload; BxFileWriter.writeFile sends a sequence of these. Each chunk repeats
 * the total size and the whole-file CRC, so the controller can check the file when the last chunk
 * arrives.
 */
package milato.bx05.cmd.ofs;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.common.FileType;
import milato.bx05.message.global.ACK;

/**
 * 写入文件的一块. 末块到达且整个文件的CRC相符时控制器保存该文件.
 */
public class WriteFileBlockCmd extends Bx5GCmd<ACK> {

	private final String fileName;

	private final byte fileType;

	private final int fileSize;

	private final int offset;

	/**
	 * True only for the chunk whose end reaches fileSize.
	 */
	private final boolean last;

	private final byte[] crc;

	private final byte[] data;

	public WriteFileBlockCmd(String fileName, FileType fileType, int fileSize, int offset, boolean last, byte[] crc,
			byte[] data) {
		super("ofs.WriteFileBlock", "global.ACK");
		this.fileName = fileName;
		this.fileType = fileType.value;
		this.fileSize = fileSize;
		this.offset = offset;
		this.last = last;
		this.crc = crc;
		this.data = data;
	}
}
