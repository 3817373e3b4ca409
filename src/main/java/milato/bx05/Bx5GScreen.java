package milato.bx05;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import milato.bx05.area.DynamicBxArea;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.cmd.dyn7.DeleteDynamicAreaCmd;
import milato.bx05.cmd.dyn7.UpdateDynamicAreaCmd;
import milato.bx05.cmd.led.CancelScreenTimingOnOffCmd;
import milato.bx05.cmd.led.CheckControllerStatusCmd;
import milato.bx05.cmd.led.CheckCurrentFirmwareCmd;
import milato.bx05.cmd.led.FirmwareActivateCmd;
import milato.bx05.cmd.led.ModifyBrightnessCmd;
import milato.bx05.cmd.led.ProgramLockCmd;
import milato.bx05.cmd.led.ReadControllerIDCmd;
import milato.bx05.cmd.led.ScreenLockCmd;
import milato.bx05.cmd.led.ScreenTimingOnOffCmd;
import milato.bx05.cmd.led.SetDstAddressCmd;
import milato.bx05.cmd.led.SwitchOnOffScreenCmd;
import milato.bx05.cmd.led.SystemClockCorrectCmd;
import milato.bx05.cmd.led.SystemResetCmd;
import milato.bx05.cmd.ofs.FileDeleteCmd;
import milato.bx05.cmd.ofs.GetMemVolumeCmd;
import milato.bx05.cmd.tcp.CheckHealthCmd;
import milato.bx05.cmd.tcp.SetupAddressCmd;
import milato.bx05.file.BxFileReader;
import milato.bx05.file.BxFileReaderListener;
import milato.bx05.file.BxFileWriter;
import milato.bx05.file.BxFileWriterListener;
import milato.bx05.file.ControllerConfigBxFile;
import milato.bx05.file.PrayerTimeConfigBxFile;
import milato.bx05.file.ProgramBxFile;
import milato.bx05.message.Response;
import milato.bx05.message.common.ErrorType;
import milato.bx05.message.common.FileType;
import milato.bx05.message.common.PhyType;
import milato.bx05.message.file.ControllerConfigFile;
import milato.bx05.message.file.ProgramFile;
import milato.bx05.message.global.ACK;
import milato.bx05.message.global.NACK;
import milato.bx05.message.led.ReturnControllerID;
import milato.bx05.message.led.ReturnControllerStatus;
import milato.bx05.message.led.ReturnCurrentFirmwareStatus;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.message.ofs.ReturnDirBlock;
import milato.bx05.message.ofs.ReturnMemVolume;
import milato.bx05.message.tcp.EthernetSetIP;
import milato.bx05.message.tcp.ReturnHealth;

import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * 控制器抽象类, 封装了针对BX5G系列的功能操作.
 */
public abstract class Bx5GScreen {

	// 别名
	private String aliasName;

	// 控制器的通讯对象
	private Bx5GController controller;

	// 唯一标识
	private final String id;

	/**
	 * Construction fails unless Bx5GEnv has been loaded. The id comes from the clock in
	 * milliseconds, so two screens built in the same millisecond get the same id.
	 */
	protected Bx5GScreen(String aliasName) {
		if (!Bx5GEnv.isLoaded())
			throw new RuntimeException("Call Bx5GEnv.initial() first");
		this.aliasName = aliasName;

		// 控制器唯一标识由构造时间决定
		id = System.currentTimeMillis() + "";
	}

	/*
	 * 判断控制器是否配置过. 如果真表示配置过. 若假表示没有配置或尚无控制器.
	 */
	public boolean isConfigured() {
		// Reports false, rather than throwing, while no controller has been attached.
		return controller != null ? controller.isConfigured() : false;
	}

	/**
	 * 获取本控制器对象的唯一标识. 其由控制器对象构建时的系统时间决定.
	 * 
	 * @return 获取构建时通过JVM时间返回的唯一标识
	 */
	public String getId() {
		return id;
	}

