package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.RadarPlot;

/**
 * The argument axis of a radar plot, round the circle: point i of n sits at i/n of a full turn,
 * with one spoke per argument.
 */
public class RadarAxisX extends RadarAxis {

	private RadarAxisX() {
	}

	public RadarAxisX(RadarPlot plot) {
		super(plot);
		// No margin and a step of 1, so each point index gets exactly one spoke.
		axisMapping.setMargin(0);
		axisMapping.setInterval(1);
	}

	@Override
	protected AxisMapping createAxisMapping() {
		return new AxisMapping(this) {
			@Override
			public void computeRange(double min, double max) {
				// one more step, so the last argument stops one step short of the first
				super.computeRange(min, max + 1);
			}
		};
	}

	@Override
	public boolean isValueAxis() {
		return false;
	}

	@Override
	public boolean isVertical() {
		return false;
	}

	@Override
	protected AxisLabel createLabel() {
		AxisLabel label = new AxisLabel(this);
		label.setLabelMode(AxisLabelMode.Series);
		return label;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new RadarAxisX();
	}
}
