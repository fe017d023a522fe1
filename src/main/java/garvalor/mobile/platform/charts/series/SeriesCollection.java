package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.OwnedCollection;

/**
 * The data series of a chart; an added series is owned by the chart.
 */
public class SeriesCollection extends OwnedCollection<Series> {

	public SeriesCollection(ChartControl chart) {
		// Series.getChart returns this chart for any series owned through this collection.
		super(chart);
	}
}