	/**
	 * 获取控制器当前运行模式.
	 * 
	 * @return 返回运行模式.
	 */
	public Bx5GController.RunMode getRunMode() {
		// Like most methods below, this dereferences controller directly, so it throws
		// NullPointerException until setController has been called.
		return controller.getRunMode();
	}

	/**
	 * 获取本控制器别名.
	 * 
	 * @return 返回别名.
	 */
	public String getAliasName() {
		return aliasName;
	}

	/**
	 * 设定控制器别名.
	 * 
	 * @param aliasName
	 *            新的别名字符串.
	 */
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * 获取控制器的网络标识.
	 * 
	 * @return 返回网络标识.
	 */
	public abstract String getNetId();

	/**
	 * 是否已连接, 即网络是否通畅.
	 * 
	 * @return 连接通畅返回真, 否则返回假.
	 */
	public boolean isConnected() {
		return getController().isConnected();
	}

	/**
	 * 获取控制器地址的可读字符串.
	 * 
	 * @return 返回以"-"分隔的16进制编码字符串.
	 */
	public String getControllerAddress() {
		// Formats the raw address bytes as hex joined by "-".
		return ByteUtils.toHexString(controller.getControllerAddress(), "-");
	}

	public Result<ACK> writeControllerAddress(final byte[] addr) {
		return new Result<ACK>(controller.execute(new SetDstAddressCmd(addr)));
	}

	/**
	 * 返回控制器类型.
	 * 
	 * @return 返回控制器系列名称.
	 */
	public String getControllerType() {
		return controller.getSeries().getName();
	}

	/**
	 * 断开控制器通讯连接.
	 */
	public void disconnect() {
		if (controller != null)
			controller.disconnect();
	}

	/**
	 * 更改控制器输出缓存大小.
	 * 
	 * @param bufferSize
	 *            新的缓存大小.
	 */
	public void changeOutputBuffer(int bufferSize) {
		controller.changeOutputBuffer(bufferSize);
	}

	/**
	 * 获取控制器配置文件Profile.
	 * 
	 * @return 返回控制器对应的配置文件Profile.
	 */
	public Bx5GScreenProfile getProfile() {
		return controller.getScreenProfile();
	}

	/**
	 * 检测各存储空间容量及空间大小.
	 * 
	 * @return 返回各存储空间容量及空间大小.
	 */
	public Result<ReturnMemVolume> checkMemVolumes() {
		return new Result<ReturnMemVolume>(controller
				.execute(new GetMemVolumeCmd()));
	}

	/**
	 * 检测控制器当前状态.
	 * 
	 * @return 返回ping状态信息.
	 */
	public Result<ReturnPingStatus> ping() {
		return new Result<ReturnPingStatus>(controller.ping());
	}

	/**
	 * 锁定指定节目.
	 * 
	 * @param programId
	 *            锁定节目编号.
	 * @param lockDuration
	 *            锁定时长.
	 * 
	 * @return 返回锁定执行回执.
	 */
	public Result<ACK> lockProgram(int programId, int lockDuration) {
		return lockProgram(FileType.PROGRAM.create(programId), lockDuration);
	}

	/**
	 * 锁定指定节目.
	 * 
	 * @param programId
	 *            锁定节目编号.
	 * @param lockDuration
	 *            锁定时长.
	 * @param nonvolatile
	 *            保存到flash.
	 * @return 返回锁定执行回执.
	 */
	public Result<ACK> lockProgram(int programId, int lockDuration,
			byte nonvolatile) {
		return lockProgram(FileType.PROGRAM.create(programId), lockDuration,
				nonvolatile);
	}

	/**
	 * 锁定指定节目.
	 * 
	 * @param programName
	 *            锁定节目名称.
	 * @param lockDuration
	 *            锁定时长.
	 * 
	 * @return 返回锁定执行回执.
	 */
	public Result<ACK> lockProgram(String programName, int lockDuration) {
		// The duration is multiplied by 100 before it is sent, so 5 becomes 500. Values above
		// Integer.MAX_VALUE / 100 wrap around.
		return new Result<ACK>(controller.execute(new ProgramLockCmd(
				programName, true, lockDuration * 100)));
	}

