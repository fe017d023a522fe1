package garvalor.mobile.platform.charts.appearance;

/**
 * Appearance of the axis labels (the AxisLabel element).
 */
public class AxisLabelAppearance extends TitleBaseAppearance {
}
