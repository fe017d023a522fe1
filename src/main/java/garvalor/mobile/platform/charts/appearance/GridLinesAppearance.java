/*
 * Grid line colour, which is silver until readFromXML replaces it with the Color child's value.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;

public class GridLinesAppearance extends AppearanceBase {
	private DrawColor color = DrawColor.SILVER;

	public DrawColor getColor() {
		return color;
	}

	@Override
	public void readFromXML(Element element) {
		color = readColor(element, "Color");
	}
}