	/**
	 * 锁定指定节目.
	 * 
	 * @param programName
	 *            锁定节目名称.
	 * @param lockDuration
	 *            锁定时长.
	 * @param nonvolatile
	 *            保存到flash(固化).
	 * @return 返回锁定执行回执.
	 */
	public Result<ACK> lockProgram(String programName, int lockDuration,
			byte nonvolatile) {
		// Uses the same times-100 scaling as the overload without nonvolatile. The flag byte is
		// passed through unchanged.
		return new Result<ACK>(controller.execute(new ProgramLockCmd(
				programName, true, lockDuration * 100, nonvolatile)));
	}

	/**
	 * 解锁指定节目.
	 * 
	 * @param programId
	 *            解锁节目编号.
	 * 
	 * @return 返回解锁执行回执.
	 */
	public Result<ACK> unlockProgram(int programId) {
		return unlockProgram(FileType.PROGRAM.create(programId));
	}

	/**
	 * 解锁指定节目.
	 * 
	 * @param programName
	 *            解锁节目名称.
	 * 
	 * @return 返回解锁执行回执.
	 */
	public Result<ACK> unlockProgram(String programName) {
		// Unlocking reuses the lock command with the flag set to false and a fixed value of 100.
		return new Result<ACK>(controller.execute(new ProgramLockCmd(
				programName, false, 100)));
	}

	/**
	 * 锁定屏幕.
	 * 
	 * @return 返回锁定执行回执.
	 */
	public Result<ACK> lock() {
		return new Result<ACK>(controller.execute(new ScreenLockCmd(true)));
	}

	/**
	 * 解锁屏幕.
	 * 
	 * @return 返回解锁执行回执.
	 */
	public Result<ACK> unlock() {
		return new Result<ACK>(controller.execute(new ScreenLockCmd(false)));
	}

	/**
	 * 重置参数, 即恢复出厂参数.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> reset2Factory() {
		// Unlike most commands here, this one goes through the two-argument execute with false.
		return new Result<ACK>(controller.execute(new SystemResetCmd(), false));
	}

	/**
	 * 读取控制器ID.
	 * 
	 * @return 返回控制器ID.
	 */
	public Result<ReturnControllerID> readControllerId() {
		return new Result<ReturnControllerID>(controller
				.execute(new ReadControllerIDCmd()));
	}

	/**
	 * 手动设置控制器屏幕亮度.
	 * 
	 * @param level
	 *            亮度等级.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> manualBrightness(byte level) {
		ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.MANUAL);
		cmd.setupManualBrightness(level);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 设置时间段亮度.
	 * 
	 * @param env
	 *            新的时间段亮度配置信息.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> clockBrightness(Bx5GBrightnessClockEnv env) {
		ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.CLOCK);
		cmd.setupClockBrightnessEnv(env);

		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 根据传感器自动调节屏幕亮度.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> sensorBrightness() {
		ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(
				ModifyBrightnessCmd.ModeType.SENSOR_AUTO);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 根据传感器及指定环境参数自动调节屏幕亮度.
	 * 
	 * @param env
	 *            传感器环境参数.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> sensorBrightness(Bx5GBrightnessSensorEnv env) {
		ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(
				ModifyBrightnessCmd.ModeType.SENSOR_WITH_ENV);
		cmd.setupSensorBrightnessEnv(env);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 查询控制器当前状态.
	 * 
	 * @return 返回状态摘要信息.
	 */
	public Result<ReturnControllerStatus> checkControllerStatus() {
		return new Result<ReturnControllerStatus>(controller
				.execute(new CheckControllerStatusCmd()));
	}

	/**
	 * 检测屏幕当前固件信息.
	 * 
	 * @return 返回当前固件状态.
	 */
	public Result<ReturnCurrentFirmwareStatus> checkFirmware() {
		// Defaults the firmware name to "F000".
		return checkFirmware("F000");
	}

