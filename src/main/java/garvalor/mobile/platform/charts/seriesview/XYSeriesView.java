package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.axes.Axis2D;
import garvalor.mobile.platform.charts.internal.RenderContext;
import garvalor.mobile.platform.charts.internal.XYPlotRenderContext;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * Base of the views an XYPlot shows; the plot binds the axes.
 */
public abstract class XYSeriesView extends SeriesView implements IXYSeriesView {
	private Axis2D axisX;
	private Axis2D axisY;
	/**
	 * The same context as the base field, typed for XY mapping.
	 */
	protected XYPlotRenderContext renderContext;

	@Override
	public void setRenderContext(RenderContext renderContext) {
		super.setRenderContext(renderContext);
		// The base field and this one hold the same object. A context that is not an
		// XYPlotRenderContext throws ClassCastException.
		this.renderContext = (XYPlotRenderContext) renderContext;
	}

	@Override
	public Class<? extends ChartPlot> getPlotType() {
		return XYPlot.class;
	}

	@Override
	public Axis2D getAxisX() {
		return axisX;
	}

	public void setAxisX(Axis2D axisX) {
		this.axisX = axisX;
	}

	@Override
	public Axis2D getAxisY() {
		return axisY;
	}

	public void setAxisY(Axis2D axisY) {
		this.axisY = axisY;
	}

	@Override
	public boolean isOriginDependent() {
		// XY value ranges need not include 0.
		return false;
	}

	/**
	 * The layout of one point; never null, the plot lays out every point.
	 */
	public abstract SeriesPointLayout calculateSeriesPointLayout(SeriesPoint seriesPoint);

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof XYSeriesView) {
			// The axes are shared by reference with the source. Only another XYSeriesView passes
			// them on.
			axisX = ((XYSeriesView) obj).axisX;
			axisY = ((XYSeriesView) obj).axisY;
		}
	}
}
