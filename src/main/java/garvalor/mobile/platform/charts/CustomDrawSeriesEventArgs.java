/*
 * Carries one series' drawing state to a custom-draw callback. The series and both option sets are
 * fixed. The legend text, colour, font, marker image, marker size and both visibility flags can
 * each be replaced through a setter. All values come straight from the constructor, and the class
 * holds no logic of its own.
 */
package garvalor.mobile.platform.charts;

import android.graphics.Bitmap;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.series.Series;

/**
 * Handed to the custom-draw listener before a series is drawn; the listener may change the
 * legend properties, which are read back afterwards.
 */
public class CustomDrawSeriesEventArgs {
	/**
	 * Only the references are final: a listener can still change these DrawOptions objects'
	 * colours through their own setters.
	 */
	private final Series series;
	private final DrawOptions drawOptions;
	private final DrawOptions legendDrawOptions;
	/**
	 * Each mutable legend field starts as the constructor argument and then holds whatever the
	 * listener last set.
	 */
	private boolean legendTextVisible;
	private String legendText;
	private DrawColor legendTextColor;
	private DrawFont legendFont;
	private Bitmap legendMarkerImage;
	private Dimension legendMarkerSize;
	private boolean legendMarkerVisible;

	/**
	 * Arguments are stored as given, with no checks or copies. The options, marker image and
	 * Dimension are therefore shared with the caller, so writing legendMarkerSize.width changes
	 * the caller's object too.
	 */
	public CustomDrawSeriesEventArgs(Series series, DrawOptions drawOptions, DrawOptions legendDrawOptions,
			boolean legendTextVisible, String legendText, DrawColor legendTextColor, DrawFont legendFont,
			Bitmap legendMarkerImage, Dimension legendMarkerSize, boolean legendMarkerVisible) {
		this.series = series;
		this.drawOptions = drawOptions;
		this.legendDrawOptions = legendDrawOptions;
		this.legendTextVisible = legendTextVisible;
		this.legendText = legendText;
		this.legendTextColor = legendTextColor;
		this.legendFont = legendFont;
		this.legendMarkerImage = legendMarkerImage;
		this.legendMarkerSize = legendMarkerSize;
		this.legendMarkerVisible = legendMarkerVisible;
	}

	public Series getSeries() {
		return series;
	}

	public DrawOptions getDrawOptions() {
		return drawOptions;
	}

	public DrawOptions getLegendDrawOptions() {
		return legendDrawOptions;
	}

	public boolean isLegendTextVisible() {
		return legendTextVisible;
	}

	public void setLegendTextVisible(boolean legendTextVisible) {
		this.legendTextVisible = legendTextVisible;
	}

	public String getLegendText() {
		return legendText;
	}

	public void setLegendText(String legendText) {
		this.legendText = legendText;
	}

	public DrawColor getLegendTextColor() {
		return legendTextColor;
	}

	public void setLegendTextColor(DrawColor legendTextColor) {
		this.legendTextColor = legendTextColor;
	}

	public DrawFont getLegendFont() {
		return legendFont;
	}

	public void setLegendFont(DrawFont legendFont) {
		this.legendFont = legendFont;
	}

	public Bitmap getLegendMarkerImage() {
		return legendMarkerImage;
	}

	public void setLegendMarkerImage(Bitmap legendMarkerImage) {
		this.legendMarkerImage = legendMarkerImage;
	}

	public Dimension getLegendMarkerSize() {
		return legendMarkerSize;
	}

	public void setLegendMarkerSize(Dimension legendMarkerSize) {
		this.legendMarkerSize = legendMarkerSize;
	}

	public boolean isLegendMarkerVisible() {
		return legendMarkerVisible;
	}

	public void setLegendMarkerVisible(boolean legendMarkerVisible) {
		this.legendMarkerVisible = legendMarkerVisible;
	}
}
