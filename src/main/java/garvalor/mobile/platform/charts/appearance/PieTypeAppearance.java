package garvalor.mobile.platform.charts.appearance;

/**
 * Appearance of pie views; the pie reads the same parts as the other series types.
 */
public class PieTypeAppearance extends SeriesTypeAppearance {
}
