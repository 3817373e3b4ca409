/*
 * Request for one chunk of a named file. BxFileReader.read sends it with offset set to the bytes
 * already read and length set to the controller's output buffer.
 */
package milato.bx05.cmd.ofs;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.ofs.ReturnFileBlock;

/**
 * 读取文件自offset起至多length字节.
 */
public class ReadFileBlockCmd extends Bx5GCmd<ReturnFileBlock> {

	private final String fileName;

	private final int offset;

	private final int length;

	public ReadFileBlockCmd(String fileName, int offset, int length) {
		super("ofs.ReadFileBlock", "ofs.ReturnFileBlock");
		this.fileName = fileName;
		this.offset = offset;
		this.length = length;
	}
}
