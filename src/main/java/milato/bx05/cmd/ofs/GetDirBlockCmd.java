/*
 * Request for one page of a directory listing; BxFileReader.browse sends it repeatedly, moving
 * start forward by count each time.
 */
package milato.bx05.cmd.ofs;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.common.FileType;
import milato.bx05.message.ofs.ReturnDirBlock;

/**
 * 读取一个目录块: 指定类型的文件自start起至多count个.
 */
public class GetDirBlockCmd extends Bx5GCmd<ReturnDirBlock> {

	private final byte fileType;

	private final int start;

	private final int count;

	public GetDirBlockCmd(FileType fileType, int start, int count) {
		super("ofs.GetDirBlock", "ofs.ReturnDirBlock");
		// Only the enum's byte code is kept.
		this.fileType = fileType.value;
		this.start = start;
		this.count = count;
	}
}
