/*
 * Pairs a program file with the screen profile it is built for. Areas are converted to their
 * message form as they are added, and encode serializes only the ProgramFile, not the profile.
 */
package milato.bx05.file;

import milato.bx05.Bx5GException;
import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.message.common.FileType;
import milato.bx05.message.file.ProgramFile;

/**
 * 节目: 节目文件及其屏参.
 */
public class ProgramBxFile {

	private final ProgramFile programFile;

	private final Bx5GScreenProfile profile;

	/**
	 * 封装读回的节目文件.
	 */
	public ProgramBxFile(ProgramFile programFile, Bx5GScreenProfile profile) {
		this.programFile = programFile;
		this.profile = profile;
	}

	/**
	 * 新节目, 名称由节目编号生成(如"P001").
	 */
	public ProgramBxFile(int programId, Bx5GScreenProfile profile) {
		// FileType.PROGRAM.create pads the id to three digits, so id 1 gives "P001"; an id above
		// 999 gives a longer name.
		this(new ProgramFile(FileType.PROGRAM.create(programId)), profile);
	}

	public String getName() {
		return programFile.getName();
	}

	public ProgramFile getProgramFile() {
		return programFile;
	}

	/**
	 * 加入区域: 按其各页生成的点阵页.
	 */
	public void addArea(TextCaptionBxArea area) {
		programFile.getAreas().add(area.createTextCaptionArea());
	}

	byte[] encode() throws Bx5GException {
		return BxFileWriter.serialize("file.ProgramFile", programFile);
	}
}
