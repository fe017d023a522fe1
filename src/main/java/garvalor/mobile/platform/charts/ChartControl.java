package garvalor.mobile.platform.charts;

import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.appearance.AppearanceRepository;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.Palette;
import garvalor.mobile.platform.charts.appearance.PaletteRepository;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.internal.ChartViewData;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesCollection;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * 图表控件
 * 
 * This is the ChartControl designing component.
 */
public final class ChartControl extends ChartElement {

	private IHostView _hostView;
	private MainAppearance appearance;
	private Palette palette;
	private ChartTitleCollection titles;
	private SeriesCollection dataSeries;
	private Legend legend;
	private int elementSpacing = 5;
	private ChartPlot plot = null;
	private ArrayList<SeriesPoint> highlightPoints;
	private int samplePointCount = 5;
	private boolean useSamplePoints;
	private boolean useAppearanceBackColor;
	private boolean isHitTestEnabled;

	public ChartControl(IHostView hostView) {
		super(null);

		this._hostView = hostView;
		this.titles = new ChartTitleCollection(this);
		this.dataSeries = new SeriesCollection(this);
		this.palette = PaletteRepository.getDefaultPalette();
		this.appearance = AppearanceRepository.getDefaultAppearance();
		this.legend = new Legend(this);
		this.highlightPoints = new ArrayList<SeriesPoint>();
		this.useAppearanceBackColor = true;
	}

	public IHostView getHostView() {
		return _hostView;
	}

	public MainAppearance getAppearance() {
		return this.appearance;
	}

	/**
	 * Return the Palette active for this object.
	 */
	public Palette getPalette() {
		return this.palette;
	}

	public boolean isUseAppearanceBackColor() {
		return this.useAppearanceBackColor;
	}

	public void setUseAppearanceBackColor(boolean isUse) {
		this.useAppearanceBackColor = isUse;
	}

	/**
	 * Represents the core chart plot. A plot contains all of the main features
	 * of the chart such as axes,diagram. Returns null when there is no series
	 * or the first series has no plot type. When the current plot does not
	 * match the plot type of the first series, it will create a plot
	 * automatically according to type of series
	 * 
	 * @category Services
	 */

