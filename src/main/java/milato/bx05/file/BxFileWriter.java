/*
 * Uploads files to a controller as a chain of WriteFileBlockCmd chunks. Each chunk holds at most
 * getOutputBuffer bytes and needs an OK reply before the next one is sent. Config and prayer-time
 * files use fixed ids from FileType.create(0). Program files use their own names and can be
 * written with or without a free-space check. Listeners get progress after each chunk and a result
 * for each file, with the owner given at construction; the async variants do the same work on a
 * new thread.
 */
package milato.bx05.file;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import milato.bx05.Bx5GController;
import milato.bx05.Bx5GException;
import milato.bx05.cmd.ofs.GetMemVolumeCmd;
import milato.bx05.cmd.ofs.WriteFileBlockCmd;
import milato.bx05.message.CRC;
import milato.bx05.message.common.FileType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;

/**
 * 向控制器写文件, 按控制器输出缓存大小分块, 每块需应答.
 * 
 * @param <T> 所有者, 回调时交给监听器
 */
public class BxFileWriter<T> {

	private final static Logger logger = LoggerFactory.getLogger(BxFileWriter.class);

	private final Bx5GController controller;

	private final T owner;

	private final List<BxFileWriterListener<T>> listeners = new CopyOnWriteArrayList<BxFileWriterListener<T>>();

	public BxFileWriter(Bx5GController controller, T owner) {
		this.controller = controller;
		this.owner = owner;
	}

	public void addListener(BxFileWriterListener<T> listener) {
		listeners.add(listener);
	}

	/**
	 * Wraps encoding errors in Bx5GException, so callers handle a single checked type.
	 */
	static byte[] serialize(String uiaId, Object file) throws Bx5GException {
		try {
			return DataExFactory.serialize("BXG5", uiaId, file);
		} catch (BlockCodecException ex) {
			throw new Bx5GException("encode " + uiaId + " failed", ex);
		}
	}

	public boolean writeConfig(ControllerConfigBxFile file) throws Bx5GException {
		byte[] data = file.encode();
		// The CRC is computed over the whole encoded file and sent with every chunk.
		return writeFile(FileType.CONFIG.create(0), FileType.CONFIG, data, CRC.crc16(data));
	}

	public boolean writePrayerTimeConfig(PrayerTimeConfigBxFile file) throws Bx5GException {
		byte[] data = file.encode();
		return writeFile(FileType.PRAYER_TIME.create(0), FileType.PRAYER_TIME, data, CRC.crc16(data));
	}

	/**
	 * 逐块写入文件, crc为整个文件的CRC16.
	 * 
	 * @return 每块都得到肯定应答返回真.
	 */
	public boolean writeFile(String fileId, FileType fileType, byte[] data, byte[] crc) {
		// The do-while sends at least one chunk, so an empty file still goes out as one
		// zero-length last chunk.
		int offset = 0;
		do {
			// Example: 1000 bytes with a 400-byte buffer gives chunks at 0, 400 and 800 of 400,
			// 400 and 200 bytes, and only the last one is flagged.
			int len = Math.min(controller.getOutputBuffer(), data.length - offset);
			WriteFileBlockCmd cmd = new WriteFileBlockCmd(fileId, fileType, data.length, offset,
					offset + len == data.length, crc, Arrays.copyOfRange(data, offset, offset + len));
			// Stops at the first failed chunk; later chunks are not sent and the last-chunk flag
			// never goes out.
			if (!controller.execute(cmd).isOK()) {
				logger.error(fileId + "> write block at " + offset + " failed");
				return false;
			}
			offset += len;
			// Progress reports the bytes acknowledged so far against the total.
			for (BxFileWriterListener<T> listener : listeners)
				listener.progress(owner, fileId, offset, data.length);
		} while (offset < data.length);
		return true;
	}

	public void writeFileAsync(final String fileId, final FileType fileType, final byte[] data, final byte[] crc) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The result reaches callers only through fileFinished.
				finished(fileId, writeFile(fileId, fileType, data, crc));
			}
		}).start();
	}

	/**
	 * 确认剩余空间足够后写入各节目.
	 * 
	 * @return 失败的节目数, 空间不足时为全部节目数且不写入.
	 */
	public int writePrograms(List<ProgramBxFile> pfs) throws Bx5GException {
		int size = 0;
		for (ProgramBxFile pf : pfs)
			size += pf.encode().length;
		// A non-OK reply to the memory query throws Bx5GCommException before anything is written.
		if (size > BxFileReader.reply(controller.execute(new GetMemVolumeCmd()), "check memory").getFree())
			return pfs.size();
		return writeProgramsQuickly(pfs);
	}

	/**
	 * 不检查空间直接写入各节目.
	 * 
	 * @return 失败的节目数.
	 */
	public int writeProgramsQuickly(List<ProgramBxFile> pfs) throws Bx5GException {
		int failed = 0;
		for (ProgramBxFile pf : pfs) {
			byte[] data = pf.encode();
			// A failure does not stop the remaining programs.
			boolean ok = writeFile(pf.getName(), FileType.PROGRAM, data, CRC.crc16(data));
			finished(pf.getName(), ok);
			if (!ok)
				failed++;
		}
		return failed;
	}

	public int writeProgramsAsync(List<ProgramBxFile> pfs) {
		return async(pfs, true);
	}

	public int writeProgramsAsyncQuickly(List<ProgramBxFile> pfs) {
		return async(pfs, false);
	}

	private int async(final List<ProgramBxFile> pfs, final boolean checkMemory) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (checkMemory)
						writePrograms(pfs);
					else
						writeProgramsQuickly(pfs);
				} catch (Bx5GException ex) {
					logger.error("write programs failed", ex);
				}
			}
		}).start();
		// Returns 0 at once; outcomes reach callers only through fileFinished, and a thrown
		// Bx5GException is only logged.
		return 0;
	}

	private void finished(String fileName, boolean success) {
		for (BxFileWriterListener<T> listener : listeners)
			listener.fileFinished(owner, fileName, success);
	}
}
