package garvalor.mobile.platform.charts.seriesview;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.XYPlotRenderContext;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.BarSeriesLabel;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;
import garvalor.mobile.platform.charts.utils.CommonUtils;

/**
 * Bars from zero to each value, placed side by side with the bars of the other bar series; each
 * bar has its own palette colour.
 */
public class BarSeriesView extends XYSeriesView {

	public BarSeriesView() {
		setColorEach(true);
	}

	@Override
	public boolean isSideBySide() {
		return true;
	}

	@Override
	public boolean isOriginDependent() {
		return true;
	}

	@Override
	public DrawOptions createSeriesDrawOptions() {
		return new BarDrawOptions(this);
	}

	@Override
	public SeriesLabelBase createSeriesLabel() {
		return new BarSeriesLabel(this);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new BarSeriesView();
	}

	/**
	 * The bar spans the series' side-by-side slot around the point index, less the chart's element
	 * spacing, e.g. a lone series at index 2 spans 1.6..2.4 along the argument axis.
	 */
	@Override
	public SeriesPointLayout calculateSeriesPointLayout(SeriesPoint seriesPoint) {
		DoubleRange offset = XYPlotRenderContext.getSideBySideOffset(getSeries());
		int index = seriesPoint.index();
		// The bar starts on zero and ends on the value. The min and max below keep the rectangle
		// normal for negative values or a vertical argument axis.
		PointF start = renderContext.getPoint(index + offset.min, 0);
		PointF end = renderContext.getPoint(index + offset.max, seriesPoint.valueAt(0));
		RectF rect = new RectF(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.max(start.x, end.x),
				Math.max(start.y, end.y));
		// Half the spacing comes off each side, e.g. a spacing of 4 trims 2 from each side.
		float spacing = getChart().getElementSpacing() / 2f;
		// A bar no thicker than the total trim keeps its full size, so a thin bar never turns
		// inside out.
		if (getAxisX().isVertical() && rect.height() > 2 * spacing)
			rect.inset(0, spacing);
		else if (!getAxisX().isVertical() && rect.width() > 2 * spacing)
			rect.inset(spacing, 0);
		// Regions are recorded only while hit testing is on.
		if (renderContext.isRegionEnabled())
			renderContext.addRegionWithRect(rect, seriesPoint);
		return new SeriesPointLayout(seriesPoint, rect);
	}

	/**
	 * The fill, darkened while highlighted, then the border when it has a colour.
	 */
	@Override
	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout pointLayout, DrawOptions drawOptions) {
		BarDrawOptions options = (BarDrawOptions) drawOptions;
		SeriesPoint point = pointLayout.seriesPoint();
		DrawColor color = getAcutalDrawColor(options, point);
		// The second colour also follows the hit state.
		DrawColor color2 = CommonUtils.correctColorForState(options.getColor2(), isHitObject(point));
		DrawCommand command = new ContainerDrawCommand();
		// The fill goes first so that the border draws on top of it.
		command.addChildCommand(options.getFillStyle().createDrawCommand(pointLayout.getPointRect(), color, color2));
		DrawColor borderColor = options.getBorderStyle().getColor();
		if (!DrawColor.isEmpty(borderColor))
			command.addChildCommand(options.getBorderStyle().createDrawCommand(pointLayout.getPointRect(), borderColor,
					options.getBorderStyle().getThickness()));
		return command;
	}
}
