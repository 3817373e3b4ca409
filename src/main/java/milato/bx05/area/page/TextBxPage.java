/*
 * Describes one page of text for a caption area and turns it into bitmap pages. Rendering goes
 * through a TextBinary sized to the area minus its frame on both sides, and the display style
 * picks one of four layouts. preview draws only the first rendered image, while accept encodes
 * every image into an AreaPage and appends it to the area. When newLineNewPage is set, both paths
 * split the text, recurse on each part with the flag cleared, and then restore the text and the
 * flag.
 */
package milato.bx05.area.page;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;
import milato.bx05.utils.ImageBinary;
import milato.bx05.utils.TextBinary;
import milato.bx05.utils.TextBinary.Alignment;

public class TextBxPage extends BxPage {
	private String text;
	private Color background;
	private Color foreground;
	private Font font;
	/**
	 * When true, the text is split by TextBinary.splitBreak and each part is rendered as its own
	 * set of pages. The constructor parameter that sets it is named lineBreak.
	 */
	private boolean newLineNewPage;
	private Alignment horizontalAlignment;	
	private Alignment verticalAlignment;	
	/**
	 * A negative value leaves the last page's valid length untouched. The default, -2, also makes
	 * accept append a blank spacer page in horizontal-moving style. Zero or more trims the last
	 * page to its content length plus this many units.
	 */
	private int headTailInterval;

	public TextBxPage() {
		// Defaults shared by the shorter constructors: a plain 16-point font, white foreground on
		// a black background, and no splitting.
		this("",new Font("宋体",Font.PLAIN, 16), Color.WHITE, Color.BLACK,false);
	}

	public TextBxPage(String text) {
		this(text,new Font("宋体",Font.PLAIN, 16), Color.WHITE, Color.BLACK,false);
	}

	public TextBxPage(Font font) {
		this("",font, Color.WHITE, Color.BLACK,false);
	}

	public TextBxPage(Font font, Color foreground, Color background) {
		this("",font, foreground, background,false);
	}

	public TextBxPage(String text, Font font) {
		this(text,font, Color.WHITE, Color.BLACK,false);
	}

	public TextBxPage(String text, Font font, Color foreground, Color background) {
		this(text,font, foreground, background,false);
	}

	public TextBxPage(String text, Font font, Color foreground, Color background,
			boolean lineBreak) {
		this.text = text;
		this.font = font;
		this.background = background;
		this.foreground = foreground;
		this.newLineNewPage = lineBreak;
		// The alignments stay centered horizontally and NEAR vertically until the setters change
		// them. The interval of -2 selects the blank-spacer behaviour in accept.
		this.horizontalAlignment = Alignment.CENTER;
		this.verticalAlignment = Alignment.NEAR;
		this.headTailInterval=-2;		
	}
	
	/**
	 * Appends a line joined by a newline character, or replaces the text if it is empty, and
	 * returns this so calls can chain. The current text must not be null. For example, "A"
	 * followed by newLine("B") gives "A", a newline, then "B".
	 */
	public TextBxPage newLine(String text) {
		if(this.text.length()==0){
			this.text = text;
		}else{
			this.text = this.text + "\n" + text;
		}		
		return this;
	}

