package garvalor.mobile.platform.charts.internal;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.HitTestItem;
import garvalor.mobile.platform.charts.series.Series;

/**
 * What a series view draws into during one layout, and the hit regions it leaves.
 */
public class RenderContext {
	private final Series series;
	private final RectF bounds;
	private final ArrayList<HitTestItem> regions = new ArrayList<HitTestItem>();

	public RenderContext(Series series, RectF bounds) {
		this.series = series;
		this.bounds = bounds;
	}

	public Series getSeries() {
		return series;
	}

	public RectF getBounds() {
		return bounds;
	}

	/**
	 * Regions are kept only while the chart has hit testing enabled.
	 */
	public boolean isRegionEnabled() {
		// A series that is not in a chart never has regions enabled.
		ChartControl chart = series == null ? null : series.getChart();
		return chart != null && chart.isHitTestEnabled();
	}

	public void addRegionWithPath(Path path, Object item) {
		// Adding does not check isRegionEnabled, so callers test it first.
		regions.add(new HitTestItem(item, path));
	}

	public void addRegionWithRect(RectF rect, Object item) {
		regions.add(new HitTestItem(item, rect));
	}

	public List<HitTestItem> getRegions() {
		// The stored list is returned itself, so callers see later additions and can change it.
		return regions;
	}
}
