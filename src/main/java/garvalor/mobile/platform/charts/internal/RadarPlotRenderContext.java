package garvalor.mobile.platform.charts.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.seriesview.RadarSeriesViewBase;

/**
 * Maps arguments and values of a radar series to pixels: the argument turns round the centre as
 * the spokes do, the value runs from the centre out as the rings do.
 */
public class RadarPlotRenderContext extends RenderContext {
	private final RadarSeriesViewBase seriesView;

	public RadarPlotRenderContext(RadarSeriesViewBase seriesView, RectF bounds) {
		super(seriesView.getSeries(), bounds);
		this.seriesView = seriesView;
	}

	/**
	 * Angle 2π times the X coefficient, clockwise from the right; radius the Y coefficient of the
	 * half bounds.
	 */
	public PointF getPoint(double argument, double value) {
		RectF bounds = getBounds();
		// A coefficient of 0.25 gives π/2, which points straight down because screen y grows
		// downward.
		double angle = 2 * Math.PI * seriesView.getAxisX().getAxisMapping().valueToCoefficient(argument);
		// Radius 1 reaches the edge of the bounds. Bounds that are not square stretch the circle
		// into an ellipse.
		float radius = seriesView.getAxisY().getAxisMapping().valueToCoefficient(value);
		return new PointF(bounds.centerX() + radius * bounds.width() / 2 * (float) Math.cos(angle),
				bounds.centerY() + radius * bounds.height() / 2 * (float) Math.sin(angle));
	}
}
