package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.appearance.AxisAppearance;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Axis of an XY plot that adds visibility, line thickness, an own color and a docked title on top
 * of the shared mapping and label logic.
 */
public abstract class Axis2D extends AxisBase {

	private boolean visible = true;
	private int thickness = 1;
	private DrawColor color;
	private AxisTitle _title;

	protected Axis2D() {
	}

	/**
	 * Only this constructor creates the title and sets the color to empty; the no-argument one
	 * leaves color and title null.
	 */
	protected Axis2D(XYPlot plot) {
		super(plot);
		color = DrawColor.EMPTY;
		thickness = 1;
		_title = new AxisTitle(this);
	}

	public XYPlot getXYPlot() {
		return (XYPlot)getPlot();
	}

	/**
	 * Specifies the colors of the axis.
	 *
	 * @return The axis color.
	 */
	public DrawColor getColor() {
		return color;
	}

	/**
	 * Specifies the colors of the axis.
	 *
	 * @param color The axis color.
	 */
	public void setColor(DrawColor color) {
		this.color = color;
	}

	/**
	 * Specifies whether axis are visible, or not.
	 * 
	 * @property
	 * <b>True</b>
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Specifies the axis label options, including the visibility of the labels, their layout, displayed text patterns, and other formatting options.
	 */
	@Override
	public AxisLabel getLabel() {
		return label;
	}

	/**
	 * Specifies whether axis are visible, or not.
	 * 
	 * @property
	 * <b>True</b>
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Specifies the thickness of the axis.
	 */
	@Override
	public int getThickness() {
		return thickness;
	}

	/**
	 * Specifies the thickness of the axis.
	 * 
	 * @param thickness
	 */
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	@Override
	public boolean isPrimaryAxis() {
		ChartPlot plot = getPlot();
		// True only when the plot has a primary series and this axis is the plot's X axis, so a Y
		// axis is never primary.
		return plot != null && plot.primarySeries() != null && getXYPlot().getAxisX() == this;
	}

	@Override
	protected AxisLabel createLabel() {
		return new AxisLabel(this);
	}

	public AxisAppearance getAppearance() {
		MainAppearance mainAppearance = getPlot().getChart().getAppearance();
		// Returns null when the chart has no main appearance.
		return mainAppearance == null ? null : mainAppearance.xyPlotAppearance().getAxisAppearance();
	}

	/**
	 * 获取坐标轴的实际颜色.
	 */
	@Override
	public DrawColor actualColor() {
		// An empty own color falls back to the appearance color; getAppearance is called without a
		// null check here.
		return DrawColor.isEmpty(color) ? getAppearance().getColor() : color;
	}

	public AxisTitle getTitle() {
		return _title;
	}
}
