package garvalor.mobile.platform.charts.graphics;

/**
 * Common base of the drawing tools (brush, pen, font).
 */
public class GraphicsElement {
}
