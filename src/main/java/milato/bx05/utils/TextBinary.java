/*
 * Renders text into background-filled images the size of one area. wrap breaks text into lines
 * that fit the width, and paging, linePaging, horizontalMoving and verticalMoving turn those
 * lines, or one joined line, into area-sized images. The font and colours are mutable fields read
 * at each call, so they must be set before rendering, while width and height are fixed per
 * instance.
 */
package milato.bx05.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文本转点阵图: 按区域大小分行, 分页或切成移动的图.
 */
public class TextBinary {

	/**
	 * 对齐: 左(上), 居中, 右(下).
	 */
	public enum Alignment {
		NEAR, CENTER, FAR
	}

	/**
	 * 文件文本的分段方式.
	 */
	public enum BreakType {
		NEW_LINE
	}

	private final int width;

	private final int height;

	private Color background = Color.BLACK;

	private Color foreground = Color.WHITE;

	/**
	 * Line height and wrapping come from this font's metrics, so changing it changes how many
	 * lines and pages the text takes.
	 */
	private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);

	public TextBinary(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * 按换行符("\n"或"\r\n")分段.
	 */
	public static String[] splitBreak(String text) {
		// The -1 limit keeps trailing empty segments, so "a\n" gives ["a", ""].
		return text.split("\r?\n", -1);
	}

	/**
	 * 读取文本文件, 返回各非空段.
	 */
	public List<String> read(String filePath, String encoding, BreakType breakType) throws IOException {
		List<String> values = new ArrayList<String>();
		for (String value : splitBreak(new String(Files.readAllBytes(Paths.get(filePath)), encoding))) {
			// Empty segments are dropped, so "a\n\nb\n" gives ["a", "b"]; a segment made only of
			// spaces is kept.
			if (!value.isEmpty())
				values.add(value);
		}
		return values;
	}

	/**
	 * 分页: 每页尽量多行.
	 */
	public List<BufferedImage> paging(String text, Alignment horizontal, Alignment vertical) {
		List<String> lines = wrap(text);
		// Lines per page is the area height divided by the line height, but at least 1. For
		// example, height 32 with line height 15 gives 2, and a line taller than the area still
		// gets its own page.
		int perPage = Math.max(1, height / metrics().getHeight());
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		// With 5 lines and perPage 2, the pages cover lines [0,2), [2,4) and [4,5); empty text
		// gives no pages.
		for (int i = 0; i < lines.size(); i += perPage) {
			BufferedImage image = blank();
			draw(image, lines.subList(i, Math.min(lines.size(), i + perPage)), horizontal, vertical);
			images.add(image);
		}
		return images;
	}

	/**
	 * 逐行翻页: 每页一行, 靠左.
	 */
	public List<BufferedImage> linePaging(String text, Alignment vertical) {
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		for (String line : wrap(text)) {
			BufferedImage image = blank();
			// Each wrapped line gets its own image, always left-aligned; only the vertical
			// position can be chosen.
			draw(image, Collections.singletonList(line), Alignment.NEAR, vertical);
			images.add(image);
		}
		return images;
	}

	/**
	 * 水平移动: 全部文本画成一行, 按区域宽度切开.
	 */
	public List<BufferedImage> horizontalMoving(String text, Alignment vertical) {
		// Line breaks become spaces, so the whole text renders as a single line.
		String line = text.replaceAll("\r?\n", " ");
		if (line.isEmpty())
			return new ArrayList<BufferedImage>();
		// Ceiling division: text 150 pixels wide in a 64-wide area gives (150+63)/64 = 3 pages,
		// drawn on one strip 192 columns wide. A zero width throws ArithmeticException.
		int pages = (metrics().stringWidth(line) + width - 1) / width;
		BufferedImage image = fill(new BufferedImage(pages * width, height, BufferedImage.TYPE_INT_RGB));
		draw(image, Collections.singletonList(line), Alignment.NEAR, vertical);
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		for (int i = 0; i < pages; i++)
			images.add(image.getSubimage(i * width, 0, width, height));
		return images;
	}

	/**
	 * 垂直移动: 分行后画成一长图, 按区域高度切开.
	 */
	public List<BufferedImage> verticalMoving(String text, Alignment horizontal) {
		List<String> lines = wrap(text);
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		if (lines.isEmpty())
			return images;
		// Total text height is divided by area height, rounding up: 3 lines of height 15 in a
		// 16-high area give (45+15)/16 = 3 pages, and lines can straddle a page cut.
		int pages = (lines.size() * metrics().getHeight() + height - 1) / height;
		BufferedImage image = fill(new BufferedImage(width, pages * height, BufferedImage.TYPE_INT_RGB));
		draw(image, lines, horizontal, Alignment.NEAR);
		for (int i = 0; i < pages; i++)
			images.add(image.getSubimage(0, i * height, width, height));
		return images;
	}

	/**
	 * 区域大小的空白(背景色)图.
	 */
	public BufferedImage blank() {
		// TYPE_INT_RGB has no alpha and starts black, so fill is what paints the chosen
		// background.
		return fill(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
	}

	private BufferedImage fill(BufferedImage image) {
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		return image;
	}

	private FontMetrics metrics() {
		// A 1x1 scratch image supplies a Graphics2D only to get metrics; it is made on every call,
		// so a later setFont takes effect.
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics fm = g.getFontMetrics(font);
		g.dispose();
		return fm;
	}

	/**
	 * 按区域宽度逐字分行; 空文本无行.
	 */
	private List<String> wrap(String text) {
		FontMetrics fm = metrics();
		List<String> lines = new ArrayList<String>();
		// Without this check, splitting "" would give one empty segment and so one blank line,
		// which would become a blank page.
		if (text.isEmpty())
			return lines;
		for (String segment : splitBreak(text)) {
			StringBuilder line = new StringBuilder();
			for (char c : segment.toCharArray()) {
				// Breaks before the character that would overflow, but only once the line has
				// content, so a character wider than the area still forms a line. For example,
				// 8-pixel glyphs in a 64-pixel width give 8 characters per line.
				if (line.length() > 0 && fm.stringWidth(line.toString() + c) > width) {
					lines.add(line.toString());
					line.setLength(0);
				}
				line.append(c);
			}
			// Each segment adds its last line even when it is empty, so "a\n\nb" gives three lines
			// with a blank middle.
			lines.add(line.toString());
		}
		return lines;
	}

	private void draw(BufferedImage image, List<String> lines, Alignment horizontal, Alignment vertical) {
		Graphics2D g = image.createGraphics();
		g.setFont(font);
		g.setColor(foreground);
		FontMetrics fm = g.getFontMetrics();
		// The block is placed by its total height: NEAR at 0, CENTER at half the leftover space,
		// FAR at all of it. The leftover is negative when the lines overflow, which moves text
		// above the top.
		int top = offset(vertical, image.getHeight() - lines.size() * fm.getHeight());
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// drawString positions text by its baseline, hence the line top plus the ascent.
			g.drawString(line, offset(horizontal, image.getWidth() - fm.stringWidth(line)),
					top + i * fm.getHeight() + fm.getAscent());
		}
		g.dispose();
	}

	private static int offset(Alignment alignment, int room) {
		// room is the free space. With a 64-wide area and 40-wide text, room is 24, so CENTER
		// draws at 12 and FAR at 24.
		return alignment == Alignment.NEAR ? 0 : alignment == Alignment.CENTER ? room / 2 : room;
	}
}
