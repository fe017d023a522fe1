/*
 * Directions a gradient can run; TopToBottom is the default in Gradient.
 */
package garvalor.mobile.platform.charts.graphics;

public enum GradientMode {
	TopToBottom, TopLeftToBottomRight, TopRightToBottomLeft, BottomToTop, BottomLeftToTopRight, BottomRightToTopLeft, LeftToRight, RightToLeft
}
