/*
 * Which number a bubble label shows: the value or the weight.
 */
package garvalor.mobile.platform.charts.serieslabel;

public enum BubbleLabelValueToDisplay {
	Value, Weight
}
