package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.XYPlot;

/**
 * The argument axis of an XY plot: its values are point indexes and its labels the points'
 * arguments.
 */
public class AxisX extends Axis2D {

	/**
	 * Used only by createObjectForClone; the clone gets its state through assign.
	 */
	private AxisX() {
	}

	public AxisX(XYPlot plot) {
		super(plot);
	}

	@Override
	public boolean isValueAxis() {
		return false;
	}

	@Override
	public boolean isVertical() {
		return getXYPlot().isRotated();
	}

	@Override
	public AxisPosition getAxisPosition() {
		// A rotated plot moves the argument axis from the bottom to the left.
		return getXYPlot().isRotated() ? AxisPosition.Left : AxisPosition.Bottom;
	}

	@Override
	protected GridLines createGridLines() {
		return new GridLines(this);
	}

	@Override
	protected AxisLabel createLabel() {
		AxisLabel label = new AxisLabel(this);
		label.setLabelMode(AxisLabelMode.Series);
		return label;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new AxisX();
	}
}
