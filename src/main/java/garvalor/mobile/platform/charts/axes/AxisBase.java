/*
 * Shared base for chart axes: the plot-owning constructor builds grid lines, value mapping and
 * label through factory methods that subclasses supply, and the abstract members let mapping and
 * layout code ask orientation, position, thickness and colour without knowing the concrete axis.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.NearTextPosition;
import garvalor.mobile.platform.charts.graphics.DrawColor;

public abstract class AxisBase extends ChartElement implements IAxis {
	protected GridLines gridLines;
	protected AxisMapping axisMapping;
	protected AxisLabel label;

	protected AxisBase() {
	}

	protected AxisBase(ChartPlot plot) {
		super(plot);
		gridLines = createGridLines();
		axisMapping = createAxisMapping();
		// Replaces the mapping's default margin of -2 with 0.5, which recalculate treats as fixed
		// padding added at each end.
		axisMapping.setMargin(0.5);
		label = createLabel();
	}

	protected AxisMapping createAxisMapping() {
		return new AxisMapping(this);
	}

	/**
	 * Vertical axes put label text left of its anchor, horizontal ones below it.
	 */
	protected NearTextPosition getNearTextPosition() {
		return isVertical() ? NearTextPosition.Left : NearTextPosition.Bottom;
	}

	@Override
	public ChartPlot getPlot() {
		return (ChartPlot) getOwner();
	}

	@Override
	public AxisMapping getAxisMapping() {
		return axisMapping;
	}

	public abstract int getThickness();

	public abstract boolean isValueAxis();

	public abstract boolean isVertical();

	public abstract boolean isPrimaryAxis();

	protected abstract GridLines createGridLines();

	protected abstract AxisLabel createLabel();

	public abstract AxisPosition getAxisPosition();

	/**
	 * 获取坐标轴的实际颜色.
	 */
	public abstract DrawColor actualColor();
}
