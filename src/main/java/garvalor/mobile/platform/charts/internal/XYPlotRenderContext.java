package garvalor.mobile.platform.charts.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.axes.Axis2D;
import garvalor.mobile.platform.charts.axes.AxisMapping;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.XYSeriesView;

/**
 * Maps arguments and values of an XY series to pixels through its axes, over the plot's visual
 * (scrollable) bounds and moved by the axis scroll offset, as the axis labels are.
 */
public class XYPlotRenderContext extends RenderContext {
	/**
	 * Share of one argument step taken by a group of side-by-side bars.
	 */
	public static final double SIDE_BY_SIDE_WIDTH = 0.8;

	private final XYSeriesView seriesView;

	public XYPlotRenderContext(XYSeriesView seriesView, RectF bounds) {
		super(seriesView.getSeries(), bounds);
		this.seriesView = seriesView;
	}

	public PointF getPoint(double argument, double value) {
		XYPlot plot = (XYPlot) seriesView.getPlot();
		RectF visual = plot.getVisualSeriesBounds();
		Axis2D axisX = seriesView.getAxisX();
		float a = position(axisX, argument, visual);
		float v = position(seriesView.getAxisY(), value, visual);
		// A vertical argument axis swaps the two positions and turns the chart sideways.
		return axisX.isVertical() ? new PointF(v, a) : new PointF(a, v);
	}

	private static float position(Axis2D axis, double value, RectF visual) {
		AxisMapping mapping = axis.getAxisMapping();
		float coefficient = mapping.valueToCoefficient(value);
		// Screen y grows downward, so coefficient 0 sits at the bottom edge and 1 at the top.
		if (axis.isVertical())
			return visual.bottom + mapping.getScrollOffset() - coefficient * visual.height();
		return visual.left + mapping.getScrollOffset() + coefficient * visual.width();
	}

	public double getStackedValue(SeriesPoint point, int valueIndex, boolean top) {
		return getStackedValue(seriesView.getSeries(), point, valueIndex, top);
	}

	/**
	 * The sum of the values at the point's index in the series stacked below this one (same view
	 * class and stack group, earlier in the chart), plus the point's own value for the top.
	 */
	public static double getStackedValue(Series series, SeriesPoint point, int valueIndex, boolean top) {
		// Series are matched by point position, not by argument value.
		int index = point.index();
		double sum = 0;
		SideBySideItem group = new SideBySideItem(series);
		for (Series other : series.getChart().getDataSeries()) {
			// Only series before this one are summed. If this series is not in the chart, every
			// matching series adds in.
			if (other == series)
				break;
			List<SeriesPoint> points = other.getActualPoints();
			// A shorter series adds nothing for an index it lacks.
			if (group.equals(other) && index >= 0 && index < points.size())
				sum += points.get(index).valueAt(valueIndex);
		}
		return top ? sum + point.valueAt(valueIndex) : sum;
	}

	/**
	 * The argument offsets of the series' bar: the group width is split evenly among the plot's
	 * side-by-side items, e.g. two items give -0.4..0 and 0..0.4.
	 */
	public static DoubleRange getSideBySideOffset(Series series) {
		List<SideBySideItem> items = ((XYPlot) series.getSeriesView().getPlot()).getSbsItems();
		// A series not found among the items takes slot 0.
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(series)) {
				index = i;
				break;
			}
		}
		// Math.max guards an empty item list against division by zero. Three items give a width of
		// about 0.267, so item 1 spans about -0.133..0.133.
		double width = SIDE_BY_SIDE_WIDTH / Math.max(1, items.size());
		double min = -SIDE_BY_SIDE_WIDTH / 2 + index * width;
		return new DoubleRange(min, min + width);
	}
}
