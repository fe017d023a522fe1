/*
 * Where a bubble label goes; the centre is the only choice.
 */
package garvalor.mobile.platform.charts.serieslabel;

public enum BubbleLabelPosition {
	Center
}
