package garvalor.mobile.platform.charts.axes;

/**
 * Range labels show the values of the axis; Series labels show the arguments of the primary
 * series' points, the axis value being the point index.
 */
public enum AxisLabelMode {
	/**
	 * AxisX and RadarAxisX use Series; RadarAxisY uses Range.
	 */
	Range, Series
}
