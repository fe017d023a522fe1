/*
 * Computes a series' x and y data ranges; each method returns null when there are no actual
 * points. The x range uses the point positions 0 to n-1 rather than argument values, widened by
 * side-by-side offsets. The y range uses first values, or stacked values for stacked views, and is
 * extended to include 0 for origin-dependent views. The constructor requires the series view to be
 * an IXYSeriesView.
 */
package garvalor.mobile.platform.charts.seriesview;

import java.util.List;

import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.XYPlotRenderContext;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;

public class XYSeriesRangeCalcuator {
    public XYSeriesRangeCalcuator(Series series) {
        this.series = series;
        this.seriesView = (IXYSeriesView)series.getSeriesView();
    }
    private Series series;
    private IXYSeriesView seriesView;

    public DoubleRange computeXRange() {
        DoubleRange result = null;
        int pointsCount = series.getActualPoints().size();
        if (pointsCount > 0) {
            double xMin = Double.MAX_VALUE, xMax = Double.MIN_VALUE;

            // x is the point's position, so 5 points give a range from 0 to 4 before any offset.
            for (int i = 0; i < pointsCount; i++) {
                double x = i;
                if (x > xMax)
                    xMax = x;
                if (x < xMin)
                    xMin = x;
            }
            // Adds the group's offset minimum to xMin and its maximum to xMax, so bars placed side
            // by side stay inside the range.
            if (seriesView.isSideBySide()) {
            	DoubleRange sbsInfo = XYPlotRenderContext.getSideBySideOffset(series);
                xMin += sbsInfo.min;
                xMax += sbsInfo.max;
            }
            result = new DoubleRange(xMin, xMax);
        }
        return result;
    }

    public DoubleRange computeYRange() {
        DoubleRange result = null;
        List<SeriesPoint> points = series.getActualPoints();
        int pointsCount = series.getActualPoints().size();
        if (pointsCount > 0) {
            double yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;

            // Stacked views measure the stacked value taken with the true flag, so the range
            // covers the top of the stack at each point.
            if (seriesView.isStacked()) {
                for (int i = 0; i < pointsCount; i++) {
                    double y = XYPlotRenderContext.getStackedValue(series, points.get(i), 0, true);
                    if (y > yMax)
                        yMax = y;
                    if (y < yMin)
                        yMin = y;
                }
            } else {
                for (int i = 0; i < pointsCount; i++) {
                    double y = points.get(i).valueAt(0);
                    if (y > yMax)
                        yMax = y;
                    if (y < yMin)
                        yMin = y;
                }
            }
            // Forces 0 into the range. Example: values 3 to 8 become 0 to 8, and values -5 to -2
            // become -5 to 0.
            if (seriesView.isOriginDependent()) {
                double originValue = 0;
                if (originValue > yMax) {
                    yMax = originValue;
                }
                if (originValue < yMin) {
                    yMin = originValue;
                }
            }
            result = new DoubleRange(yMin, yMax);
        }
        return result;
    }
}
