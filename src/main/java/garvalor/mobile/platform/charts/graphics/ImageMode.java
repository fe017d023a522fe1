/*
 * How a brush image covers its area; only STRETCH exists.
 */
package garvalor.mobile.platform.charts.graphics;

public enum ImageMode {
	STRETCH
}