	public ChartPlot getPlot() {
		ChartPlot plot = null;
		// With no series there is nothing to pick a plot type from, so the cached plot is dropped.
		if (dataSeries == null || dataSeries.size() == 0) {
			this.plot = null;
			return null;
		}
		Series series = dataSeries.get(0);
		// 根据数据序列类型创建对应的Plot
		if (series.getPlotType() != null) {
			if (this.plot != null) {
				// The cached plot is reused only while it is still an instance of the first
				// series' plot type; a mismatch forces a rebuild.
				if (series.getPlotType().isInstance(this.plot)) {
					plot = this.plot;
				}
			}
			if (plot == null) {
				// Cleared first so that a failed instantiation does not leave a stale plot cached.
				this.plot = null;
				try {
					// The plot type needs a public no-argument constructor; reflection failures
					// are rethrown unchecked.
					plot = this.plot = series.getPlotType()
							.newInstance();
					this.plot.setOwner(this);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Only newly built plots are linked to their series here; reused plots are
				// relinked in updatePlot before drawing.
				this.plot.updateSeriesDiagramInteraction();
			}
		} else {
			this.plot = null;
			plot = null;
		}
		return plot;
	}

	/**
	 * Get/Set paletteName of ChartControl.
	 * 
	 * @category Palettes
	 */
	public String getPaletteName() {
		return getPalette().getName();
	}

	public void setPaletteName(String name) {
		// A null name throws here; an unchanged name skips the repository lookup.
		if (!name.equals(getPaletteName())) {
			this.palette = PaletteRepository.getPalette(name);
		}
	}

	/**
	 * Get/Set appearanceName of ChartControl.
	 * 
	 * @category Palettes
	 */
	public String getAppearanceName() {
		return getAppearance().getName();
	}

	public void setAppearanceName(String name) {
		if (!name.equals(getAppearanceName())) {
			this.appearance = AppearanceRepository.getAppearance(name);
		}
	}

	/**
	 * The dataSeries of the Chart usually consists of one or more data series.
	 * 
	 * @category Series
	 */
	public SeriesCollection getDataSeries() {
		return dataSeries;
	}

	/**
	 * Specify how much space there is before and after each series in a series
	 * group.
	 * 
	 * @category Series
	 */
	public int getElementSpacing() {
		return elementSpacing;
	}

	public void setElementSpacing(int elementSpacing) {
		this.elementSpacing = elementSpacing;
	}

	public boolean isHitTestEnabled() {
		return isHitTestEnabled;
	}

	public void setHitTestEnabled(boolean value) {
		isHitTestEnabled = value;
	}

	/**
	 * The titles that provides information about the chart.
	 */
	public ChartTitleCollection getTitles() {
		return titles;
	}

	/**
	 * Get the legend for this Diagram
	 */
	public Legend getLegend() {
		return legend;
	}

	/**
	 * 更新Plot中系列与Diagram的关联
	 * 
	 * @param bounds
	 */
	private void updatePlot(RectF bounds) {
		ChartPlot plot = this.getPlot();
		// getPlot returns null when there are no series or no plot type; then there is nothing to
		// link and createDrawCommand draws nothing.
		if (plot != null)
			plot.updateSeriesDiagramInteraction();
	}

	/*
	 * 创建用于克隆的新元素。
	 */
	@Override
	protected ChartElement createObjectForClone() {
		return new ChartControl(this._hostView);
	}

	public DrawCommand createDrawCommand(RectF bounds) {
		// Works on a copy so the caller's bounds stay unchanged.
		RectF rect = new RectF(bounds);
		updatePlot(rect);
		ChartViewData viewData = ChartViewData.create(this, rect);
		if (viewData == null)
			return null;
		return viewData.createDrawCommand();
	}

	public void onCustomDrawSeriesPoint(CustomDrawSeriesPointEventArgs args) {
		if (_hostView != null) {
			_hostView.customDrawSeriesPoint(args);
		}
	}

	public void onCustomDrawSeries(CustomDrawSeriesEventArgs args) {
		if (_hostView != null) {
			_hostView.customDrawSeries(args);
		}
	}

	public boolean isHitObject(Object item) {
		if (item == null || !SeriesPoint.class.isInstance(item))
			return false;
		return highlightPoints.contains(item);
	}

	public int getSamplePointCount() {
		return samplePointCount;
	}

	public void setSamplePointCount(int value) {
		samplePointCount = value;
	}

	public boolean isUseSamplePoints() {
		return useSamplePoints;
	}

	public void createSamplePoints() {
		useSamplePoints = true;
		for (Series series : dataSeries) {
			series.generateSamplePoints();
		}
	}

	public void clearSamplePoints() {
		useSamplePoints = false;
		for (Series series : dataSeries) {
			series.clearSamplePoints();
		}
	}

	public void removeAllPointHighlighting() {
		highlightPoints.clear();
	}

	public void setPointHighlighting(SeriesPoint seriesPoint, boolean highlight) {
		// The contains check keeps each point in the highlight list at most once.
		if (highlight && !highlightPoints.contains(seriesPoint)) {
			highlightPoints.add(seriesPoint);
		} else if (!highlight) {
			highlightPoints.remove(seriesPoint);
		}
	}

	public SeriesPoint bestMatchPointInSeries(Series series, float x, float y) {
		HitTestItem[] hitItems = hitTest(x, y);
		// Float.MAX_VALUE marks both "no earlier candidate" and an ignored axis, matching hitTestX
		// and hitTestY.
		float previousCenterX = Float.MAX_VALUE;
		float previousCenterY = Float.MAX_VALUE;
		float minDistance = Float.MAX_VALUE;
		SeriesPoint bestMatchPoint = null;
		for (HitTestItem hitTestItem : hitItems) {
			if (!SeriesPoint.class.isInstance(hitTestItem.getItem()))
				continue;

			SeriesPoint seriesPoint = (SeriesPoint) hitTestItem.getItem();
			// A null series accepts points from every series.
			if (series != null && seriesPoint.getOwner() != series) {
				continue;
			}

			float nextCenterX = hitTestItem.getRect().centerX();
			float nextCenterY = hitTestItem.getRect().centerY();

			if (previousCenterX == Float.MAX_VALUE) {
				bestMatchPoint = (SeriesPoint) hitTestItem.getItem();
				minDistance = (float) getDistance(x, y, nextCenterX,
						nextCenterY);
			} else if (y == Float.MAX_VALUE) {
				if (Math.abs(x - previousCenterX) > Math.abs(x - nextCenterX)) {
					bestMatchPoint = (SeriesPoint) hitTestItem.getItem();
				}
			} else if (x == Float.MAX_VALUE) {
				if (Math.abs(y - previousCenterY) > Math.abs(y - nextCenterY)) {
					bestMatchPoint = (SeriesPoint) hitTestItem.getItem();
				}
			} else {
				float currDistance = (float) getDistance(x, y, nextCenterX,
						nextCenterY);
				if (currDistance < minDistance) {
					bestMatchPoint = (SeriesPoint) hitTestItem.getItem();
					minDistance = currDistance;
				}
			}

			previousCenterX = nextCenterX;
			previousCenterY = nextCenterY;
		}
		return bestMatchPoint;
	}

	/**
	 * Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5.
	 */
	private double getDistance(float x1, float y1, float x2, float y2) {
		double x = Math.abs(x2 - x1);
		double y = Math.abs(y2 - y1);
		return Math.sqrt(x * x + y * y);
	}

	public HitTestItem[] hitTestX(float x) {
		return hitTest(x, Float.MAX_VALUE);
	}

	public HitTestItem[] hitTestY(float y) {
		return hitTest(Float.MAX_VALUE, y);
	}

	public HitTestItem[] hitTest(float x, float y) {
		ArrayList<HitTestItem> result = new ArrayList<HitTestItem>();
		ChartPlot plot = getPlot();
		// Without a plot, i.e. without series, nothing is hit.
		if (plot != null)
			result.addAll(plot.hitTest(x, y));
		return result.toArray(new HitTestItem[result.size()]);
	}
}
