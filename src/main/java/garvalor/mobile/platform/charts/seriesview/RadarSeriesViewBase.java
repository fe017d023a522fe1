/*
 * Draws a series on a radar plot. Each point's first value is mapped by the radar render context
 * at the point's index, and the shared painter builds and draws the marker. Unlike the line view,
 * no corners are stored: the outline is rebuilt at draw time from the centres of the point
 * rectangles, closed, and stroked in the series colour at a fixed thickness. setRenderContext must
 * receive a RadarPlotRenderContext before any layout is made. The axes are set by the caller.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.Path;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.RadarPlot;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.axes.RadarAxis;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PathDrawCommand;
import garvalor.mobile.platform.charts.internal.RadarPlotRenderContext;
import garvalor.mobile.platform.charts.internal.RenderContext;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.PointSeriesLabel;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

/**
 * The view a RadarPlot shows: a closed line through the points round the centre, with a marker on
 * each point.
 */
public class RadarSeriesViewBase extends SeriesView implements IXYSeriesView {
	/**
	 * Marker layout, marker drawing and the legend marker all go through this painter.
	 */
	private final PointSeriesViewPainter painter = new PointSeriesViewPainter(this);
	private RadarAxis axisX;
	private RadarAxis axisY;
	/**
	 * The outline width, which, unlike LineSeriesView's, has no setter.
	 */
	private static final int LINE_THICKNESS = 2;
	/**
	 * The same context as the base field, typed for polar mapping.
	 */
	protected RadarPlotRenderContext renderContext;

	@Override
	public void setRenderContext(RenderContext renderContext) {
		super.setRenderContext(renderContext);
		// A non-null context of any other type makes this cast throw ClassCastException.
		this.renderContext = (RadarPlotRenderContext) renderContext;
	}

	@Override
	public Class<? extends ChartPlot> getPlotType() {
		return RadarPlot.class;
	}

	@Override
	public RadarAxis getAxisX() {
		return axisX;
	}

	public void setAxisX(RadarAxis axisX) {
		this.axisX = axisX;
	}

	@Override
	public RadarAxis getAxisY() {
		return axisY;
	}

	public void setAxisY(RadarAxis axisY) {
		this.axisY = axisY;
	}

	/**
	 * Values are drawn from the centre, so the centre is 0.
	 */
	@Override
	public boolean isOriginDependent() {
		return true;
	}

	@Override
	public DrawOptions createSeriesDrawOptions() {
		return new PointDrawOptions(this);
	}

	@Override
	public SeriesLabelBase createSeriesLabel() {
		return new PointSeriesLabel(this);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new RadarSeriesViewBase();
	}

	/**
	 * There is no stacking here: the raw first value is mapped, whereas LineSeriesView maps the
	 * stack total when stacked.
	 */
	public SeriesPointLayout calculateSeriesPointLayout(SeriesPoint seriesPoint) {
		return painter.calculateSeriesPointLayout(renderContext, seriesPoint,
				renderContext.getPoint(seriesPoint.index(), seriesPoint.valueAt(0)));
	}

	@Override
	public WholeSeiesLayout calculateWholeSeriesLayout(SeriesLayout seriesLayout) {
		// The base layout carries no extra data, because the outline is derived from the point
		// rectangles at draw time.
		return new WholeSeiesLayout(seriesLayout);
	}

	/**
	 * The outline through the laid-out points, closed back to the first.
	 */
	@Override
	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		SeriesLayout seriesLayout = wholeSeriesLayout.seriesLayout;
		// With one point or none, no outline is drawn and the command is null; the markers are
		// drawn separately.
		if (seriesLayout.size() < 2)
			return null;
		Path path = new Path();
		RectF first = seriesLayout.get(0).getPointRect();
		path.moveTo(first.centerX(), first.centerY());
		// The loop starts again at the first point, so its first lineTo is a zero-length step.
		// Points A, B, C give A to A to B to C, and close() adds C back to A.
		for (SeriesPointLayout pointLayout : seriesLayout) {
			RectF rect = pointLayout.getPointRect();
			path.lineTo(rect.centerX(), rect.centerY());
		}
		path.close();
		// A new border style is built on every call, carrying the series colour and the fixed
		// thickness.
		BorderStyle border = new BorderStyle(this);
		border.setColor(seriesLayout.getSeriesData().getDrawOptions().getColor());
		border.setThickness(LINE_THICKNESS);
		return new PathDrawCommand(path, border.getColor(), null, border);
	}

	@Override
	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout pointLayout, DrawOptions drawOptions) {
		return painter.createSereisPointDrawCommand(pointLayout, drawOptions);
	}

	@Override
	protected DrawCommand createLegendMarkerDrawCommandInternal(RectF rect, DrawOptions seriesDrawOptions,
			DrawOptions seriesPointDrawOptions) {
		return painter.createLegendMarkerDrawCommand(rect, seriesPointDrawOptions, seriesDrawOptions);
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof RadarSeriesViewBase) {
			RadarSeriesViewBase view = (RadarSeriesViewBase) obj;
			// The axes are shared by reference with the source, not cloned.
			axisX = view.axisX;
			axisY = view.axisY;
		}
	}
}
