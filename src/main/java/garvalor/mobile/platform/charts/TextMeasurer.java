/*
 * Static helpers that measure a string with a chart font's Android Paint and return a padded
 * Dimension. The DrawFont overloads convert to a ChartFont and delegate.
 */
package garvalor.mobile.platform.charts;

import android.graphics.Rect;

import garvalor.mobile.platform.charts.graphics.ChartFont;
import garvalor.mobile.platform.charts.graphics.DrawFont;

public final class TextMeasurer 
{
	/**
	 * Measure text size with given DrawFont
	 */
	public static Dimension measureString(String text, DrawFont font)
	{
		ChartFont chartFont = ChartFont.fromUIFont(font, null);
		return measureString(text, chartFont);
	}
	
	/**
	 * Measure text size with given ChartFont
	 */
	public static Dimension measureString(String text, ChartFont font)
	{
		Rect bounds = new Rect();
		// getTextBounds fills bounds with the tight pixel box of the glyphs, so text must be
		// non-null.
		font.getPaint().getTextBounds(text, 0, text.length(), bounds);
		
		// Width adds 5 plus 6 per character to the glyph width: a 4-character string 40 pixels
		// wide gives 40 + 5 + 24 = 69.
		int textWidth  = bounds.width() + 5 + text.length() * 6;
		int textHeight = bounds.height();
		
		return new Dimension(textWidth, textHeight);
	}
	
	/**
	 * Measure text size with given DrawFont
	 */
	public static Dimension measureTextString(String text, DrawFont font)
	{
		ChartFont chartFont = ChartFont.fromUIFont(font, null);
		return measureTextString(text, chartFont);
	}
	
	/**
	 * Measure text size with given ChartFont
	 */
	public static Dimension measureTextString(String text, ChartFont font)
	{
		Rect bounds = new Rect();
		font.getPaint().getTextBounds(text, 0, text.length(), bounds);
		
		// In integer math text.length() * 30 / 3 equals length * 10; glyph bounds of 100 x 20 for
		// 3 characters give 45 x 80.
		int textWidth  = bounds.width() - 55;
		int textHeight = bounds.height() + 30 + (text.length() * 30 / 3);
		return new Dimension(textWidth, textHeight);
		
	}
}
