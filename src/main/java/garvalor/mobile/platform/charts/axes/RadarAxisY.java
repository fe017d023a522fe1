package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.RadarPlot;

/**
 * The value axis of a radar plot, from the centre outward; its grid lines are the rings.
 */
public class RadarAxisY extends RadarAxis {

	private RadarAxisY() {
	}

	public RadarAxisY(RadarPlot plot) {
		super(plot);
	}

	@Override
	public boolean isValueAxis() {
		return true;
	}

	@Override
	public boolean isVertical() {
		return true;
	}

	@Override
	protected AxisLabel createLabel() {
		AxisLabel label = new AxisLabel(this);
		label.setLabelMode(AxisLabelMode.Range);
		return label;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new RadarAxisY();
	}
}
