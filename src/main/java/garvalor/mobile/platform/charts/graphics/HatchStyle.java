/*
 * Hatch patterns for fills; only a backward diagonal is defined.
 */
package garvalor.mobile.platform.charts.graphics;

public enum HatchStyle {
	BACKWARDDIAGONAL
}
