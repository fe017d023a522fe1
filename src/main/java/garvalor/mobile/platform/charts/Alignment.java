/*
 * Three alignment values, Near, Center and Far, with no behaviour attached.
 */
package garvalor.mobile.platform.charts;

public enum Alignment {
	Near, Center, Far
}
