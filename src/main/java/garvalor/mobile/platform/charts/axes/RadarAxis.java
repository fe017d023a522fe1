/*
 * Base for the radar value and argument axes. It adds visibility, thickness and an optional own
 * color to AxisBase. Its color falls back to the axis appearance of the chart's radar plot
 * appearance.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.RadarPlot;
import garvalor.mobile.platform.charts.appearance.AxisAppearance;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * An axis of a radar plot; its grid lines are shown by default.
 */
public abstract class RadarAxis extends AxisBase {
	private boolean visible = true;
	private int thickness = 1;
	private DrawColor color = DrawColor.EMPTY;

	/**
	 * Used by the subclasses' private constructors, which createObjectForClone calls.
	 */
	protected RadarAxis() {
	}

	protected RadarAxis(RadarPlot plot) {
		super(plot);
		// Radar grid lines start visible, unlike the hidden GridLines default.
		gridLines.setVisible(true);
	}

	public RadarPlot getRadarPlot() {
		return (RadarPlot) getPlot();
	}

	@Override
	public AxisLabel getLabel() {
		return label;
	}

	public GridLines getGridLines() {
		return gridLines;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getThickness() {
		return thickness;
	}

	public AxisAppearance getAppearance() {
		MainAppearance mainAppearance = getPlot().getChart().getAppearance();
		return mainAppearance == null ? null : mainAppearance.radarPlotAppearance().getAxisAppearance();
	}

	@Override
	public DrawColor actualColor() {
		return DrawColor.isEmpty(color) ? getAppearance().getColor() : color;
	}

	@Override
	public boolean isPrimaryAxis() {
		// Only the plot's argument axis counts as primary, and only while the plot has a primary
		// series.
		return getPlot().primarySeries() != null && getRadarPlot().getAxisX() == this;
	}

	@Override
	protected GridLines createGridLines() {
		return new GridLines(this);
	}

	@Override
	public AxisPosition getAxisPosition() {
		// The vertical value axis is placed Left; the argument axis is placed Top.
		return isVertical() ? AxisPosition.Left : AxisPosition.Top;
	}
}
