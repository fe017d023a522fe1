package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * An appearance section read from the appearance XML; a null element keeps the defaults.
 */
public abstract class AppearanceBase {
	public abstract void readFromXML(Element element);

	/**
	 * A FillMode child (None, Solid or Gradient) and a Color2 child; missing parts keep Solid and
	 * the empty color.
	 */
	protected static FillStyle readFillStyle(Element element) {
		// A fresh style each call, so appearances never share one.
		FillStyle fillStyle = new FillStyle();
		fillStyle.setFillMode(FillMode.Solid);
		String mode = XmlUtils.readElementString(element, "FillMode");
		// The text must match a FillMode constant exactly, case included.
		if (mode.length() > 0)
			fillStyle.setFillMode(FillMode.valueOf(mode));
		fillStyle.setColor2(XmlUtils.readColor(element, "Color2"));
		return fillStyle;
	}

	protected static DrawColor readColor(Element element, String name) {
		return XmlUtils.readColor(element, name);
	}
}
