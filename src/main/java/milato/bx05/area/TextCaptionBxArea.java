/*
 * Describes one rectangular text area in screen pixels and collects its pages in the order they
 * are added. createTextCaptionArea turns it into the message form. It first builds the area from
 * position, size and frame width, then lets each page add itself using the stored screen profile.
 * Nothing is encoded until that call, so pages and frame width may still be changed before it.
 */
package milato.bx05.area;

import java.util.ArrayList;
import java.util.List;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.page.BxPage;
import milato.bx05.message.area.TextCaptionArea;

/**
 * 图文区域: 位置, 大小, 边框宽度及各页, 按屏参生成区域报文.
 */
public class TextCaptionBxArea {

	private final int x;

	private final int y;

	private final int width;

	private final int height;

	private final Bx5GScreenProfile profile;

	/**
	 * Defaults to 0; read only when createTextCaptionArea runs.
	 */
	private int frameWidth;

	private final List<BxPage> pages = new ArrayList<BxPage>();

	public TextCaptionBxArea(int x, int y, int width, int height, Bx5GScreenProfile profile) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.profile = profile;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public void addPage(BxPage page) {
		pages.add(page);
	}

	/**
	 * 生成区域报文: 每页按屏参加入其点阵页.
	 */
	public TextCaptionArea createTextCaptionArea() {
		TextCaptionArea area = new TextCaptionArea(x, y, width, height, frameWidth);
		// Pages are visited in the order they were added.
		for (BxPage page : pages)
			page.accept(area, profile);
		return area;
	}
}
