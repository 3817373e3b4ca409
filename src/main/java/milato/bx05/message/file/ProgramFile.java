/*
 * Holds a program's name and its areas in order; getAreas returns the live list, which is how
 * ProgramBxFile.addArea appends to it.
 */
package milato.bx05.message.file;

import java.util.ArrayList;
import java.util.List;

import milato.bx05.message.area.TextCaptionArea;

/**
 * 节目文件: 名称及各区域.
 */
public class ProgramFile {

	private String name;

	private List<TextCaptionArea> areas = new ArrayList<TextCaptionArea>();

	ProgramFile() {
	}

	public ProgramFile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<TextCaptionArea> getAreas() {
		return areas;
	}
}
