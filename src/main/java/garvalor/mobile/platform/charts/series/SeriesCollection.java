package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.ChartCollection;
import garvalor.mobile.platform.charts.ChartControl;

/**
 * The data series of a chart; an added series is owned by the chart.
 */
public class SeriesCollection extends ChartCollection<Series> {

	public SeriesCollection(ChartControl chart) {
		super(chart);
	}

	@Override
	protected void validate(Series series) {
		series.setOwner(owner);
	}

	@Override
	protected void onChanged(Series newValue, Series oldValue, int index) {
		if (oldValue != null && oldValue != newValue && oldValue.getOwner() == owner)
			oldValue.setOwner(null);
	}
}
