/*
 * readFromXML reads the border color and fill style from the element. It then passes the element's
 * first Label child to the nested label appearance, which reads its own colors from it.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * Appearance of one kind of series view (bar, point, pie): fill, border and point labels.
 */
public class SeriesTypeAppearance extends AppearanceBase {
	private DrawColor borderColor = DrawColor.EMPTY;
	private FillStyle fillStyle = new FillStyle();
	/**
	 * This field is final and filled in place, so the object returned by labelAppearance stays the
	 * same one across reads.
	 */
	private final SeriesLabelAppearance labelAppearance = new SeriesLabelAppearance();

	public DrawColor getBorderColor() {
		return borderColor;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public SeriesLabelAppearance labelAppearance() {
		return labelAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		borderColor = readColor(element, "BorderColor");
		fillStyle = readFillStyle(element);
		labelAppearance.readFromXML(XmlUtils.firstElementWithName(element, "Label"));
	}
}
