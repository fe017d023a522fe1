package garvalor.mobile.platform.charts.seriesview;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.RenderContext;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;
import garvalor.mobile.platform.charts.utils.CommonUtils;

/**
 * Draws one series. It is owned by its series; the plot type it returns decides the chart's plot.
 */
public abstract class SeriesView extends ChartElement {
	protected RenderContext renderContext;
	private boolean colorEach;

	/**
	 * XY and radar views override this to keep a typed copy of the same context.
	 */
	public void setRenderContext(RenderContext renderContext) {
		this.renderContext = renderContext;
	}

	public RenderContext getRenderContext() {
		return renderContext;
	}

	/**
	 * Null for views that no plot shows.
	 */
	public Class<? extends ChartPlot> getPlotType() {
		return null;
	}

	public boolean isSideBySide() {
		return false;
	}

	public boolean isStacked() {
		return false;
	}

	public String getStackGroup() {
		return null;
	}

	/**
	 * Whether each point takes its own palette colour rather than the series colour.
	 */
	public boolean actualColorEach() {
		return colorEach;
	}

	public void setColorEach(boolean colorEach) {
		this.colorEach = colorEach;
	}

	/**
	 * Called before the layout of the series; views prepare per-layout state here.
	 */
	public void beginCalculate() {
		// Without a render context there is nothing to clear, and this does nothing.
		if (renderContext != null)
			renderContext.getRegions().clear();
	}

	/**
	 * Called after the layout of the series; the regions of views that keep none are dropped.
	 */
	public void endCalculate() {
		// Regions are kept only while the context enables them.
		if (renderContext != null && !renderContext.isRegionEnabled())
			renderContext.getRegions().clear();
	}

	/**
	 * Views that draw the series as a whole return a layout; by default only points are drawn.
	 */
	public WholeSeiesLayout calculateWholeSeriesLayout(SeriesLayout seriesLayout) {
		return null;
	}

	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		return null;
	}

	/**
	 * By default a point is its rectangle filled with its colour.
	 */
	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout pointLayout, DrawOptions drawOptions) {
		// The first colour follows the hover state. The second colour comes straight from the
		// options.
		DrawColor color = getAcutalDrawColor(drawOptions, pointLayout.seriesPoint());
		return new FillStyle(this, FillMode.Solid, color).createDrawCommand(pointLayout.getPointRect(), color,
				drawOptions.getColor2());
	}

	public abstract DrawOptions createSeriesDrawOptions();

	public abstract SeriesLabelBase createSeriesLabel();

	public DrawCommand createLegendMarkerDrawCommand(RectF rect, DrawOptions seriesDrawOptions,
			DrawOptions seriesPointDrawOptions) {
		// Subclasses override the internal method. This entry point stays the same for callers.
		return createLegendMarkerDrawCommandInternal(rect, seriesDrawOptions, seriesPointDrawOptions);
	}

	/**
	 * By default the marker is a rectangle in the point's colour.
	 */
	protected DrawCommand createLegendMarkerDrawCommandInternal(RectF rect, DrawOptions seriesDrawOptions,
			DrawOptions seriesPointDrawOptions) {
		DrawColor color = seriesPointDrawOptions.getColor();
		return new FillStyle(this, FillMode.Solid, color).createDrawCommand(rect, color,
				seriesPointDrawOptions.getColor2());
	}

	/**
	 * The option colour, darkened while the point is highlighted.
	 */
	protected DrawColor getAcutalDrawColor(DrawOptions drawOptions, SeriesPoint seriesPoint) {
		// A view without a chart is never hit, so its colour is not darkened.
		return CommonUtils.correctColorForState(drawOptions.getColor(), isHitObject(seriesPoint));
	}

	public boolean isHitObject(Object item) {
		ChartControl chart = getChart();
		return chart != null && chart.isHitObject(item);
	}

	protected MainAppearance getMainAppearance() {
		return CommonUtils.getActualAppearance(this);
	}

	public Series getSeries() {
		// The owner must be a Series or null. Any other owner throws ClassCastException.
		return (Series) getOwner();
	}

	public ChartControl getChart() {
		Series series = getSeries();
		// A view with no owning series has no chart.
		return series == null ? null : series.getChart();
	}

	public ChartPlot getPlot() {
		// This requires a chart. A view without one throws NullPointerException.
		return getChart().getPlot();
	}

	/**
	 * Palette colours wrap around, so any index is valid while the palette has entries.
	 */
	public DrawColor getPointColor(int index) {
		// This also requires a chart with a palette.
		return getChart().getPalette().getPaletteItem(index).getColor();
	}

	public DrawColor getPointColor2(int index) {
		return getChart().getPalette().getPaletteItem(index).getColor2();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// Only colorEach is copied here. The render context is not.
		if (obj instanceof SeriesView)
			colorEach = ((SeriesView) obj).colorEach;
	}
}
