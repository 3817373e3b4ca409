/*
 * Base for one page of an area. Subclasses supply a page style code, add themselves to a
 * TextCaptionArea for a given screen profile, and draw a preview. createAreaPage gives them a page
 * built from that style, the chosen display style and the usable width. DisplayStyle is a closed
 * set of four constants; each carries the value that is sent and flags for the movement it
 * implies.
 */
package milato.bx05.area.page;

import java.awt.Graphics2D;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;

/**
 * 区域页: 按显示方式生成区域的点阵页及预览.
 */
public abstract class BxPage {

	/**
	 * New pages are static unless setDisplayStyle is called before encoding.
	 */
	private DisplayStyle displayStyle = DisplayStyle.STATIC;

	public DisplayStyle getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(DisplayStyle displayStyle) {
		this.displayStyle = displayStyle;
	}

	/**
	 * 新的一页, 有效长度为区域去掉边框的宽度.
	 */
	protected AreaPage createAreaPage(TextCaptionArea area) {
		// The frame unit width is subtracted on both sides; for example, a 64-pixel area with a
		// 2-pixel unit gives 60.
		return new AreaPage(getPageStyle(), displayStyle.value,
				area.getWidth() - 2 * area.getFrameSetting().getUnitWidth());
	}

	protected abstract byte getPageStyle();

	public abstract void accept(TextCaptionArea area, Bx5GScreenProfile screenProfile);

	public abstract void preview(TextCaptionBxArea area, Graphics2D g2d);

	/**
	 * 显示方式: 静止, 水平移动, 垂直移动, 逐行(水平)翻页.
	 */
	public static final class DisplayStyle {

		public static final DisplayStyle STATIC = new DisplayStyle(0, false, false, false);

		public static final DisplayStyle HORIZONTAL_MOVING = new DisplayStyle(1, true, false, false);

		public static final DisplayStyle VERTICAL_MOVING = new DisplayStyle(2, false, true, false);

		public static final DisplayStyle HORIZONTAL = new DisplayStyle(3, false, false, true);

		public final byte value;

		public final boolean horizontalMoving;

		public final boolean verticalMoving;

		public final boolean horizontal;

		/**
		 * The private constructor limits the set to the four constants, so they can be compared by
		 * identity.
		 */
		private DisplayStyle(int value, boolean horizontalMoving, boolean verticalMoving, boolean horizontal) {
			this.value = (byte) value;
			this.horizontalMoving = horizontalMoving;
			this.verticalMoving = verticalMoving;
			this.horizontal = horizontal;
		}
	}
}
