/*
 * Maps the series space to its inline Bx05Series entries, and the getter gives an empty list,
 * never null, when none exist.
 */
package milato.db.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class Bx05SeriseSpaceType {
	@ElementList(entry = "Bx05Series", inline = true, required = false)
	protected List<Bx05SeriesType> bx05Series;

	public List<Bx05SeriesType> getBx05Series() {
		if (bx05Series == null) {
			bx05Series = new ArrayList<Bx05SeriesType>();
		}
		return this.bx05Series;
	}

}
