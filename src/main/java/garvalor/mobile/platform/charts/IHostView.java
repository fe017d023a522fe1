package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * The view that shows a chart and receives its callbacks.
 */
public interface IHostView {
	/**
	 * Called with the series point that a touch hit.
	 */
	void didSeriesPointHited(SeriesPoint seriesPoint);

	void didInvalidate();

	/**
	 * Called before a series is drawn. The legend properties set on args are read back afterwards.
	 */
	void customDrawSeries(CustomDrawSeriesEventArgs args);

	void customDrawSeriesPoint(CustomDrawSeriesPointEventArgs args);
}
