package garvalor.mobile.platform.charts;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import garvalor.mobile.platform.charts.internal.PlotViewData;
import garvalor.mobile.platform.charts.internal.RenderContext;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.series.Series;

/**
 * The area where the series are drawn. It keeps the series it shows, the first of them (primary
 * series) and the bounds of the last layout.
 */
public abstract class ChartPlot extends ChartElement {
	/**
	 * Replaced by setSeriesBounds. getSeriesBounds and getVisualSeriesBounds of subclasses return
	 * this object itself, not a copy.
	 */
	protected RectF seriesBounds = new RectF();
	protected List<Series> visibleSeries = new ArrayList<Series>();
	protected Series primarySeries;

	public ChartControl getChart() {
		return (ChartControl) getOwner();
	}

	public RectF getSeriesBounds() {
		return seriesBounds;
	}

	public void setSeriesBounds(RectF seriesBounds) {
		this.seriesBounds = seriesBounds;
	}

	/**
	 * The bounds the series are laid out in; larger than the series bounds when scrolling.
	 */
	public abstract RectF getVisualSeriesBounds();

	/**
	 * RectF.contains is half-open, so a point on the right or bottom edge is not visible.
	 */
	public boolean isVisiblePoint(PointF point) {
		return seriesBounds.contains(point.x, point.y);
	}

	public boolean isVisibleRect(RectF rect) {
		// RectF.intersects needs real overlap, so a rect that only touches the edge is not
		// visible.
		return RectF.intersects(seriesBounds, rect);
	}

	public List<Series> getVisibleSeries() {
		return visibleSeries;
	}

	public Series primarySeries() {
		return primarySeries;
	}

	/**
	 * Links the plot to the chart's series of its own plot type, then drops cached layout values.
	 * ChartControl calls it before every drawing.
	 */
	protected void updateSeriesDiagramInteraction() {
		// A new list rather than clear(), so a list returned earlier by getVisibleSeries keeps its
		// old contents.
		visibleSeries = new ArrayList<Series>();
		ChartControl chart = getChart();
		if (chart != null) {
			for (Series series : chart.getDataSeries()) {
				// isInstance also matches subclasses of the series' plot type. A series with no
				// plot type is never shown.
				if (series.getPlotType() != null && series.getPlotType().isInstance(this))
					visibleSeries.add(series);
			}
		}
		// The first matching series in the chart's order; null when the plot shows nothing.
		primarySeries = visibleSeries.isEmpty() ? null : visibleSeries.get(0);
		refresh();
	}

	/**
	 * Drops the hit regions of the last layout; subclasses drop their cached values too.
	 */
	protected void refresh() {
		// With the contexts gone, hitTest finds nothing until the series are drawn again.
		for (Series series : visibleSeries)
			series.getSeriesView().setRenderContext(null);
	}

	public abstract PlotViewData calculateViewData(TextMeasurer textMeasurer, RectF bounds,
			ArrayList<SeriesData> seriesDataList);

	/**
	 * Regions of the last layout that contain (x, y), given in host view coordinates; the host's
	 * padding is taken off because drawing happens inside it. Float.MAX_VALUE ignores an axis.
	 */
	public Collection<HitTestItem> hitTest(float x, float y) {
		ArrayList<HitTestItem> result = new ArrayList<HitTestItem>();
		// Without a View host the coordinates are used as given.
		float dx = 0, dy = 0;
		ChartControl chart = getChart();
		if (chart != null && chart.getHostView() instanceof View) {
			View host = (View) chart.getHostView();
			dx = host.getPaddingLeft();
			dy = host.getPaddingTop();
		}
		// Float.MAX_VALUE is kept unshifted so it still marks the ignored axis. Example: padding
		// left 16, x 100 tests the regions at 84.
		float px = x == Float.MAX_VALUE ? x : x - dx;
		float py = y == Float.MAX_VALUE ? y : y - dy;
		for (Series series : visibleSeries) {
			RenderContext context = series.getSeriesView().getRenderContext();
			if (context == null)
				continue;
			// Regions are stored in drawing coordinates, so both tests use the shifted point.
			for (HitTestItem item : context.getRegions()) {
				// Regions scrolled out of the series area are not hit.
				if (RectF.intersects(item.getRect(), seriesBounds) && item.hits(px, py))
					result.add(item.offset(dx, dy));
			}
		}
		return result;
	}
}
