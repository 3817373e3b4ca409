/*
 * Holds the screen width, height, color type and matrix type of a controller configuration. Fields
 * are set only by the public constructor; the package-private empty one leaves them all zero.
 */
package milato.bx05.message.file;

/**
 * 控制器配置文件: 屏宽, 屏高, 颜色类型及点阵类型.
 */
public class ControllerConfigFile {

	private int screenWidth;

	private int screenHeight;

	private int colorType;

	private int matrixType;

	ControllerConfigFile() {
	}

	public ControllerConfigFile(int screenWidth, int screenHeight, int colorType, int matrixType) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.colorType = colorType;
		this.matrixType = matrixType;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getColorType() {
		return colorType;
	}

	public int getMatrixType() {
		return matrixType;
	}
}
