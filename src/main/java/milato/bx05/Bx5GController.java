/*
 * Base for transports that talk to one controller. Subclasses supply the raw send methods and the
 * header, while this class turns replies into Bx5GResponseCmd. It keeps the last ping status and
 * derives the screen profile, series, timeout and block size from it. A successful ping must come
 * before getScreenProfile and getSeries return values, and before getControllerAddress can be
 * called. execute is synchronized, so concurrent execute calls run one at a time and each restores
 * TIMEOUT before the next starts. The file readers and writers created here use getOutputBuffer as
 * their chunk size.
 */
package milato.bx05;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.file.BxFileReader;
import milato.bx05.file.BxFileWriter;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.Request;
import milato.bx05.message.Response;
import milato.bx05.message.common.PhyType;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.series.Bx5G;
import milato.db.Factory;
import milato.db.xml.Bx05SeriesType;

import uia.utils.ByteUtils;

/**
 * 控制器通讯抽象类: 报文头, 命令执行, ping状态及屏参.
 */
public abstract class Bx5GController {

	public enum RunMode {
		CLIENT, SERVER
	}

	protected final Bx5G bx5g;

	/**
	 * Must be set by the subclass before ping or the bug* setters, since updatePingStatus and
	 * those setters write into it.
	 */
	protected Bx05MessageHeader header;

	/**
	 * 等待应答的时间(毫秒), 取自控制器系列的短命令超时.
	 */
	protected int TIMEOUT = 7000;

	/**
	 * Null until the first successful ping.
	 */
	private ReturnPingStatus pingStatus;

	private Bx5GScreenProfile screenProfile;

	private Bx05SeriesType series;

	/**
	 * Chunk size in bytes until a ping finds a series or changeOutputBuffer is called.
	 */
	private int outputBuffer = 400;

	protected Bx5GController(Bx5G bx5g) {
		this.bx5g = bx5g;
	}

	public abstract String getName();

	public abstract RunMode getRunMode();

	public abstract boolean isConnected();

	public abstract void disconnect();

	public abstract byte[] send(Bx05MessageHeader header, Request req, String uiaID);

	public abstract byte[] send(Request req, String uiaID);

	public abstract byte[] send(byte[] req);

	/**
	 * 交易号: 源地址及目标地址.
	 */
	protected String genTxId(Bx05MessageHeader header) {
		byte[] src = header.getSrcAddr();
		byte[] dst = header.getDstAddr();
		// Uses only the first two bytes of each address.
		return ByteUtils.toHexString(new byte[] { src[0], src[1], dst[0], dst[1] }, "-");
	}

	/**
	 * 记录ping状态: 控制器地址, 屏参, 系列及其超时与写缓存.
	 */
	protected void updatePingStatus(ReturnPingStatus status) {
		pingStatus = status;
		// Rebuilt on every successful ping, so a changed screen size or color type is picked up.
		screenProfile = new Bx5GScreenProfile(status.getScreenWidth(), status.getScreenHeight(),
				status.getColorType(), status.getMatrixType());
		// A null address keeps the header's current destination.
		if (status.getControllerAddress() != null)
			header.setDstAddr(status.getControllerAddress());
		try {
			// A lookup failure is rethrown unchecked because ping declares no checked exceptions.
			series = Factory.getIstance().findSeries(status.getControllerType());
		} catch (Bx5GException ex) {
			throw new IllegalStateException(ex);
		}
		// With an unknown series (null), the previous timeout and block size are kept.
		if (series != null) {
			TIMEOUT = series.getShortTimeout();
			outputBuffer = series.getWriteBuffer();
		}
	}

	public Bx5GResponseCmd<ReturnPingStatus> ping() {
		// Sends an anonymous Request with no fields under the led.Ping definition.
		Bx5GResponseCmd<ReturnPingStatus> resp = Bx5GResponseCmd.create("led.ReturnPingStatus",
				send(new Request() {
				}, "led.Ping"));
		// Only an OK reply updates state; a NACK, timeout or send failure leaves the previous
		// status in place.
		if (resp.isOK())
			updatePingStatus(resp.reply);
		return resp;
	}

	public <T extends Response> Bx5GResponseCmd<T> execute(Bx5GCmd<T> cmd) {
		return execute(cmd, true);
	}

	/**
	 * 执行命令.
	 * 
	 * @param shortCmd 为假时(如重启类命令)按系列的长命令超时等待.
	 */
	public synchronized <T extends Response> Bx5GResponseCmd<T> execute(Bx5GCmd<T> cmd, boolean shortCmd) {
		// Saved so that the finally block restores the short timeout even if send throws.
		int timeout = TIMEOUT;
		// Without a known series, long commands also use the short timeout.
		if (!shortCmd && series != null)
			TIMEOUT = series.getLongTimeout();
		try {
			return Bx5GResponseCmd.create(cmd.replyName, send(cmd, cmd.requestName));
		} finally {
			TIMEOUT = timeout;
		}
	}

	public boolean isConfigured() {
		// Also false before any successful ping.
		return pingStatus != null && pingStatus.getScreenParaStatus() != 0;
	}

	public byte[] getControllerAddress() {
		// Requires a successful ping first, because pingStatus is null until then.
		return pingStatus.getControllerAddress();
	}

	public Bx05SeriesType getSeries() {
		return series;
	}

	public Bx5GScreenProfile getScreenProfile() {
		return screenProfile;
	}

	/**
	 * 写文件的分块大小(字节), 默认为系列的写缓存.
	 */
	public void changeOutputBuffer(int bufferSize) {
		// The next successful ping that finds a series overwrites this value.
		outputBuffer = bufferSize;
	}

	public int getOutputBuffer() {
		return outputBuffer;
	}

	public BxFileReader<Bx5GController> createFileReader() {
		return createFileReader(this);
	}

	/**
	 * 读取器的监听器回调时得到owner.
	 */
	public <T> BxFileReader<T> createFileReader(T owner) {
		return new BxFileReader<T>(this, owner);
	}

	public BxFileWriter<Bx5GController> createFileWriter() {
		return createFileWriter(this);
	}

	/**
	 * 写入器的监听器回调时得到owner.
	 */
	public <T> BxFileWriter<T> createFileWriter(T owner) {
		return new BxFileWriter<T>(this, owner);
	}

	/**
	 * Writes into the shared header used for later requests.
	 */
	public void bugConstSeq(Integer constSeq) {
		header.setConstSeq(constSeq);
	}

	/**
	 * Stores the enum's raw value in the header.
	 */
	public void bugPhyType(PhyType phyType) {
		header.setPhyType(phyType.value);
	}
}
