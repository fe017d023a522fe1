/*
 * The two label placements relative to an axis: Outside and Inside.
 */
package garvalor.mobile.platform.charts.axes;

public enum AxisLabelPosition {
	Outside, Inside
}
