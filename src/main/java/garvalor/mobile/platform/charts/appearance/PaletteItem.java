package garvalor.mobile.platform.charts.appearance;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * One palette entry: the main color and the second (gradient) color of the blend, and a third
 * color held apart.
 */
public class PaletteItem {
	/**
	 * Blend entries are read by position: index 0 is the main color and index 1 the gradient
	 * color.
	 */
	private final ColorBlend colorBlend;
	private final DrawColor color3;

	public PaletteItem(ColorBlend colorBlend, DrawColor color3) {
		this.colorBlend = colorBlend;
		this.color3 = color3;
	}

	public DrawColor getColor() {
		// An empty blend gives EMPTY, so callers fall back to their appearance color instead of
		// failing.
		return colorBlend.isEmpty() ? DrawColor.EMPTY : colorBlend.get(0);
	}

	/**
	 * The blend's second color, or the main color when the blend has one color or an empty second.
	 */
	public DrawColor getColor2() {
		// For example, a one-color blend gives the main color twice, which makes the gradient a
		// flat fill.
		return colorBlend.size() < 2 || colorBlend.get(1).isEmpty() ? getColor() : colorBlend.get(1);
	}
}
