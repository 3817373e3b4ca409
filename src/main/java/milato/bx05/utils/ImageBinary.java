package milato.bx05.utils;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * 点阵图编码: 每像素每色一位, 高位在前.
 */
public final class ImageBinary {

	private ImageBinary() {
	}

	/**
	 * 逐行编码, 每行依次为各颜色平面(单色1个; 双色红, 绿; 三色红, 绿, 蓝). 每行首像素位于第一字节的第(x % 8)位.
	 * 
	 * @param x 区域在屏上的起始列
	 * @param colorType 颜色类型: 1单色, 2双色, 3三色
	 * @param matrixType 点阵类型, 不影响这三种颜色的编码
	 */
	public static byte[] encode(BufferedImage image, int x, int colorType, int matrixType) {
		int planes = Math.max(1, Math.min(3, colorType));
		int shift = x % 8;
		int rowBytes = (shift + image.getWidth() + 7) / 8;
		byte[] data = new byte[image.getHeight() * planes * rowBytes];
		for (int y = 0; y < image.getHeight(); y++) {
			for (int p = 0; p < planes; p++) {
				for (int px = 0; px < image.getWidth(); px++) {
					Color c = new Color(image.getRGB(px, y));
					int level = planes == 1 ? Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()))
							: p == 0 ? c.getRed() : p == 1 ? c.getGreen() : c.getBlue();
					if (level >= 128) {
						int bit = shift + px;
						data[(y * planes + p) * rowBytes + bit / 8] |= 0x80 >>> (bit % 8);
					}
				}
			}
		}
		return data;
	}

	/**
	 * 内容宽度: 最后一个非背景色列 + 1.
	 */
	public static int validLen(BufferedImage image, Color background) {
		for (int x = image.getWidth() - 1; x >= 0; x--) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) != background.getRGB())
					return x + 1;
			}
		}
		return 0;
	}
}
