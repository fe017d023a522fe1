/*
 * Ties each series kind to the view class that draws it. createView builds a new instance of that
 * class by reflection, so each class needs an accessible constructor with no arguments.
 */
package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.seriesview.AnimatedPieSeriesView;
import garvalor.mobile.platform.charts.seriesview.BarSeriesView;
import garvalor.mobile.platform.charts.seriesview.LineSeriesView;
import garvalor.mobile.platform.charts.seriesview.PieSeriesView;
import garvalor.mobile.platform.charts.seriesview.RadarSeriesViewBase;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.StackedAreaSeriesView;

/**
 * The kinds of series view; each creates its view class.
 */
public enum SeriesViewType {
	Bar(BarSeriesView.class),
	Line(LineSeriesView.class),
	Pie(PieSeriesView.class),
	AnimatedPie(AnimatedPieSeriesView.class),
	Radar(RadarSeriesViewBase.class),
	StackedArea(StackedAreaSeriesView.class);

	private final Class<? extends SeriesView> viewClass;

	SeriesViewType(Class<? extends SeriesView> viewClass) {
		this.viewClass = viewClass;
	}

	public SeriesView createView() {
		try {
			// Class.newInstance makes a new view on every call, so no two series share a view.
			return viewClass.newInstance();
		} catch (Exception e) {
			// Reflection failures are wrapped as unchecked, so callers such as the Series
			// constructor need no try block.
			throw new RuntimeException(e);
		}
	}
}
