/*
 * Four side values, with no behaviour attached to them here.
 */
package garvalor.mobile.platform.charts;

public enum NearTextPosition {
	Left, Top, Right, Bottom
}