	/**
	 * 检测屏幕当前固件信息.
	 * 
	 * @param firmwareName
	 *            固件名称.
	 * 
	 * @return 返回当前固件状态.
	 */
	public Result<ReturnCurrentFirmwareStatus> checkFirmware(
			String firmwareName) {
		return new Result<ReturnCurrentFirmwareStatus>(
				controller.execute(new CheckCurrentFirmwareCmd()));
	}

	/**
	 * 激活屏幕指定固件.
	 * 
	 * @param firmwareName
	 *            需要激活的目标固件名称.
	 * 
	 * @return 返回激活命令执行回执.
	 */
	public Result<ACK> activateFirmware(String firmwareName) {
		// Goes through the same two-argument execute with false as reset2Factory.
		return new Result<ACK>(controller.execute(
				new FirmwareActivateCmd(firmwareName), false));
	}

	/**
	 * 创建定时开关屏设置命令对象.
	 * 
	 * @return 返回定时开关屏设置命令对象.
	 */
	public ScreenTimingOnOffCmd createTimingOnOff() {
		return new ScreenTimingOnOffCmd();
	}

	/**
	 * 设置定时开关屏.
	 * 
	 * @param cmd
	 *            新的定时开关屏设置命令.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> setupTimingOnOff(ScreenTimingOnOffCmd cmd) {
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 取消设置的定时开关屏.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> cancelTimingOnOff() {
		return new Result<ACK>(
				controller.execute(new CancelScreenTimingOnOffCmd()));
	}

	/**
	 * 使用当前时间同步控制器内部时钟.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> syncTime() {
		return new Result<ACK>(controller.execute(new SystemClockCorrectCmd()));
	}

	/**
	 * 使用目标时间同步控制器内部时钟.
	 * 
	 * @param time
	 *            新的时间.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> syncTime(Date time) {
		return new Result<ACK>(controller.execute(new SystemClockCorrectCmd(
				time)));
	}

	/**
	 * 从控制器内部读取节目名称列表.
	 * 
	 * @return 返回节目名称列表.
	 * 
	 * @throws Bx5GCommException
	 *             通讯导致的异常.
	 */
	public List<String> readProgramList() throws Bx5GCommException {
		BxFileReader<Bx5GController> reader = controller.createFileReader();
		// Names come back in the order the reader lists them. The result is empty when the reader
		// finds no program files.
		List<ReturnDirBlock.FileInfo> fis = reader.browse(FileType.PROGRAM, 20);
		ArrayList<String> names = new ArrayList<String>();
		for (ReturnDirBlock.FileInfo fi : fis) {
			names.add(fi.getFileName());
		}
		return names;
	}

	/**
	 * 从控制器内部读取配置文件信息.
	 * 
	 * @return 返回配置文件信息.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public ControllerConfigFile readConfig() throws Bx5GException {
		BxFileReader<Bx5GController> reader = controller.createFileReader();
		return reader.readConfig("C000");
	}

	/**
	 * 从控制器内部读取节目.
	 * 
	 * @param programId
	 *            节目Id.
	 * 
	 * @return 返回封装的节目对象.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 * @throws BlockCodecException
	 *             由于底层数据格式错误导致的异常.
	 */
	public ProgramBxFile readProgram(int programId) throws Bx5GException,
			BlockCodecException {
		return readProgram(FileType.PROGRAM.create(programId));
	}

	/**
	 * 从控制器内部读取节目.
	 * 
	 * @param programName
	 *            节目名称.
	 * 
	 * @return 返回封装的节目对象.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 * @throws BlockCodecException
	 *             由于底层数据格式错误导致的异常.
	 */
	public ProgramBxFile readProgram(String programName) throws Bx5GException,
			BlockCodecException {
		BxFileReader<Bx5GController> reader = controller.createFileReader();
		ProgramFile pf = reader.readProgram(programName);
		// The program is wrapped with the screen's current profile, so it needs a controller that
		// already has a profile.
		return new ProgramBxFile(pf, getProfile());
	}

