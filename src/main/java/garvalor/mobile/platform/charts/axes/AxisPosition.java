/*
 * The plot side for an axis; AxisX picks Left when rotated, else Bottom.
 */
package garvalor.mobile.platform.charts.axes;

public enum AxisPosition {
	Left, Top, Right, Bottom
}
