/*
 * Describes one rectangular area of a program, with a border setting and an ordered list of pages.
 * The public constructor builds the FrameSetting from a single width, and getPages returns the
 * live list, so callers add pages to it directly.
 */
package milato.bx05.message.area;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文区域: 位置, 大小, 边框及各页.
 */
public class TextCaptionArea {

	private int x;

	private int y;

	private int width;

	private int height;

	private FrameSetting frameSetting;

	/**
	 * Initialised here so that even the no-argument constructor gives an empty, usable list
	 * instead of null.
	 */
	private List<AreaPage> pages = new ArrayList<AreaPage>();

	TextCaptionArea() {
	}

	public TextCaptionArea(int x, int y, int width, int height, int frameWidth) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.frameSetting = new FrameSetting(frameWidth);
	}

	public int getX() {
		return x;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public FrameSetting getFrameSetting() {
		return frameSetting;
	}

	public List<AreaPage> getPages() {
		return pages;
	}

	/**
	 * 边框设置: 单元宽度(像素).
	 */
	public static class FrameSetting {

		private int unitWidth;

		FrameSetting() {
		}

		FrameSetting(int unitWidth) {
			this.unitWidth = unitWidth;
		}

		public int getUnitWidth() {
			return unitWidth;
		}
	}
}