	/**
	 * 从控制器内部读取节目, 结果通过回调方式返回.
	 * 
	 * @param programId
	 *            节目Id.
	 * @param filePath
	 *            文件路径.
	 * @param listener
	 *            监听器.
	 */
	public void readProgram(int programId, String filePath,
			BxFileReaderListener<Bx5GScreen> listener) {
		readProgram(FileType.PROGRAM.create(programId), filePath, listener);
	}

	/**
	 * 从控制器内部读取节目, 结果通过回调方式返回.
	 * 
	 * @param programName
	 *            节目名称.
	 * @param filePath
	 *            文件路径.
	 * @param listener
	 *            监听器.
	 */
	public void readProgram(String programName, String filePath,
			BxFileReaderListener<Bx5GScreen> listener) {
		// The reader is bound to this screen, so the listener receives this screen rather than the
		// controller. The method returns before the read finishes.
		BxFileReader<Bx5GScreen> reader = controller.createFileReader(this);
		reader.addListener(listener);
		reader.readProgramAsync(programName, filePath);
	}

	/**
	 * 写入控制器内部配置文件信息, 写入后再ping一次控制器.
	 * 
	 * @param ccf
	 *            待写入的控制器配置文件信息.
	 * 
	 * @return 写入及ping均成功返回真, 否则返回假.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public boolean writeConfig(ControllerConfigBxFile ccf)
			throws Bx5GException {
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		// Returns false without pinging if the write itself fails. The result is true only when
		// both the write and the follow-up ping succeed.
		if (!writer.writeConfig(ccf))
			return false;

		// 仅仅是ping测试
		return controller.ping().isOK();
	}

	/**
	 * 写入控制器内部文件.
	 * 
	 * @param fileId
	 *            文件ID.
	 * @param fileType
	 *            文件类型.
	 * @param data
	 *            待写文件.
	 * @param crc
	 *            数据CRC.
	 * 
	 * @return 返回写入执行状态.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public synchronized boolean writeFile(String fileId, FileType fileType, byte[] data, byte[] crc)
			throws Bx5GException {
		// This is the only synchronized write; the other write methods do not take this lock.
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		return writer.writeFile(fileId, fileType, data, crc);
	}

	/**
	 * 异步写入控制器内部文件.
	 * 
	 * @param fileId
	 *            文件ID.
	 * @param fileType
	 *            文件类型.
	 * @param data
	 *            待写文件.
	 * @param crc
	 *            数据CRC.
	 * @param listener
	 *            写入状态监听回调器, 可为null.
	 */
	public void writeFileAsync(String fileId, FileType fileType, byte[] data, byte[] crc, 
			BxFileWriterListener<Bx5GScreen> listener) {
		BxFileWriter<Bx5GScreen> writer = controller.createFileWriter(this);
		if (listener != null)
			writer.addListener(listener);
		writer.writeFileAsync(fileId, fileType, data, crc);
	}

