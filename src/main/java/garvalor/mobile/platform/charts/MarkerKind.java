/*
 * Marker shape values, named here with no drawing logic attached.
 */
package garvalor.mobile.platform.charts;

public enum MarkerKind {
	Rectangle, Ellipse, Cross, Plus, Star, Diamond, Hexagon, Pentagon, Triangle, Snow, Dash
}
