package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * The chart's own background and its legend.
 */
public class ChartAppearance extends AppearanceBase {
	private DrawColor backColor = DrawColor.EMPTY;
	private final LegendAppearance legendAppearance = new LegendAppearance();

	public DrawColor getBackColor() {
		return backColor;
	}

	public LegendAppearance getLegendAppearance() {
		return legendAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		backColor = readColor(element, "BackColor");
		legendAppearance.readFromXML(XmlUtils.firstElementWithName(element, "Legend"));
	}
}