	/**
	 * 写入控制器内部祈祷时间配置文件.
	 * 
	 * @param pf
	 *            待写入的祈祷时间配置文件.
	 * 
	 * @return 返回写入执行状态.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public boolean writePrayerTimeConfig(PrayerTimeConfigBxFile pf)
			throws Bx5GException {
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		return writer.writePrayerTimeConfig(pf);
	}

	/**
	 * 写入单个节目到控制器内部.
	 * 
	 * @param pf
	 *            节目文件.
	 * 
	 * @return 若节目写入成功返回真. 否则返回假.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public boolean writeProgram(ProgramBxFile pf) throws Bx5GException {
		ArrayList<ProgramBxFile> pfs = new ArrayList<ProgramBxFile>();
		pfs.add(pf);
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		// The writer signals success with 0, and any other count maps to false.
		if (writer.writePrograms(pfs) == 0)
			return true;
		return false;
	}

	/**
	 * 快速写入单个节目到控制器内部.
	 * 
	 * @param pf
	 *            节目文件.
	 * 
	 * @return 若节目写入成功返回真. 否则返回假.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public boolean writeProgramQuickly(ProgramBxFile pf)
			throws Bx5GException {
		ArrayList<ProgramBxFile> pfs = new ArrayList<ProgramBxFile>();
		pfs.add(pf);
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		// Uses the same convention as writeProgram: 0 means success.
		if (writer.writeProgramsQuickly(pfs) == 0)
			return true;
		return false;
	}

	/**
	 * 批量写入节目到控制器内部.
	 * 
	 * @param pfs
	 *            节目列表.
	 * 
	 * @return 返回0表示成功. 否则表示失败.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public int writePrograms(List<ProgramBxFile> pfs)
			throws Bx5GException {
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		return writer.writePrograms(pfs);
	}

	/**
	 * 快速批量写入节目到控制器内部.
	 * 
	 * @param pfs
	 *            节目列表.
	 * 
	 * @return 返回0表示成功. 否则表示失败.
	 * 
	 * @throws Bx5GException
	 *             通讯导致的异常.
	 */
	public int writeProgramsQuickly(List<ProgramBxFile> pfs)
			throws Bx5GException {
		BxFileWriter<Bx5GController> writer = controller.createFileWriter();
		return writer.writeProgramsQuickly(pfs);
	}

	/**
	 * 异步写入单个节目到控制器内部.
	 * 
	 * @param pf
	 *            节目文件.
	 * @param listener
	 *            监听进度的监听器.
	 * 
	 * @return 返回写入器的执行结果.
	 */
	public int writeProgramAsync(ProgramBxFile pf,
			BxFileWriterListener<Bx5GScreen> listener) {
		// Wraps the single program in a list and shares the batch path.
		ArrayList<ProgramBxFile> pfs = new ArrayList<ProgramBxFile>();
		pfs.add(pf);
		return writeProgramsAsync(pfs, listener);
	}

	/**
	 * 异步写入多个节目到控制器内部.
	 * 
	 * @param pfs
	 *            节目列表.
	 * @param listener
	 *            监听进度的监听器, 可为null.
	 * 
	 * @return 返回写入器的执行结果.
	 */
	public int writeProgramsAsync(List<ProgramBxFile> pfs,
			BxFileWriterListener<Bx5GScreen> listener) {
		// As with the reader, the writer is bound to this screen for its callbacks. A null
		// listener just means no progress is reported.
		BxFileWriter<Bx5GScreen> writer = controller.createFileWriter(this);
		if (listener != null)
			writer.addListener(listener);
		return writer.writeProgramsAsync(pfs);
	}

	/**
	 * 异步快速写入单个节目到控制器内部.
	 * 
	 * @param pf
	 *            节目文件.
	 * @param listener
	 *            监听进度的监听器.
	 * 
	 * @return 返回写入器的执行结果.
	 */
	public int writeProgramAsyncQuickly(ProgramBxFile pf,
			BxFileWriterListener<Bx5GScreen> listener) {
		ArrayList<ProgramBxFile> pfs = new ArrayList<ProgramBxFile>();
		pfs.add(pf);
		return writeProgramsAsyncQuickly(pfs, listener);
	}

	/**
	 * 异步快速写入多个节目到控制器内部.
	 * 
	 * @param pfs
	 *            节目文件列表
	 * @param listener
	 *            进度监听, 可为null.
	 * 
	 * @return 返回写入器的执行结果.
	 */
	public int writeProgramsAsyncQuickly(List<ProgramBxFile> pfs,
			BxFileWriterListener<Bx5GScreen> listener) {
		BxFileWriter<Bx5GScreen> writer = controller.createFileWriter(this);
		if (listener != null)
			writer.addListener(listener);
		return writer.writeProgramsAsyncQuickly(pfs);
	}

