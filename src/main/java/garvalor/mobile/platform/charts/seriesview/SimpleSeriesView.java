package garvalor.mobile.platform.charts.seriesview;

import java.util.List;

import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.SimplePlot;
import garvalor.mobile.platform.charts.internal.SeriesData;

/**
 * Views shown by a SimplePlot, which lays out all points of the series at once; each point has
 * its own colour.
 */
public abstract class SimpleSeriesView extends SeriesView {

	public SimpleSeriesView() {
		// Colouring each point is the default here. setColorEach can still turn it off.
		setColorEach(true);
	}

	@Override
	public Class<? extends ChartPlot> getPlotType() {
		return SimplePlot.class;
	}

	/**
	 * These views lay out the whole list from the series data rather than one point at a time.
	 */
	public abstract List<SeriesPointLayout> calculatePointsLayout(SeriesData seriesData);

	public abstract List<SeriesLabelLayout> calculateSeriesLabelsLayout(SeriesData seriesData,
			List<SeriesPointLayout> pointLayouts);
}
