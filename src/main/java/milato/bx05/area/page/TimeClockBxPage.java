/*
 * Adds a page to the caption area whose data is the text generated by the held time-clock area,
 * using page style 1.
 */
package milato.bx05.area.page;

import milato.bx05.Bx5GException;
import milato.bx05.Bx5GScreenProfile;
import milato.bx05.area.DefaultTimeClockBxArea;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;

@SuppressWarnings("unused")
class TimeClockBxPage extends BxPage {
private DefaultTimeClockBxArea area;
	
TimeClockBxPage() {
	super();
}

DefaultTimeClockBxArea getTimeClockArea() {
	return area;
}

public void setTimeClockArea(DefaultTimeClockBxArea area) {
	this.area=area;
}

//每个page来说都是同样的时钟字符
@Override
public void accept(TextCaptionArea area, Bx5GScreenProfile screenProfile, boolean lastPage) throws Bx5GException {
	// If no clock area has been set, accept adds no page at all.
	if(this.area==null) {
		return;
	}
	AreaPage page=createAreaPage(area);
	page.setPageData(this.area.generate());
	area.getPages().add(page);
}

@Override
protected byte getPageStyle() {
	return 1;
}
}