	/**
	 * 删除指定的节目.
	 * 
	 * @param programId
	 *            待删除的节目.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> deleteProgram(int programId) {
		return deleteProgram(FileType.PROGRAM.create(programId));
	}

	/**
	 * 删除指定的节目.
	 * 
	 * @param programName
	 *            待删除的节目.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> deleteProgram(String programName) {
		FileDeleteCmd cmd = new FileDeleteCmd();
		// Exactly one name is added to the command's own list.
		cmd.getFileNames().add(programName);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 删除所有节目.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> deletePrograms() {
		// A delete command with no names is sent as the "delete all programs" request.
		return new Result<ACK>(controller.execute(new FileDeleteCmd()));
	}

	/**
	 * 删除指定编号的多个节目.
	 * 
	 * @param programIds
	 *            待删除的节目列表.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> deletePrograms(int... programIds) {
		// Calling this with no ids leaves names empty. That produces the same nameless command as
		// deletePrograms(), which the doc above describes as deleting all programs.
		ArrayList<String> names = new ArrayList<String>();
		for (int programId : programIds) {
			names.add(FileType.PROGRAM.create(programId));
		}
		return deletePrograms(names);
	}

	/**
	 * 删除指定名称的多个节目.
	 * 
	 * @param programNames
	 *            待删除的节目列表.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> deletePrograms(List<String> programNames) {
		FileDeleteCmd cmd = new FileDeleteCmd();
		// An empty list gives the nameless delete-all command described at deletePrograms().
		cmd.setFileNames(programNames);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 开屏.
	 * 
	 * @return 返回命令执行结果.
	 */
	public Result<ACK> turnOn() {
		return new Result<ACK>(controller.execute(new SwitchOnOffScreenCmd(
				true)));
	}

	/**
	 * 关屏.
	 * 
	 * @return 返回命令执行结果.
	 */
	public Result<ACK> turnOff() {
		return new Result<ACK>(controller.execute(new SwitchOnOffScreenCmd(
				false)));
	}

	/**
	 * 切换到客户端模式. 命令执行成功后断开当前连接.
	 * 
	 * @param staticSetting
	 *            新的静态IP.
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> switch2ClientMode(EthernetSetIP.StaticSetting staticSetting) {
		SetupAddressCmd cmd = new SetupAddressCmd();
		// Mode 2 is paired with server setting mode 0 for client mode; switch2ServerMode pairs 3
		// with 1.
		cmd.setMode(2);
		cmd.setStaticSetting(staticSetting);
		cmd.getServerSetting().setMode(0);
		Result<ACK> result = new Result<ACK>(controller.execute(cmd));
		// The connection is dropped only after an OK reply. On failure the link stays open so the
		// caller can retry.
		if(result.isOK())
			disconnect();
		return result;
	}

	/**
	 * 切换到服务器模式. 命令执行成功后断开当前连接.
	 * 
	 * @param staticSetting
	 *            静态地址.
	 * @param serverSetting
	 *            服务器设置
	 * 
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> switch2ServerMode(EthernetSetIP.StaticSetting staticSetting,
			EthernetSetIP.ServerSetting serverSetting) {
		SetupAddressCmd cmd = new SetupAddressCmd();
		cmd.setMode(3);
		cmd.setStaticSetting(staticSetting);
		// This changes the caller's serverSetting object in place before attaching it.
		serverSetting.setMode(1);
		cmd.setServerSetting(serverSetting);
		Result<ACK> result = new Result<ACK>(controller.execute(cmd));
		if(result.isOK())
			disconnect();
		return result;
	}

	/**
	 * 设置控制器静态地址.
	 * 
	 * @param staticSetting
	 *            新的静态地址.
	 * @return 返回命令执行状态.
	 */
	public Result<ACK> setIP(milato.bx05.message.udp.EthernetSetIP.StaticSetting staticSetting) {
		milato.bx05.cmd.udp.SetupAddressCmd cmd = new milato.bx05.cmd.udp.SetupAddressCmd();
		cmd.setStaticSetting(staticSetting);
		return new Result<ACK>(controller.execute(cmd));
	}

