/*
 * Tells text painters which font, antialiasing, fill, border and back colour to use. The text and
 * border colour getters receive a fallback colour from the caller.
 */
package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;

/**
 * Supplies font and colours to the text painters.
 */
public interface ITextPropertiesProvider {
	boolean isAntialiasing();

	DrawFont getFont();

	DrawColor getBackColor();

	DrawColor getTextColor(DrawColor defaultColor);

	DrawColor getBorderColor(DrawColor defaultColor);

	FillStyle getFillStyle();

	BorderStyle getBorderStyle();
}
