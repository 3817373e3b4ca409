/*
 * Data holder for one page of an area. The package-private no-argument constructor leaves every
 * field at zero or null, and pageData is always set separately after construction.
 */
package milato.bx05.message.area;

/**
 * 区域的一页: 页类型, 显示方式, 有效长度(像素列)及点阵数据.
 */
public class AreaPage {

	private byte pageStyle;

	private byte displayStyle;

	private int validLen;

	private byte[] pageData;

	AreaPage() {
	}

	public AreaPage(byte pageStyle, byte displayStyle, int validLen) {
		this.pageStyle = pageStyle;
		this.displayStyle = displayStyle;
		this.validLen = validLen;
	}

	public int getValidLen() {
		return validLen;
	}

	public void setValidLen(int validLen) {
		this.validLen = validLen;
	}

	public byte[] getPageData() {
		return pageData;
	}

	public void setPageData(byte[] pageData) {
		this.pageData = pageData;
	}
}
