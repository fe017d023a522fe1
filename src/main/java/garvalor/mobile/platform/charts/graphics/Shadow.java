package garvalor.mobile.platform.charts.graphics;

/**
 * A text shadow setting held by ChartFont; the renderer draws no shadows.
 */
public class Shadow {
}
