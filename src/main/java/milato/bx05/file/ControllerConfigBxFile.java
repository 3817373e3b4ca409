/*
 * Wraps a controller configuration so the file writer can turn it into bytes: encode hands the
 * wrapped object to BxFileWriter.serialize under the key "file.ControllerConfigFile".
 */
package milato.bx05.file;

import milato.bx05.Bx5GException;
import milato.bx05.message.file.ControllerConfigFile;

/**
 * 控制器配置文件, 写入时名为"C000".
 */
public class ControllerConfigBxFile {

	private final ControllerConfigFile configFile;

	public ControllerConfigBxFile(ControllerConfigFile configFile) {
		this.configFile = configFile;
	}

	byte[] encode() throws Bx5GException {
		return BxFileWriter.serialize("file.ControllerConfigFile", configFile);
	}
}
