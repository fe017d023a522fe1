/*
 * Draws point markers on behalf of a series view. It builds marker-sized layouts, registers hit
 * regions, and turns a layout or a legend rectangle into a marker draw command. Marker colors come
 * from the point draw options, adjusted for whether the point is the hit object. The border color
 * falls back first to the appearance, then to a darkened mix of the marker color. The whole-series
 * step produces no command here and returns null.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.RenderContext;
import garvalor.mobile.platform.charts.internal.SeriesPointData;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class PointSeriesViewPainter {
	
	public PointSeriesViewPainter(SeriesView seriesView) {
		this.seriesView = seriesView;
	}

	private SeriesView seriesView;

	/**
	 * A tap this many pixels from a marker still hits its point.
	 */
	private static final int HIT_SLOP = 10;

	/**
	 * A marker-sized layout at the location; while hit testing is on, the marker grown by the slop
	 * is the point's region.
	 */
	public SeriesPointLayout calculateSeriesPointLayout(RenderContext renderContext, SeriesPoint seriesPoint, PointF location) {
		// Requires the point's draw options to be PointDrawOptions; the layout is a square with
		// the marker's size.
		int size = ((PointDrawOptions) seriesPoint.getPointData().getDrawOptions()).getMarker().getSize();
		PointSeriesPointLayout layout = new PointSeriesPointLayout(seriesPoint, location, new Dimension(size, size));
		if (renderContext.isRegionEnabled())
			renderContext.addRegionWithRect(CommonUtils.inflateRect(layout.getPointRect(), HIT_SLOP, HIT_SLOP),
					seriesPoint);
		return layout;
	}

	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout seriesPointLayout, DrawOptions drawOptions) {
		PointSeriesPointLayout pointSeriesPointLayout = (PointSeriesPointLayout) seriesPointLayout;
		PointDrawOptions pointDrawOptions = (PointDrawOptions) drawOptions;
		Dimension markerSize = pointSeriesPointLayout.size;
		// Starts from a zero-size rectangle at the location and grows it by half the marker size
		// each way. Example: a size 8 marker at (100,50) gives (96,46,104,54).
		RectF boundRect = new RectF(pointSeriesPointLayout.location.x, pointSeriesPointLayout.location.y, 
				pointSeriesPointLayout.location.x, pointSeriesPointLayout.location.y);
		boundRect.inset(-markerSize.width / 2, -markerSize.height / 2);
		return createPointDrawCommand(boundRect, seriesPointLayout.seriesPoint.getPointData(), pointDrawOptions);
	}
	
	public DrawCommand createLegendMarkerDrawCommand(RectF rc, DrawOptions seriesPointDrawOptions,
			DrawOptions seriesDrawOptions) {
		return CreateLegendMarkerPointDrawCommand(rc, (PointDrawOptions) seriesPointDrawOptions);
	}
	
	protected DrawCommand createPointDrawCommand(RectF boundRect, SeriesPointData seriesPointData, PointDrawOptions drawOptions) {
		// Legend markers pass no point data, so the color lookup receives a null point.
		DrawColor drawColor = getMarkerDrawColor(drawOptions, seriesPointData != null ? seriesPointData.getSeriesPoint() : null);
		DrawColor borderColor = getBorderDrawColor(drawOptions);
		int borderThickness = drawOptions.getMarker().getBorderStyle().getThickness();
		return drawOptions.getMarker().createDrawCommand(boundRect, drawColor, drawOptions.getColor2(), borderColor, borderThickness);
	}	
	
	protected DrawCommand CreateLegendMarkerPointDrawCommand(RectF boundRect, PointDrawOptions advDrawOptions) {
		// Legend markers use the given rectangle directly, with no layout behind them.
		return createPointDrawCommand(boundRect, null, advDrawOptions);
	}
	
	protected MainAppearance getActualAppearance() {
		return CommonUtils.getActualAppearance(seriesView);
	}
	
	private DrawColor getBorderDrawColor(PointDrawOptions drawOptions) {
		BorderStyle pointBorder = drawOptions.getMarker().getBorderStyle();
		DrawColor borderColor = pointBorder.getColor();
		// Fallback order: first the marker's own border color, then the point appearance's border
		// color, then an alpha-20 black mixed with the marker color.
		if (DrawColor.isEmpty(borderColor)) {
			borderColor = getActualAppearance().pointTypeAppearance().getBorderColor();
			if (!DrawColor.isEmpty(borderColor))
				return borderColor;
			borderColor = DrawColor.mixColor(DrawColor.colorFromARGB(20, 0, 0, 0), drawOptions.getColor());
		}
		return borderColor;
	}
	
	/**
	 * This overload never applies hit highlighting, because the state flag is always false.
	 */
	protected DrawColor getMarkerDrawColor(PointDrawOptions advDrawOptions) {
		return CommonUtils.correctColorForState(advDrawOptions.getColor(), false);
	}
	
	protected DrawColor getMarkerDrawColor(PointDrawOptions advDrawOptions, SeriesPoint seriesPoint) {
		return CommonUtils.correctColorForState(advDrawOptions.getColor(), seriesView.isHitObject(seriesPoint));
	}
	
	/**
	 * Point series draw nothing for the whole series; callers receive null.
	 */
	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		return null;
	}
}
