package garvalor.mobile.platform.charts.seriesview;

/**
 * The layout of what a view draws for the series as a whole, such as a line through its points.
 */
public class WholeSeiesLayout {
	protected final SeriesLayout seriesLayout;

	public WholeSeiesLayout(SeriesLayout seriesLayout) {
		// The layout that this whole-series drawing belongs to.
		this.seriesLayout = seriesLayout;
	}

	public SeriesLayout getSeriesLayout() {
		return seriesLayout;
	}
}
