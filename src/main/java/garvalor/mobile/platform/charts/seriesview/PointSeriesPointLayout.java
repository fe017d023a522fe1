/*
 * Lays out a point marker as a rectangle of the given size, centred on location, and keeps both
 * values. For example, location (100, 50) with size 10 by 6 gives left 95, top 47, right 105 and
 * bottom 53.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * A marker of the given size centred on location.
 */
public class PointSeriesPointLayout extends SeriesPointLayout {
	protected final PointF location;
	protected final Dimension size;

	public PointSeriesPointLayout(SeriesPoint seriesPoint, PointF location, Dimension size) {
		super(seriesPoint, new RectF(location.x - size.width / 2, location.y - size.height / 2,
				location.x + size.width / 2, location.y + size.height / 2));
		this.location = location;
		this.size = size;
	}
}
