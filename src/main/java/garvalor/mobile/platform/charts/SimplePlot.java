/*
 * A plot whose visual bounds are its series bounds, so nothing is scrolled, and whose layout data
 * comes from SimplePlotViewData.
 */
package garvalor.mobile.platform.charts;

import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.internal.PlotViewData;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.internal.SimplePlotViewData;

/**
 * Plot without axes, used by pie views; the series fill the whole series bounds.
 */
public class SimplePlot extends ChartPlot {

	public SimplePlot() {
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new SimplePlot();
	}

	@Override
	public RectF getVisualSeriesBounds() {
		// Returns the same RectF object as getSeriesBounds, so a change made through either getter
		// shows in both.
		return seriesBounds;
	}

	@Override
	public PlotViewData calculateViewData(TextMeasurer textMeasurer, RectF bounds,
			ArrayList<SeriesData> seriesDataList) {
		// Builds fresh view data on every call; the plot caches none of it.
		return new SimplePlotViewData(textMeasurer, this, bounds, seriesDataList);
	}
}
