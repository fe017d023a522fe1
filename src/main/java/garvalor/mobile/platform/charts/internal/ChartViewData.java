/*
 * Builds the layout for one draw of a chart. create runs calculate once, and createDrawCommand
 * then assembles the drawing commands from that result. calculate attaches SeriesData to every
 * data series and computes axis ranges for XY plots. It then docks the titles and legend inside
 * the bounds through DockableLayout and hands the rectangle that remains to the plot, which
 * returns the PlotViewData used for drawing.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.ChartTitle;
import garvalor.mobile.platform.charts.IDockableLayoutItem;
import garvalor.mobile.platform.charts.IXYPlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.series.Series;

/**
 * Layout of a whole chart: series data, docked titles and legend, then the plot in the space
 * left.
 */
public class ChartViewData {
	private final ChartControl chart;
	/**
	 * Set only by calculate; createDrawCommand depends on create having run it.
	 */
	private PlotViewData plotViewData;

	private ChartViewData(ChartControl chart) {
		this.chart = chart;
	}

	/**
	 * Null when the chart has no plot to show.
	 */
	public static ChartViewData create(ChartControl chart, RectF bounds) {
		ChartPlot plot = chart.getPlot();
		if (plot == null)
			return null;
		ChartViewData viewData = new ChartViewData(chart);
		viewData.calculate(plot, bounds);
		return viewData;
	}

	private void calculate(ChartPlot plot, RectF bounds) {
		// Every series gets data for the legend, but only series with points are laid out.
		ArrayList<SeriesData> seriesDataList = new ArrayList<SeriesData>();
		// The index counts every data series, hidden or empty ones too, so a series' index does
		// not depend on what the plot shows.
		int index = 0;
		for (Series series : chart.getDataSeries()) {
			SeriesData data = new SeriesData(series, index++);
			series.setSeriesData(data);
			if (plot.getVisibleSeries().contains(series) && !series.getActualPoints().isEmpty())
				seriesDataList.add(data);
		}
		// Axis ranges are computed only after every series has its SeriesData attached.
		if (plot instanceof IXYPlot)
			((IXYPlot) plot).computeAxisRange();

		ArrayList<IDockableLayoutItem> items = new ArrayList<IDockableLayoutItem>(chart.getTitles());
		items.add(chart.getLegend());
		// The bounds are copied first, so the layout can only change the copy and never the
		// caller's rectangle.
		RectF plotBounds = DockableLayout.calculateLayout(items.toArray(new IDockableLayoutItem[items.size()]),
				new RectF(bounds), 10);
		plotViewData = plot.calculateViewData(new TextMeasurer(), plotBounds, seriesDataList);
	}

	public DrawCommand createDrawCommand() {
		// The plot command is added first, then each visible title, then the legend if it is
		// visible.
		DrawCommand command = new ContainerDrawCommand();
		command.addChildCommand(plotViewData.createDrawCommand());
		for (ChartTitle title : chart.getTitles()) {
			if (title.isVisible())
				command.addChildCommand(title.createDrawCommand());
		}
		if (chart.getLegend().isVisible())
			command.addChildCommand(chart.getLegend().createDrawCommand());
		return command;
	}
}
