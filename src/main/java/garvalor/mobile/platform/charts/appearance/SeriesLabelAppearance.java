/*
 * Colors for series point labels: background, text, border and connector. readFromXML reads each
 * from its own child of the element. Text starts black, and the others start empty, which the
 * color callers treat as unset.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;

public class SeriesLabelAppearance extends AppearanceBase {
	private DrawColor backColor = DrawColor.EMPTY;
	private DrawColor textColor = DrawColor.BLACK;
	private DrawColor borderColor = DrawColor.EMPTY;
	private DrawColor connectorColor = DrawColor.EMPTY;

	public DrawColor getBackColor() {
		return backColor;
	}

	public DrawColor getTextColor() {
		return textColor;
	}

	public DrawColor getBorderColor() {
		return borderColor;
	}

	public DrawColor getConnectorColor() {
		return connectorColor;
	}

	@Override
	public void readFromXML(Element element) {
		backColor = readColor(element, "BackColor");
		textColor = readColor(element, "TextColor");
		borderColor = readColor(element, "BorderColor");
		connectorColor = readColor(element, "ConnectorColor");
	}
}
