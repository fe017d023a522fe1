package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartPlot;

/**
 * What the plots and the grid texts need of any axis, Cartesian or radar.
 */
public interface IAxis {
	AxisMapping getAxisMapping();

	AxisLabel getLabel();

	/**
	 * Series-mode labels read the primary series through this plot.
	 */
	ChartPlot getPlot();
}
