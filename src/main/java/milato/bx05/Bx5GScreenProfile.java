/*
 * Immutable screen parameters: pixel width and height, plus the color and matrix type codes.
 * Bx5GController builds one from each successful ping, and areas keep one to hand to their pages
 * when encoding.
 */
package milato.bx05;

/**
 * 屏参: 宽, 高, 颜色类型及点阵类型.
 */
public class Bx5GScreenProfile {

	private final int width;

	private final int height;

	private final int colorType;

	private final int matrixType;

	public Bx5GScreenProfile(int width, int height, int colorType, int matrixType) {
		this.width = width;
		this.height = height;
		this.colorType = colorType;
		this.matrixType = matrixType;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getColorType() {
		return colorType;
	}

	public int getMatrixType() {
		return matrixType;
	}
}