	public Alignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(Alignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public void setVerticalAlignment(Alignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
	
	public Alignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public boolean isNewLineNewPage(){
		return newLineNewPage;
	}
	
	public void setNewLineNewPage(boolean newLineNewPage){
		this.newLineNewPage = newLineNewPage;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}	

	public int getHeadTailInterval() {
		return headTailInterval;
	}

	public void setHeadTailInterval(int headTailInterval) {
		this.headTailInterval = headTailInterval;
	}

	@Override
	protected byte getPageStyle() {
		return 0;
	}
	
	/**
	 * Renders the page to images without encoding them; preview relies on this.
	 */
	public List<BufferedImage> outputImages(TextCaptionBxArea area) {
		if(newLineNewPage){			
			List<BufferedImage> images = new ArrayList<BufferedImage>();
			String temp = this.text;
			String[] textPages = TextBinary.splitBreak(temp);
			// Clearing the flag makes each recursive call take the rendering branch instead of
			// splitting again, which would recurse without end. The text and the flag are restored
			// afterwards, so callers see the page unchanged.
			newLineNewPage = false;
			for(int tp=0; tp<textPages.length; tp++){
				this.text = textPages[tp];
				images.addAll(outputImages(area));
			}
			this.text = temp;
			newLineNewPage = true;
			return images;
		}else{
			// The drawable size excludes the frame on both sides: a 128-wide area with a frame
			// width of 2 gives 124.
			TextBinary binary=new TextBinary(area.getWidth()-2*area.getFrameWidth(),
					area.getHeight()-2*area.getFrameWidth());
			binary.setBackground(background);
			binary.setForeground(foreground);
			binary.setFont(font);
			
			List<BufferedImage> images;
			
			// The first matching style wins. Horizontal scrolling only needs a vertical alignment
			// and vertical scrolling only a horizontal one, while static paging uses both.
			if(this.getDisplayStyle().horizontalMoving){
				images=binary.horizontalMoving(text, verticalAlignment);
			}else if(this.getDisplayStyle().verticalMoving){
				images=binary.verticalMoving(text, horizontalAlignment);
			}else if(this.getDisplayStyle().horizontal){
				images=binary.linePaging(text, verticalAlignment);
			}else{
				images=binary.paging(text, horizontalAlignment, verticalAlignment);
			}
			
			return images;
		}		
	}
	
	@Override
	public void preview(TextCaptionBxArea area, Graphics2D g2d) {		
		List<BufferedImage> images = outputImages(area);
		if(images.size()>0){
			// The image is offset by the frame width so that it lands inside the frame.
			g2d.drawImage(images.get(0), area.getX()+area.getFrameWidth(), 
					area.getY()+area.getFrameWidth(), null);			
		}	
	}
	
	@Override
	public void accept(TextCaptionArea area, Bx5GScreenProfile screenProfile) {
		if(newLineNewPage){
			String temp = this.text;
			String[] textPages = TextBinary.splitBreak(temp);
			// This uses the same split-and-recurse approach as outputImages, and each part appends
			// its own pages to the area.
			newLineNewPage = false;
			for(int tp=0; tp<textPages.length; tp++){
				this.text = textPages[tp];
				accept(area,screenProfile);
			}
			this.text = temp;
			newLineNewPage = true;
			return;
		}
		
		// Here the frame thickness comes from the frame setting's unit width.
		TextBinary binary=new TextBinary(area.getWidth()-2*area.getFrameSetting().getUnitWidth(),
				area.getHeight()-2*area.getFrameSetting().getUnitWidth());
		
		binary.setBackground(background);
		binary.setForeground(foreground);
		binary.setFont(font);
		
		List<BufferedImage> images;		
		if(this.getDisplayStyle().horizontalMoving){
			images=binary.horizontalMoving(text, verticalAlignment);
		}else if(this.getDisplayStyle().verticalMoving){
			images=binary.verticalMoving(text, horizontalAlignment);
		}else if(this.getDisplayStyle().horizontal){
			images=binary.linePaging(text, verticalAlignment);
		}else{
			images=binary.paging(text, horizontalAlignment, verticalAlignment);
		}
		
		// If nothing was rendered, no pages and no spacer are added. This also guarantees that
		// images is non-empty for the spacer step below.
		if(images.size()==0){
			return;
		}
		
		for(int i=0; i<images.size(); i++){
			BufferedImage image=images.get(i);
			
			byte[] pageData = ImageBinary.encode(image, 
					area.getX()+area.getFrameSetting().getUnitWidth(), 
					screenProfile.getColorType(), screenProfile.getMatrixType());
			
			AreaPage page = createAreaPage(area);
			page.setPageData(pageData);			
			
			//判断是否不是末页或未设定首尾间隙
			if(i != images.size()-1 || getHeadTailInterval()<0){
				area.getPages().add(page);				
				continue;
			}
			
			// Trims the last page. With a current valid length of 124, content ending at 60 and an
			// interval of 8, the page keeps min(124, 68) = 68.
			int maxLen=page.getValidLen();
			int minLen=ImageBinary.validLen(image, background);			
			page.setValidLen(Math.min(maxLen,minLen+getHeadTailInterval()));
			
			area.getPages().add(page);			
		}
	
		
		// Only the value -2 in horizontal-moving style adds a spacer; -1 gives neither trimming
		// nor a spacer. The blank page's valid length equals the content length of the last
		// rendered image.
		if(getHeadTailInterval()==-2 && getDisplayStyle().horizontalMoving){
			//需要在结尾插入一个空白页作为间隔
			int validLen=ImageBinary.validLen(
				images.get(images.size()-1),background);
			
			BufferedImage blank = binary.blank();
			byte[] blankData = ImageBinary.encode(blank, 
					area.getX()+area.getFrameSetting().getUnitWidth(), 
					screenProfile.getColorType(), screenProfile.getMatrixType());
			
			AreaPage blankPage = createAreaPage(area);
			blankPage.setPageData(blankData);
			blankPage.setValidLen(validLen);
			
			area.getPages().add(blankPage);
		}
	}
}
