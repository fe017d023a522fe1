/*
 * Holds the state of a two-dimensional plot: a primary X and Y axis, lists of secondary axes, the
 * point width, scrolling settings and several lazily computed caches. computeAxisRange gathers
 * each axis's data range from the chart's XY series, updateSeriesDiagramInteraction reattaches
 * series views to axes this plot owns, and getVisualSeriesBounds widens the series area when
 * scrolling is on so the points fit at their configured width. The caches for side-by-side items,
 * minimum X distance and visual bounds are built on first use and dropped by refresh, so they
 * reflect the series and bounds of the last refresh.
 */
package garvalor.mobile.platform.charts;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.axes.Axis2D;
import garvalor.mobile.platform.charts.axes.AxisX;
import garvalor.mobile.platform.charts.axes.AxisY;
import garvalor.mobile.platform.charts.axes.IAxis;
import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.PlotViewData;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.internal.SideBySideItem;
import garvalor.mobile.platform.charts.internal.XYPlotViewData;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.seriesview.IXYSeriesView;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.XYSeriesView;
import garvalor.mobile.platform.charts.utils.CommonUtils;

/**
 * Represent a 2D XY plot.
 * 
 * 
 */
public class XYPlot extends ChartPlot implements IXYPlot {
	private boolean rotated;

