/*
 * Adds the single point being drawn to the series-level arguments, so a per-point callback gets
 * the same legend fields plus that point.
 */
package garvalor.mobile.platform.charts;

import android.graphics.Bitmap;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * Handed to the custom-draw listener before a series point is drawn.
 */
public class CustomDrawSeriesPointEventArgs extends CustomDrawSeriesEventArgs {
	private final SeriesPoint seriesPoint;

	/**
	 * Every legend argument goes unchanged to the series-level constructor, and the point is
	 * stored as given.
	 */
	public CustomDrawSeriesPointEventArgs(Series series, SeriesPoint seriesPoint, DrawOptions drawOptions,
			DrawOptions legendDrawOptions, boolean legendTextVisible, String legendText, DrawColor legendTextColor,
			DrawFont legendFont, Bitmap legendMarkerImage, Dimension legendMarkerSize, boolean legendMarkerVisible) {
		super(series, drawOptions, legendDrawOptions, legendTextVisible, legendText, legendTextColor, legendFont,
				legendMarkerImage, legendMarkerSize, legendMarkerVisible);
		this.seriesPoint = seriesPoint;
	}

	public SeriesPoint getSeriesPoint() {
		return seriesPoint;
	}
}
