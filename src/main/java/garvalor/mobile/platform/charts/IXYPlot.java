package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.axes.IAxis;

/**
 * A plot whose series map arguments and values onto an X and a Y axis.
 */
public interface IXYPlot {
	IAxis getAxisX();

	IAxis getAxisY();

	double getMinXDistance();

	/**
	 * Sets each axis mapping's range from the ranges of the series bound to it.
	 */
	void computeAxisRange();
}
