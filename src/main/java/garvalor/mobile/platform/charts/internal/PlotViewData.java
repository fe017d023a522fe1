/*
 * Holds the inputs of one plot layout: the text measurer, the plot, its bounds and the data of
 * each series. A subclass turns these into a single draw command for the plot.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.draw.DrawCommand;

/**
 * Layout of a plot inside the given bounds; subclasses lay out in their constructors.
 */
public abstract class PlotViewData {
	protected TextMeasurer textMeasurer;
	protected ChartPlot plot;
	protected RectF bounds;
	/**
	 * The caller's list is stored as is, so later changes to it show up here.
	 */
	protected ArrayList<SeriesData> seriesDataList;

	public PlotViewData(TextMeasurer textMeasurer, ChartPlot plot, RectF bounds, ArrayList<SeriesData> seriesDataList) {
		this.textMeasurer = textMeasurer;
		this.plot = plot;
		this.bounds = bounds;
		this.seriesDataList = seriesDataList;
	}

	public abstract DrawCommand createDrawCommand();
}
