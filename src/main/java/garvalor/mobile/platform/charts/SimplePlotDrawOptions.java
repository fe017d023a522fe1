/*
 * Draw options owned by a simple series view, with only the inherited colours.
 */
package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.seriesview.SimpleSeriesView;

/**
 * Draw options of the views a SimplePlot shows.
 */
public class SimplePlotDrawOptions extends DrawOptions {

	public SimplePlotDrawOptions(SimpleSeriesView seriesView) {
		super(seriesView);
	}

	protected SimplePlotDrawOptions() {
	}

	@Override
	protected ChartElement createObjectForClone() {
		// The clone starts without an owner; assign then copies the owner and both colours.
		return new SimplePlotDrawOptions();
	}
}
