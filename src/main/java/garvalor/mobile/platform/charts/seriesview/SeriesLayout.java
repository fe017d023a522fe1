/*
 * Holds the point layouts of one series together with its data. Subclasses supply the whole-series
 * layout and the draw command. baseSeriesView reaches the view through the data's series.
 */
package garvalor.mobile.platform.charts.seriesview;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.internal.SeriesData;

/**
 * The point layouts of one series in a plot.
 */
public abstract class SeriesLayout extends ArrayList<SeriesPointLayout> {
	protected SeriesData seriesData;

	protected SeriesLayout(SeriesData seriesData) {
		this.seriesData = seriesData;
	}

	public SeriesData getSeriesData() {
		return seriesData;
	}

	/**
	 * Returns the layout that SeriesView.calculateWholeSeriesLayout produces; the base view
	 * returns null when only points are drawn.
	 */
	public abstract WholeSeiesLayout wholeSeriesLayout();

	public abstract DrawCommand createDrawCommand();

	protected SeriesView baseSeriesView() {
		return seriesData.getSeries().getSeriesView();
	}
}