	/***
	 * 查询控制器健康状态.
	 * 
	 * @return 返回状态信息. 服务端模式下返回null.
	 */
	public Result<ReturnHealth> checkHealth() {
		// In SERVER run mode no command is sent and null is returned, so callers must check for
		// null.
		return (getRunMode() == Bx5GController.RunMode.SERVER ? null
				: new Result<ReturnHealth>(controller
						.execute(new CheckHealthCmd())));
	}

	/**
	 * 生成(更新)动态区域.
	 * 
	 * @param rule
	 *            动态区域规则.
	 * @param area
	 *            动态区域.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> writeDynamic(DynamicBxArea rule, TextCaptionBxArea area) {
		UpdateDynamicAreaCmd cmd = new UpdateDynamicAreaCmd(rule, area);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 清除指定ID的动态区域.
	 * 
	 * @param dynamicIds
	 *            指定ID的动态区域.
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> deleteDynamic(int... dynamicIds) {
		DeleteDynamicAreaCmd cmd = new DeleteDynamicAreaCmd();
		// With no ids, the command goes out with an empty area list. deleteAllDynamic uses the
		// flag constructor instead.
		for (int dynamicId : dynamicIds)
			cmd.getAreas().add(dynamicId);
		return new Result<ACK>(controller.execute(cmd));
	}

	/**
	 * 清除所有动态区域.
	 * 
	 * @return 返回命令执行回执.
	 */
	public Result<ACK> deleteAllDynamic() {
		return new Result<ACK>(controller
				.execute(new DeleteDynamicAreaCmd(true)));
	}

	/**
	 * Package-private; subclasses call it from their constructors so the controller is set before
	 * use.
	 */
	void setController(Bx5GController controller) {
		this.controller = controller;
	}

	Bx5GController getController() {
		return controller;
	}

	void bugConstSeq(Integer constSeq) {
		controller.bugConstSeq(constSeq);
	}

	void bugPhyType(PhyType phyType) {
		controller.bugPhyType(phyType);
	}

	/**
	 * Inner (non-static) class, so instances are tied to a screen. There are three outcomes: nack
	 * set, reply set, or neither, which is treated as timeout.
	 */
	public class Result<T extends Response> {
		public final T reply;
		public final NACK nack;
		public final Exception ex;

		/**
		 * Stands for a broken connection: a CONN_BROKEN NACK with a two-byte zeroed status and no
		 * reply.
		 */
		Result() {
			reply = null;
			nack = new NACK();
			nack.setError(ErrorType.CONN_BROKEN);
			nack.setStatus(new byte[2]);
			ex = null;
		}

		Result(Bx5GResponseCmd<T> cmd) {
			this.reply = cmd.reply;
			this.nack = cmd.nack;
			// ex is kept alongside the outcome, but it does not affect isOK, isNACK or isTimeout.
			ex = cmd.ex;
		}

		public ErrorType getError() {
			// The timeout check has to come first. In that state both reply and nack are null, and
			// the line below would throw.
			if (isTimeout())
				return ErrorType.TIMEOUT;

			return isNACK() ? nack.getError() : reply.getError();
		}

		public boolean isOK() {
			// Success needs no nack, a non-null reply, and a reply error of NO; a reply with any
			// other error is not OK.
			if (nack == null && reply != null
					&& reply.getError() == ErrorType.NO)
				return true;
			return false;
		}

		public boolean isNACK() {
			if (nack != null)
				return true;
			return false;
		}

		public boolean isTimeout() {
			// Any result with neither nack nor reply counts as a timeout, including one that
			// carries an exception.
			if (!isNACK() && reply == null)
				return true;
			return false;
		}

		@Override
		public String toString() {
			// A NACK takes precedence over a reply when printing; with neither, the text reads as
			// a timeout.
			return nack != null ? nack + "" : (reply != null ? reply + ""
					: "通讯逾时");
		}
	}
}
