/*
 * Request carrying a list of file names to delete; answered by ACK.
 */
package milato.bx05.cmd.ofs;

import java.util.ArrayList;
import java.util.List;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 删除文件; 无文件名时删除所有节目.
 */
public class FileDeleteCmd extends Bx5GCmd<ACK> {

	private List<String> fileNames = new ArrayList<String>();

	public FileDeleteCmd() {
		super("ofs.FileDelete", "global.ACK");
	}

	/**
	 * Returns the live list; callers may add names to it or replace it with setFileNames.
	 */
	public List<String> getFileNames() {
		return fileNames;
	}

	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}
}
