/*
 * Maps the Milato root element, whose required Bx05SeriesSpace child holds the series list that
 * Factory reads after parsing.
 */
package milato.db.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Milato")
public class MilatoType {
	@Element(name = "Bx05SeriesSpace")
	protected Bx05SeriseSpaceType bx05SeriesSpace;

	public Bx05SeriseSpaceType getBx05SeriesSpace() {
		return bx05SeriesSpace;
	}

	public void setBx05SeriesSpace(Bx05SeriseSpaceType value) {
		this.bx05SeriesSpace = value;
	}

}
