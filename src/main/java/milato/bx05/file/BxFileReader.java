/*
 * Reads directories and files from a controller through its execute method, in chunks sized by the
 * controller's output buffer. browse pages through a directory and read assembles a whole file.
 * readConfig and readProgram decode those bytes with the BXG5 definitions. readProgramAsync runs
 * read on a new thread and reports to the listeners, passing the owner given at construction. The
 * static reply helper turns any non-OK response into Bx5GCommException and is shared with
 * BxFileWriter.
 */
package milato.bx05.file;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import milato.bx05.Bx5GCommException;
import milato.bx05.Bx5GController;
import milato.bx05.Bx5GException;
import milato.bx05.Bx5GResponseCmd;
import milato.bx05.cmd.ofs.GetDirBlockCmd;
import milato.bx05.cmd.ofs.ReadFileBlockCmd;
import milato.bx05.message.Response;
import milato.bx05.message.common.FileType;
import milato.bx05.message.file.ControllerConfigFile;
import milato.bx05.message.file.ProgramFile;
import milato.bx05.message.ofs.ReturnDirBlock;
import milato.bx05.message.ofs.ReturnFileBlock;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;

/**
 * 从控制器读取目录及文件, 按控制器输出缓存大小分块.
 * 
 * @param <T> 所有者, 回调时交给监听器
 */
public class BxFileReader<T> {

	private final Bx5GController controller;

	private final T owner;

	/**
	 * Copy-on-write, so listeners may be added while an async read is notifying them.
	 */
	private final List<BxFileReaderListener<T>> listeners = new CopyOnWriteArrayList<BxFileReaderListener<T>>();

	public BxFileReader(Bx5GController controller, T owner) {
		this.controller = controller;
		this.owner = owner;
	}

	public void addListener(BxFileReaderListener<T> listener) {
		listeners.add(listener);
	}

	/**
	 * 应答成功时返回应答, 否则抛出带错误类型的异常.
	 */
	static <R extends Response> R reply(Bx5GResponseCmd<R> resp, String what) throws Bx5GCommException {
		// NACKs, timeouts, send failures and replies whose error field is not NO are all treated
		// the same way.
		if (!resp.isOK())
			throw new Bx5GCommException(what + " failed, " + resp.getMessage(), resp.getErrorType());
		return resp.reply;
	}

	/**
	 * 列出指定类型的文件, 每次读count个, 直到某块不足count个.
	 */
	public List<ReturnDirBlock.FileInfo> browse(FileType fileType, int count) throws Bx5GCommException {
		List<ReturnDirBlock.FileInfo> files = new ArrayList<ReturnDirBlock.FileInfo>();
		// Example with count 10 and 23 files: blocks of 10, 10 and 3 are read, and the short block
		// ends the loop. With exactly 20 files, a third request returns an empty block.
		for (int start = 0;; start += count) {
			List<ReturnDirBlock.FileInfo> block = reply(controller.execute(new GetDirBlockCmd(fileType, start, count)),
					"browse").getFiles();
			files.addAll(block);
			// count must be positive; with 0, a block size can never be below it and the loop does
			// not end.
			if (block.size() < count)
				return files;
		}
	}

	/**
	 * 逐块读取整个文件.
	 */
	public byte[] read(String fileName) throws Bx5GCommException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ReturnFileBlock block;
		do {
			// The next offset equals the number of bytes received so far.
			block = reply(controller.execute(new ReadFileBlockCmd(fileName, out.size(), controller.getOutputBuffer())),
					"read " + fileName);
			out.write(block.getData(), 0, block.getData().length);
		} while (out.size() < block.getFileSize() && block.getData().length > 0);
		return out.toByteArray();
	}

	public ControllerConfigFile readConfig(String fileName) throws Bx5GException {
		try {
			// Decode failures become Bx5GException, whereas readProgram lets BlockCodecException
			// through.
			return DataExFactory.deserialize("BXG5", "file.ControllerConfigFile", read(fileName));
		} catch (BlockCodecException ex) {
			throw new Bx5GException("decode " + fileName + " failed", ex);
		}
	}

	public ProgramFile readProgram(String fileName) throws Bx5GException, BlockCodecException {
		return DataExFactory.deserialize("BXG5", "file.ProgramFile", read(fileName));
	}

	/**
	 * 在新线程读取节目文件, 保存到filePath后通知监听器.
	 */
	public void readProgramAsync(final String fileName, final String filePath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure, whether reading or saving the local file, goes to readFailed
					// and skips readFinished.
					Files.write(Paths.get(filePath), read(fileName));
				} catch (Exception ex) {
					for (BxFileReaderListener<T> listener : listeners)
						listener.readFailed(owner, fileName, ex);
					return;
				}
				for (BxFileReaderListener<T> listener : listeners)
					listener.readFinished(owner, fileName, filePath);
			}
		}).start();
	}
}
