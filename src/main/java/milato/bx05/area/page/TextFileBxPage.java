/*
 * Describes a page whose text comes from a file, which TextBinary.read splits into text segments
 * using a chosen encoding and break type. accept renders each segment with the layout picked by
 * the display style and encodes every image into an AreaPage on the area. It trims the last page
 * of each segment when an interval is set, and with the default interval of -2 it appends a blank
 * spacer page after each segment. preview renders only the first segment at full area size and
 * draws its first image. The file is read on each of these calls.
 */
package milato.bx05.area.page;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;
import milato.bx05.utils.ImageBinary;
import milato.bx05.utils.TextBinary;
import milato.bx05.utils.TextBinary.Alignment;
import milato.bx05.utils.TextBinary.BreakType;

public class TextFileBxPage extends BxPage {
	private String filePath;
	private Color background;
	private Color foreground;
	private Font font;
	private Alignment horizontalAlignment;	
	private Alignment verticalAlignment;	
	/**
	 * Passed to TextBinary.read to decide how the file is cut into segments; it is NEW_LINE by
	 * default.
	 */
	private BreakType breakType;	
	/**
	 * Charset name used when reading the file.
	 */
	private String encoding;
	
	/**
	 * Same meaning as in the inline text page: a negative value leaves lengths alone, -2 also adds
	 * spacer pages, and zero or more trims the last page of each segment.
	 */
	private int headTailInterval;

	public TextFileBxPage(String filePath) {
		this(filePath,new Font("宋体",Font.PLAIN, 16), Color.WHITE, Color.BLACK);
	}

	public TextFileBxPage(String filePath, Font font) {
		this(filePath,font, Color.WHITE, Color.BLACK);
	}

	public TextFileBxPage(String filePath, Font font, Color foreground, Color background) {
		
		this.filePath=filePath;
		this.font = font;
		this.background = background;
		this.foreground = foreground;
		this.horizontalAlignment = Alignment.CENTER;
		this.verticalAlignment = Alignment.NEAR;
		this.breakType = BreakType.NEW_LINE;		
		this.encoding = "UTF8";
		
		this.headTailInterval=-2;		
	}
	
	public String getEncoding(){
		return this.encoding;
	}
	
	public void setEncoding(String encoding){
		this.encoding=encoding;
	}
	
	public BreakType getBreakType(){
		return breakType;
	}
	
	public void setBreakType(BreakType breakType){
		this.breakType=breakType;
	}

	public Alignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(Alignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public Alignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(Alignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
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
	
	@Override
	public void preview(TextCaptionBxArea area, Graphics2D g2d) {
		// Unlike accept, the preview canvas covers the whole area with no frame subtracted, and
		// the image is drawn at the area's own x and y.
		TextBinary binary=new TextBinary(area.getWidth(),area.getHeight());
		binary.setFont(this.font);
		binary.setBackground(this.background);
		binary.setForeground(this.foreground);
		
		
		// Any exception from reading or rendering is caught here, so the preview is simply left
		// undrawn.
		try {
			List<String> values = binary.read(filePath, encoding, breakType);
			// An empty read draws nothing; otherwise only the first segment is rendered.
			if(values.size()==0){
				return;
			}
			
			List<BufferedImage> images;
			if(this.getDisplayStyle().horizontalMoving){
				images=binary.horizontalMoving(values.get(0), verticalAlignment);
			}else if(this.getDisplayStyle().verticalMoving){
				images=binary.verticalMoving(values.get(0), horizontalAlignment);
			}else if(this.getDisplayStyle().horizontal){
				images=binary.linePaging(values.get(0), verticalAlignment);
			}else{
				images=binary.paging(values.get(0), horizontalAlignment, verticalAlignment);
			}
			
			if(images.size()>0){
				g2d.drawImage(images.get(0), area.getX(), area.getY(), null);			
			}			
		} catch (Exception e) {
			
		}	
		
		
	}
	
	@Override
	public void accept(TextCaptionArea area, Bx5GScreenProfile screenProfile) {
		
		TextBinary binary=new TextBinary(area.getWidth()-2*area.getFrameSetting().getUnitWidth(),
				area.getHeight()-2*area.getFrameSetting().getUnitWidth());
		binary.setFont(this.font);
		binary.setBackground(this.background);
		binary.setForeground(this.foreground);
				
		try {
			// Each segment becomes its own run of pages, appended in file order.
			List<String> values = binary.read(filePath, encoding, breakType);
			for(String value : values){
				List<BufferedImage> images;
				if(this.getDisplayStyle().horizontalMoving){
					images=binary.horizontalMoving(value, verticalAlignment);
				}else if(this.getDisplayStyle().verticalMoving){
					images=binary.verticalMoving(value, horizontalAlignment);
				}else if(this.getDisplayStyle().horizontal){
					images=binary.linePaging(value, verticalAlignment);
				}else{
					images=binary.paging(value, horizontalAlignment, verticalAlignment);
				}
				
				// A segment that renders to no images ends the method, so later segments add no
				// pages. This check also keeps images non-empty for the spacer step.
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
					
					// Same trimming rule: a current length of 124, content length 50 and interval
					// 4 give min(124, 54) = 54.
					int maxLen=page.getValidLen();
					int minLen=ImageBinary.validLen(image, background);					
					page.setValidLen(Math.min(maxLen,minLen+getHeadTailInterval()));
					
					area.getPages().add(page);
				}
				
				
				// Unlike the inline text page, this spacer is added for every display style, once
				// per segment. Its valid length matches the content length of the segment's last
				// image.
				if(getHeadTailInterval()==-2){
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
		} catch (Exception e) {
			// Failures from reading, rendering or encoding are all wrapped here, with the file
			// path included in the message.
			throw new IllegalStateException("read " + filePath + " failed", e);

		}		
	}
}
