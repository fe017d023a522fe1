/*
 * Constant names must match FillMode text in appearance XML, parsed with valueOf.
 */
package garvalor.mobile.platform.charts.appearance;

public enum FillMode {
	None, Solid, Gradient
}
