package garvalor.mobile.platform.charts.internal;

import java.util.List;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.CustomDrawSeriesEventArgs;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.Legend;
import garvalor.mobile.platform.charts.legend.ILegendItem;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesView;

/**
 * The draw options of a series and of each of its points for one layout. The series colour is
 * the palette entry at the series index; views that colour each point take the entry at the
 * point index. The legend defaults come from the chart's legend and pass the custom-draw hook.
 */
public class SeriesData {
	private final Series series;
	private final DrawOptions drawOptions;
	private final SeriesPointData[] pointData;

	public SeriesData(Series series, int seriesIndex) {
		this.series = series;
		SeriesView view = series.getSeriesView();
		// The series must already belong to a chart, because a null chart fails at getLegend.
		ChartControl chart = series.getChart();
		drawOptions = view.createSeriesDrawOptions();
		// The colours are set before the hook runs, so the hook sees them and can replace them.
		drawOptions.setColor(view.getPointColor(seriesIndex));
		drawOptions.setColor2(view.getPointColor2(seriesIndex));

		Legend legend = chart.getLegend();
		CustomDrawSeriesEventArgs args = new CustomDrawSeriesEventArgs(series, drawOptions, drawOptions,
				legend.isTextVisible(), series.getName(), legend.getActualTextColor(), legend.getFont(), null,
				legend.getMarkerSize(), legend.isMarkerVisible());
		// Point options are cloned only after this call, so they inherit whatever the hook
		// changed.
		chart.onCustomDrawSeries(args);

		List<SeriesPoint> points = series.getActualPoints();
		pointData = new SeriesPointData[points.size()];
		for (int i = 0; i < pointData.length; i++) {
			DrawOptions pointOptions = (DrawOptions) drawOptions.clone();
			// Colour-each views then overwrite the hook's colour with the palette entry at the
			// point index.
			if (view.actualColorEach()) {
				pointOptions.setColor(view.getPointColor(i));
				pointOptions.setColor2(view.getPointColor2(i));
			}
			SeriesPoint point = points.get(i);
			pointData[i] = new SeriesPointData(this, point, pointOptions, pointOptions, args);
			// Each point links back to its data for this layout.
			point.setSeriesData(pointData[i]);
		}
	}

	public Series getSeries() {
		return series;
	}

	public DrawOptions getDrawOptions() {
		return drawOptions;
	}

	/**
	 * One item per point when the series is in the legend and colours each point; otherwise none,
	 * since the point items then carry no text.
	 */
	public ILegendItem[] getLegendItems() {
		if (series.isShowInLegend() && series.getSeriesView().actualColorEach())
			return pointData;
		return new ILegendItem[0];
	}
}
