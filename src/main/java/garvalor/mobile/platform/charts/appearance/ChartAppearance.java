/*
 * Chart-level appearance section; reading it hands the Legend child element to the legend
 * appearance.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * The chart-wide appearance: its legend.
 */
public class ChartAppearance extends AppearanceBase {
	/**
	 * Final and created once, so a reference taken early also sees values from later reads.
	 */
	private final LegendAppearance legendAppearance = new LegendAppearance();

	public LegendAppearance getLegendAppearance() {
		return legendAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		legendAppearance.readFromXML(XmlUtils.firstElementWithName(element, "Legend"));
	}
}
