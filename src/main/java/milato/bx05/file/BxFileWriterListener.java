package milato.bx05.file;

/**
 * 写文件的监听器.
 * 
 * @param <T> 写入器的所有者(控制器或屏)
 */
public interface BxFileWriterListener<T> {

	/**
	 * 文件fileName已写入written字节, 共total字节.
	 */
	void progress(T owner, String fileName, int written, int total);

	/**
	 * 文件fileName写完, success表示控制器已接收.
	 */
	void fileFinished(T owner, String fileName, boolean success);
}
