/*
 * Pairs a series point with the rectangle where it is drawn; the one-argument constructor gives an
 * all-zero RectF. The rectangle is kept, not copied, so changes made through getPointRect show in
 * the layout.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * Where one point is drawn.
 */
public class SeriesPointLayout {
	protected final SeriesPoint seriesPoint;
	private final RectF pointRect;

	public SeriesPointLayout(SeriesPoint seriesPoint) {
		this(seriesPoint, new RectF());
	}

	public SeriesPointLayout(SeriesPoint seriesPoint, RectF pointRect) {
		this.seriesPoint = seriesPoint;
		this.pointRect = pointRect;
	}

	public SeriesPoint seriesPoint() {
		return seriesPoint;
	}

	public RectF getPointRect() {
		return pointRect;
	}
}
