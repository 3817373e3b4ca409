/*
 * Adds one page to the caption area on each accept call. The page comes from createAreaPage with
 * page style 2, and no page data is set here.
 */
package milato.bx05.area.page;

import milato.bx05.Bx5GScreenProfile;
import milato.bx05.message.area.AreaPage;
import milato.bx05.message.area.TextCaptionArea;

@SuppressWarnings("unused")
class SensorBxPage extends BxPage {
SensorBxPage() {
	super();
}
	
@Override
public void accept(TextCaptionArea area, Bx5GScreenProfile screenProfile, boolean lastPage) {
	AreaPage page = createAreaPage(area);
	area.getPages().add(page);
}

@Override
protected byte getPageStyle() {
	return 2;
}

}
