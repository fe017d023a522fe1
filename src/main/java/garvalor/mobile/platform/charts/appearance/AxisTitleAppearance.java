package garvalor.mobile.platform.charts.appearance;

/**
 * Appearance of the axis titles (the AxisTitle element).
 */
public class AxisTitleAppearance extends TitleBaseAppearance {
}
