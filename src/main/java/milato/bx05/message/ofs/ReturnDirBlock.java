/*
 * Reply holding one block of directory entries; each FileInfo holds a name, a type code and a
 * size, and only the name has a getter.
 */
package milato.bx05.message.ofs;

import java.util.List;

import milato.bx05.message.Response;

/**
 * 目录块应答: 一段文件信息.
 */
public class ReturnDirBlock extends Response {

	private List<FileInfo> files;

	public List<FileInfo> getFiles() {
		return files;
	}

	/**
	 * 文件信息: 名称, 类型及大小.
	 */
	public static class FileInfo {

		private String fileName;

		private int fileType;

		private int fileSize;

		public String getFileName() {
			return fileName;
		}
	}
}
