/*
 * Draws an XY series as a polyline with a marker on each point. Each point is mapped by the XY
 * render context, at its stack total when stacked, and the shared painter builds and draws its
 * marker. calculateWholeSeriesLayout then takes the centre of each laid-out point rectangle as a
 * corner. createWholeSeriesDrawCommand joins each pair of neighbouring corners with a segment of
 * lineThickness in the series colour. The point layouts must exist before the whole-series layout,
 * because the corners are read from their rectangles.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.LineDrawCommand;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.PointSeriesLabel;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

/**
 * A line through the points of the series, with a marker on each point.
 */
public class LineSeriesView extends XYSeriesView {
	/**
	 * Marker layout, marker drawing and the legend marker all go through this painter, the same
	 * kind RadarSeriesViewBase uses.
	 */
	private final PointSeriesViewPainter painter = new PointSeriesViewPainter(this);
	private int lineThickness = 2;

	public int getLineThickness() {
		return lineThickness;
	}

	/**
	 * There is no range check, so the value reaches every LineDrawCommand as given.
	 */
	public void setLineThickness(int lineThickness) {
		this.lineThickness = lineThickness;
	}

	@Override
	public DrawOptions createSeriesDrawOptions() {
		// The series options are point options, so each series carries a marker.
		return new PointDrawOptions(this);
	}

	@Override
	public SeriesLabelBase createSeriesLabel() {
		return new PointSeriesLabel(this);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new LineSeriesView();
	}

	@Override
	public SeriesPointLayout calculateSeriesPointLayout(SeriesPoint seriesPoint) {
		// a stacked point sits on the top of its stack
		double value = isStacked() ? renderContext.getStackedValue(seriesPoint, 0, true) : seriesPoint.valueAt(0);
		// The value is mapped at the point's index, and the painter builds the layout around that
		// mapped location.
		return painter.calculateSeriesPointLayout(renderContext, seriesPoint,
				renderContext.getPoint(seriesPoint.index(), value));
	}

	/**
	 * The line's corners; by default the laid-out point locations.
	 */
	protected ArrayList<PointF> calculateWholeSeriesPointLocation(SeriesLayout seriesLayout) {
		// Corners follow the iteration order of the series layout, so the line joins points in
		// that order. An empty layout gives no corners.
		ArrayList<PointF> points = new ArrayList<PointF>();
		for (SeriesPointLayout pointLayout : seriesLayout) {
			RectF rect = pointLayout.getPointRect();
			// Using the rectangle centre ties the line to wherever the marker was laid out.
			points.add(new PointF(rect.centerX(), rect.centerY()));
		}
		return points;
	}

	@Override
	public WholeSeiesLayout calculateWholeSeriesLayout(SeriesLayout seriesLayout) {
		// The corners are fixed here at layout time. A subclass changes the line's shape by
		// overriding calculateWholeSeriesPointLocation.
		return new LineWholeSeriesLayout(seriesLayout, calculateWholeSeriesPointLocation(seriesLayout));
	}

	/**
	 * Segments between consecutive corners in the series colour.
	 */
	@Override
	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		// The cast requires a layout made by this class's calculateWholeSeriesLayout.
		ArrayList<PointF> points = ((LineWholeSeriesLayout) wholeSeriesLayout).points;
		DrawCommand command = new ContainerDrawCommand();
		DrawOptions options = wholeSeriesLayout.seriesLayout.getSeriesData().getDrawOptions();
		// n corners give n-1 segments. For example, 4 points draw segments 0-1, 1-2 and 2-3, while
		// fewer than 2 points leave the container empty rather than returning null.
		for (int i = 1; i < points.size(); i++)
			command.addChildCommand(new LineDrawCommand(points.get(i - 1), points.get(i), options.getColor(),
					lineThickness));
		return command;
	}

	@Override
	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout pointLayout, DrawOptions drawOptions) {
		return painter.createSereisPointDrawCommand(pointLayout, drawOptions);
	}

	@Override
	protected DrawCommand createLegendMarkerDrawCommandInternal(RectF rect, DrawOptions seriesDrawOptions,
			DrawOptions seriesPointDrawOptions) {
		// The painter takes the point options before the series options, the reverse of this
		// method's parameter order.
		return painter.createLegendMarkerDrawCommand(rect, seriesPointDrawOptions, seriesDrawOptions);
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// Only the thickness is copied here; the axes and colorEach come from the base assign.
		if (obj instanceof LineSeriesView)
			lineThickness = ((LineSeriesView) obj).lineThickness;
	}

	/**
	 * Carries the corner list from layout time to draw time.
	 */
	protected static class LineWholeSeriesLayout extends WholeSeiesLayout {
		protected final ArrayList<PointF> points;

		public LineWholeSeriesLayout(SeriesLayout seriesLayout, ArrayList<PointF> points) {
			super(seriesLayout);
			this.points = points;
		}
	}
}
