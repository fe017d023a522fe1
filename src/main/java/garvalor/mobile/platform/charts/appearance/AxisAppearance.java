/*
 * Groups an axis's color with its label, grid line and title appearances, and fills all four from
 * one XML element and its named children.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * Axis Apperance.
 * 
 * 
 */
public class AxisAppearance extends AppearanceBase {
	// Fields
	private DrawColor color = DrawColor.EMPTY;
	/**
	 * The nested appearances are created once and handed out by the getters, so reading XML
	 * updates objects callers already hold.
	 */
	private AxisLabelAppearance labelAppearance = new AxisLabelAppearance();
	private GridLinesAppearance lineAppearance = new GridLinesAppearance();
	private AxisTitleAppearance titleAppearance = new AxisTitleAppearance();

	// Getter & Setter
	public DrawColor getColor() {
		return this.color;
	}

	public AxisLabelAppearance getLabelAppearance() {
		return labelAppearance;
	}

	public GridLinesAppearance getLineAppearance() {
		return lineAppearance;
	}

	public AxisTitleAppearance getTitleAppearance() {
		return titleAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		// The color is replaced outright, while each nested appearance reads from the first child
		// named GridLines, AxisLabel or AxisTitle.
		color = XmlUtils.readColor(element, "Color");
		lineAppearance.readFromXML(XmlUtils.firstElementWithName(element,
				"GridLines"));
		labelAppearance.readFromXML(XmlUtils.firstElementWithName(element,
				"AxisLabel"));
		titleAppearance.readFromXML(XmlUtils.firstElementWithName(element,
				"AxisTitle"));
	}

}