	@Override
	protected ChartElement createObjectForClone() {
		return new XYPlot();
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	public boolean isRotated() {
		return rotated;
	}

	// Field
	/**
	 * X axis.
	 */
	private AxisX axisX = new AxisX(this);

	/**
	 * Y axis.
	 */
	private AxisY axisY = new AxisY(this);

	/**
	 * Secondary X axis.
	 */
	private ArrayList<Axis2D> actualSecondaryAxesX = new ArrayList<>();

	/**
	 * Secondary Y axis.
	 */
	private ArrayList<Axis2D> actualSecondaryAxesY = new ArrayList<>();

	/**
	 * Width of point.
	 */
	private int _pointWidth;

	/**
	 * Offset pushed to the primary X axis mapping; a new value is kept only while enableScrolling
	 * is true.
	 */
	private int scrollOffset;
	private boolean enableScrolling;

	/**
	 * The min distance between two points in X axis.
	 */
	private Double minXDistance;

	/**
	 * Side by side items includes all views and those subviews which share the
	 * same xaxis information.
	 */
	private ArrayList<SideBySideItem> sbsItems;

	/**
	 * Cached visual bounds; cleared on refresh and recalculated by the getter.
	 */
	private RectF visualSeriesBounds;

	// Construct method
	public XYPlot() {
		// Pads get wider default points: 45 instead of 30.
		if (CommonUtils.isPad()) {
			_pointWidth = 45;
		} else {
			_pointWidth = 30;
		}
	}

	// Getter & Setter
	/**
	 * Width of point. Default 30, or 45 on a pad.
	 */
	public int getPointWidth() {
		return _pointWidth;
	}

	public void setPointWidth(int pointWidth) {
		_pointWidth = pointWidth;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public void setScrollOffset(int scrollOffset) {
		// Ignored while scrolling is off or when the value is unchanged, so the X axis mapping is
		// touched only on a real change; secondary X axes do not receive the offset.
		if (enableScrolling && this.scrollOffset != scrollOffset) {
			this.scrollOffset = scrollOffset;
			this.axisX.getAxisMapping().setScrollOffset(scrollOffset);
		}
	}

	@Override
	public AxisX getAxisX() {
		return axisX;
	}

	@Override
	public AxisY getAxisY() {
		return axisY;
	}

	public boolean isEnableScrolling() {
		return enableScrolling;
	}

	public void setEnableScrolling(boolean enableScrolling) {
		this.enableScrolling = enableScrolling;
	}

	@Override
	public boolean isVisiblePoint(PointF point) {
		// The point is tested as a zero-size rectangle against the inherited seriesBounds.
		return this.seriesBounds.intersects(point.x, point.y, point.x, point.y);
	}

	@Override
	public boolean isVisibleRect(RectF rect) {
		RectF clientRect = new RectF(rect);
		return this.seriesBounds.intersects(clientRect.left, clientRect.top,
				clientRect.right, clientRect.bottom);
	}

	@Override
	public RectF getVisualSeriesBounds() {

		RectF seriesClientBounds = null;
		// Without scrolling the visible area is seriesBounds itself, returned without a copy.
		if (!enableScrolling) {
			seriesClientBounds = this.seriesBounds;
		} else {

			// Reuse the bounds computed since the last refresh.
			if (visualSeriesBounds != null) {
				seriesClientBounds = visualSeriesBounds;
			} else {
				// Get point width
				int width = getPointWidth();
				// Calculate point gap size
				int pointGapSize = 0;
				int pointCount = primarySeries.getActualPoints().size();
				if (pointCount > 1) {
					// A gap of 4 sits between neighbouring X positions; it is counted before the
					// side-by-side multiplication below, so extra bars do not add gaps.
					pointGapSize = (pointCount - 1) * 4;
				}

				if (primarySeries.getSeriesView().isSideBySide()) {
					// One slot per visible side-by-side series that is not stacked; with none,
					// the zero check below keeps one slot.
					int barCount = 0;
					for (Series series : visibleSeries) {
						if (series.getSeriesView().isSideBySide()
								&& !series.getSeriesView().isStacked()) {
							barCount += 1;
						}
					}
					if (barCount == 0) {
						barCount = 1;
					}
					pointCount *= barCount;
				}

				// Example: width 30, 10 points and 2 unstacked side-by-side series give pointCount
				// 20 and a gap of 9 * 4 = 36, so maxSize = 20 * 30 + 36 = 636.
				int maxSize = pointCount * width + pointGapSize;

				RectF clientBounds = new RectF(seriesBounds);
				// The area grows only along the category direction and never below seriesBounds:
				// rightwards when not rotated, downwards when rotated; with seriesBounds 400 wide
				// the example above gives right = left + 636.
				if (!this.isRotated()) {
					clientBounds.right = clientBounds.left
							+ Math.max(maxSize, seriesBounds.width());
				} else {
					clientBounds.bottom = clientBounds.top
							+ Math.max(maxSize, seriesBounds.height());
				}
				visualSeriesBounds = new RectF(clientBounds);
				seriesClientBounds = visualSeriesBounds;
			}

		}
		return seriesClientBounds;
	}

	/**
	 * Side by side items.
	 * 
	 * @return a copy of the side by side items
	 */
	public ArrayList<SideBySideItem> getSbsItems() {
		// Built once per refresh from the visible side-by-side series; contains relies on
		// SideBySideItem equality to keep one item when several series map to the same one.
		if (sbsItems == null) {
			sbsItems = new ArrayList<SideBySideItem>();
			for (Series series : getVisibleSeries()) {
				SeriesView view = series.getSeriesView();
				if (view.isSideBySide()) {
					SideBySideItem sbsItem = new SideBySideItem(series);
					if (!sbsItems.contains(sbsItem)) {
						sbsItems.add(sbsItem);
					}
				}
			}
		}
		// A fresh list is returned so callers cannot alter the cache.
		return new ArrayList<SideBySideItem>(sbsItems);
	}

	@Override
	public double getMinXDistance() {
		// Falls back to 1.0 until set; refresh resets it to null.
		if (minXDistance == null) {
			minXDistance = 1.0;
		}
		return minXDistance;
	}

	@Override
	public void computeAxisRange() {
		List<IAxis> allAxis = new ArrayList<IAxis>();
		allAxis.add(axisX);
		allAxis.add(axisY);
		allAxis.addAll(actualSecondaryAxesX);
		allAxis.addAll(actualSecondaryAxesY);
		// Foreach axis, Get ranges' union by other view' ranges
		for (IAxis axis : allAxis) {
			DoubleRange tempRange = null;
			// Start with an inverted range so the first contributing range sets both ends.
			double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
			for (Series series : this.getChart().getDataSeries()) {
				if (XYSeriesView.class.isInstance(series.getSeriesView())) {
					IXYSeriesView seriesView = (IXYSeriesView) series
							.getSeriesView();
					// A series' X range counts toward the axis it uses as X, its Y range toward
					// the axis it uses as Y.
					if (seriesView.getAxisX() == axis) {
						tempRange = series.getXRange();
					} else if (seriesView.getAxisY() == axis) {
						tempRange = series.getYRange();
					}

					if (tempRange != null) {
						if (max < tempRange.max) {
							max = tempRange.max;
						}
						if (min > tempRange.min) {
							min = tempRange.min;
						}
					}
				}
			}

			// With no contributing range min stays above max, so the axis falls back to 0..1; a
			// single value such as 5..5 is widened to 4.5..5.5 so the mapping gets a non-zero
			// span.
			if (min > max) {
				min = 0;
				max = 1;
			} else if (min == max) {
				min -= 0.5;
				max += 0.5;
			}
			axis.getAxisMapping().computeRange(min, max);
		}
	}

	@Override
	protected void updateSeriesDiagramInteraction() {
		super.updateSeriesDiagramInteraction();
		// Runs after the base update and checks every data series of the chart.
		for (Series series : this.getChart().getDataSeries()) {
			this.updateSeriesInteractionWithSeries(series);
		}
	}

	private void updateSeriesInteractionWithSeries(Series series) {
		// Each data series is expected to carry an XYSeriesView; the null check only catches a
		// series with no view.
		XYSeriesView seriesView = (XYSeriesView) series.getSeriesView();
		if (seriesView == null) {
			return;
		}
		Axis2D axisX = seriesView.getAxisX();
		Axis2D axisY = seriesView.getAxisY();
		// && binds tighter than ||, so the primary axis is assigned when the axis is null, or when
		// it is neither the primary axis nor one of this plot's secondary axes.
		if (axisX == null
				|| axisX != this.axisX
				&& !this.actualSecondaryAxesX.contains(axisX)) {
			seriesView.setAxisX(this.axisX);
		}
		if (axisY == null
				|| axisY != this.axisY
				&& !this.actualSecondaryAxesY.contains(axisY)) {
			seriesView.setAxisY(this.axisY);
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Drops the lazily built caches so their getters rebuild them from the current series and
		// bounds.
		this.minXDistance = null;
		this.sbsItems = null;
		this.visualSeriesBounds = null;
		this.minXDistance = null;
	}

	@Override
	public PlotViewData calculateViewData(TextMeasurer textMeasurer,
			RectF bound, ArrayList<SeriesData> seriesList) {
		// Layout of the view data is done by XYPlotViewData from this plot, the bound and the
		// series list.
		return new XYPlotViewData(textMeasurer, this, bound, seriesList);
	}
}
