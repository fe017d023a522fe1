/*
 * Value axis of an XY plot whose orientation follows the plot's rotation: vertical on the left
 * normally, horizontal at the bottom when rotated. It makes its grid lines visible by default, and
 * its labels use Range mode.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.XYPlot;

public class AxisY extends Axis2D {

	/**
	 * Set by createGridLines, so it stays null until that factory is called.
	 */
	private GridLines gridLines;

	private AxisY() {

	}

	public AxisY(XYPlot plot) {
		super(plot);
	}

	@Override
	public boolean isValueAxis() {
		return true;
	}

	@Override
	public AxisPosition getAxisPosition() {
		return getXYPlot().isRotated() ? AxisPosition.Bottom
				: AxisPosition.Left;
	}

	@Override
	protected GridLines createGridLines() {
		gridLines = new GridLines(this);
		gridLines.setVisible(true);
		return gridLines;
	}

	@Override
	public boolean isVertical() {
		return !getXYPlot().isRotated();
	}

	@Override
	protected AxisLabel createLabel() {
		AxisLabel label = new AxisLabel(this);
		label.setLabelMode(AxisLabelMode.Range);
		return label;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new AxisY();
	}

	public GridLines getGridLines() {
		return gridLines;
	}


}
