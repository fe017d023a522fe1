/*
 * Holds a plot's back and border colors, fill style and axis appearance, all read from one XML
 * element by readFromXML. The colors and fill style are replaced on each read. The axis appearance
 * is a single object that is configured in place from the element's first Axis child.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * Background, border and axes of a plot (the XY plot and the radar plot).
 */
public class PlotAppearance extends AppearanceBase {
	private DrawColor backColor = DrawColor.EMPTY;
	private DrawColor borderColor = DrawColor.EMPTY;
	private FillStyle fillStyle = new FillStyle();
	/**
	 * This field is final and read in place, so a reference taken from getAxisAppearance still
	 * matches the plot after readFromXML.
	 */
	private final AxisAppearance axisAppearance = new AxisAppearance();

	public DrawColor getBackColor() {
		return backColor;
	}

	public DrawColor getBorderColor() {
		return borderColor;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public AxisAppearance getAxisAppearance() {
		return axisAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		backColor = readColor(element, "BackColor");
		borderColor = readColor(element, "BorderColor");
		fillStyle = readFillStyle(element);
		axisAppearance.readFromXML(XmlUtils.firstElementWithName(element, "Axis"));
	}
}
