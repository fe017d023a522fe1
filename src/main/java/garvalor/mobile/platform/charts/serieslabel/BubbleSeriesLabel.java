/*
 * Label for bubble points that adds a position setting and a choice of which point value the label
 * reports. By default getActualPointValue returns the value at index 1 of the point (Weight).
 * Setting valueToDisplay to Value returns the value at index 0, and any other choice falls back to
 * the inherited rule, which is the point's first value. Unlike PointSeriesLabel, which puts its
 * label above the point, the label box is centered vertically on the point.
 */
package garvalor.mobile.platform.charts.serieslabel;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesView;

public class BubbleSeriesLabel extends PointSeriesLabel {

    private BubbleLabelPosition position = BubbleLabelPosition.Center;
    private BubbleLabelValueToDisplay valueToDisplay = BubbleLabelValueToDisplay.Weight;

    protected BubbleSeriesLabel() {
        super();
    }

    public BubbleSeriesLabel(SeriesView owner) {
        super(owner);
    }

    public BubbleLabelPosition getPosition() {
        return this.position;
    }

    public void setPosition(BubbleLabelPosition position) {
        this.position = position;
    }

    public BubbleLabelValueToDisplay getValueToDisplay() {
        return this.valueToDisplay;
    }

    public void setValueToDisplay(BubbleLabelValueToDisplay valueToDisplay) {
        this.valueToDisplay = valueToDisplay;
    }

    @Override
    protected ChartElement createObjectForClone() {
        return new BubbleSeriesLabel();
    }

    @Override
    public void assign(ChartElement obj) {
        super.assign(obj);
    }

    public double getActualPointValue(SeriesPoint seriesPoint) {
        double valueAt;
        switch (valueToDisplay) {
            case Weight:
                valueAt = seriesPoint.valueAt(1);
                break;
            case Value:
                valueAt = seriesPoint.valueAt(0);
                break;
            default:
                valueAt = super.getActualPointValue(seriesPoint);
                break;
        }
        return valueAt;
    }

    @Override
    protected Alignment defaultVAlignment() {
        // Replaces PointSeriesLabel's Near, so the text box is centered vertically on the point
        // rect instead of sitting above it.
        return Alignment.Center;
    }

}
