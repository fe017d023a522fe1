/*
 * Radar chart plot that owns exactly one radar X axis and one radar Y axis, rebinds each data
 * series view to them, and derives both axis ranges from the series ranges. Layout of the drawn
 * plot is handed to RadarPlotViewData through calculateViewData. The side-by-side item list and
 * the minimum X distance are cached lazily and cleared by refresh, so they are rebuilt on the next
 * call after a refresh.
 */
package garvalor.mobile.platform.charts;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.axes.IAxis;
import garvalor.mobile.platform.charts.axes.RadarAxis;
import garvalor.mobile.platform.charts.axes.RadarAxisX;
import garvalor.mobile.platform.charts.axes.RadarAxisY;
import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.PlotViewData;
import garvalor.mobile.platform.charts.internal.RadarPlotViewData;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.internal.SideBySideItem;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.seriesview.IXYSeriesView;
import garvalor.mobile.platform.charts.seriesview.RadarSeriesViewBase;
import garvalor.mobile.platform.charts.seriesview.SeriesView;

/**
 * @class RadarPlot
 * @brief Represents the diagram plane.
 */
public class RadarPlot extends ChartPlot implements IXYPlot{
	@Override
	protected ChartElement createObjectForClone() {
		return new RadarPlot();
	}
	
	@Override
	public PlotViewData calculateViewData(
			TextMeasurer textMeasurer, 
			RectF plotBounds, 
			ArrayList<SeriesData> seriesData) {
		return new RadarPlotViewData(textMeasurer, this, plotBounds, seriesData);
	}
	
	@Override
	public RectF getVisualSeriesBounds() {
		return seriesBounds; 
	}	
	
	/**
	 * Built once from the visible series whose view is side-by-side, skipping any item that
	 * contains() already reports; refresh clears the cache.
	 */
	public ArrayList<SideBySideItem> getSbsItems() {
		if (sbsItems == null) {			
			sbsItems = new ArrayList<SideBySideItem>();
			for (Series series : this.getVisibleSeries()) {
				SeriesView seriesView = series.getSeriesView();
				if (seriesView.isSideBySide()) {
					SideBySideItem sbsItem = new SideBySideItem(series);
					if (!sbsItems.contains(sbsItem)) {
						sbsItems.add(sbsItem);
					}
				}
			}
		}
		// Hands out a copy so callers cannot change the membership of the cached list.
		return new ArrayList<SideBySideItem>(sbsItems);		
	}
	
	public double getMinXDistance() {
		// The cache is only ever filled with 1.0 and only cleared by refresh, so this returns 1.0.
		if (minXDistance == null) {
			minXDistance = 1.0;
		}
		return minXDistance;
	}

	/**
	 * Runs the same min/max pass for the X axis and then the Y axis, then passes the result to
	 * that axis mapping's computeRange.
	 */
	public void computeAxisRange() {
		List<IAxis> allAxis = new ArrayList<IAxis>();
		allAxis.add(axisX);
		allAxis.add(axisY);
		for (IAxis axis : allAxis) {
			// Starts inverted so that the first range found sets both bounds.
			double max = -Double.MAX_VALUE;
			double min = Double.MAX_VALUE;
			DoubleRange tempRange = null;
			for (Series series : getChart().getDataSeries()) {
				if (IXYSeriesView.class.isInstance(series.getSeriesView())) {
				    RadarSeriesViewBase seriesView = (RadarSeriesViewBase)series.getSeriesView();	
				    if (seriesView.getAxisX() == axis) {
				    	tempRange = series.getXRange();
				    } else if (seriesView.getAxisY() == axis) {
				    	tempRange = series.getYRange();
				    }
				    // tempRange is declared per axis, not per series, so once set it keeps
				    // widening min and max for later series.
				    if (tempRange != null) {
				    	max = max < tempRange.max ? tempRange.max : max;
				    	min = min > tempRange.min ? tempRange.min : min;
				    }				    
				}
			}
			
			// With no range found, min stays above max and the axis falls back to 0..1; a single
			// value such as 5 gives 4.5..5.5 so the range is never zero wide.
			if (min > max) {
				min = 0;
				max = 1;
			} else if (min == max) {
				min -= 0.5;
				max += 0.5;
			}

			axis.getAxisMapping().computeRange(min ,max);			
		}
		
	}
	
	public RadarAxisX getAxisX() {
		return axisX;
	}
	
	public RadarAxisY getAxisY() {
		return axisY;
	}
	
	@Override
	protected void updateSeriesDiagramInteraction() {
		super.updateSeriesDiagramInteraction();
		// Runs after the base update so every data series view ends up pointing at this plot's own
		// axes.
		for (Series series : getChart().getDataSeries()) {
			updateSeriesInteractionWithSeries(series);
		}
	}
	
	private void updateSeriesInteractionWithSeries(Series series) {		
		RadarSeriesViewBase seriesView = (RadarSeriesViewBase)series.getSeriesView();
		if (seriesView != null) {
			RadarAxis axisX = seriesView.getAxisX();
			RadarAxis axisY = seriesView.getAxisY();
			
			// Rebinds whenever the view's axis differs from this plot's, including when it is
			// unset.
			if (axisX == null || axisX != this.axisX) {
				seriesView.setAxisX(this.axisX);
			}
			
			if (axisY == null || axisY != this.axisY) {
				seriesView.setAxisY(this.axisY);				
			}
		}
	}
	
	/**
	 * Drops both lazily cached values so they are rebuilt from current series on next access.
	 */
	protected void refresh() {
		super.refresh();
		minXDistance = null;
		sbsItems = null;
		minXDistance = null;
	}
	
	private RadarAxisX axisX = new RadarAxisX(this);
	private RadarAxisY axisY = new RadarAxisY(this);
	private Double minXDistance;
	private ArrayList<SideBySideItem> sbsItems;
	
}
