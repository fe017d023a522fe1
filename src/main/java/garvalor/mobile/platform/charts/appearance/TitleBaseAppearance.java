package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Text color of a title or label, used while the title has no color of its own.
 */
public class TitleBaseAppearance extends AppearanceBase {
	/**
	 * Black until readFromXML sets it.
	 */
	private DrawColor textColor = DrawColor.BLACK;

	public DrawColor getTextColor() {
		return textColor;
	}

	@Override
	public void readFromXML(Element element) {
		textColor = readColor(element, "TextColor");
	}
}
