/*
 * Callback for BxFileReader.readProgramAsync. It runs on the reader's worker thread, and each
 * listener gets either readFinished or readFailed for each request.
 */
package milato.bx05.file;

/**
 * 异步读文件的监听器.
 * 
 * @param <T> 读取器的所有者(控制器或屏)
 */
public interface BxFileReaderListener<T> {

	/**
	 * 文件已读取并保存到filePath.
	 */
	void readFinished(T owner, String fileName, String filePath);

	void readFailed(T owner, String fileName, Exception ex);
}
