/*
 * Pie-chart label that reports each point as a percentage of its series' total. Its
 * single-argument calculateLayout returns null, so among these classes only the base overload that
 * takes connector points builds a pie label layout. With the Near/Near defaults, the text box sits
 * to the left of and above its anchor point.
 */
package garvalor.mobile.platform.charts.serieslabel;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.SeriesLabelAppearance;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class PieSeriesLabel extends SeriesLabelBase {

    public PieSeriesLabel(SeriesView owner) {
        super(owner);
    }

    private PieSeriesLabel() {
        super();
    }

    @Override
    protected Alignment defaultHAlignment() {
        return Alignment.Near;
    }

    @Override
    protected Alignment defaultVAlignment() {
        return Alignment.Near;
    }

    @Override
    protected SeriesLabelAppearance labelAppearance() {
        MainAppearance mainAppearance = CommonUtils.getActualAppearance(this);
        return mainAppearance != null ? mainAppearance.pieTypeApperance().labelAppearance() : null;
    }

    @Override
    protected ChartElement createObjectForClone() {
        return new PieSeriesLabel();
    }

    @Override
    public SeriesLabelLayout calculateLayout(SeriesPointLayout pointLayout) {
        return null;
    }

    @Override
    public double getActualPointValue(SeriesPoint seriesPoint) {
        // The value is the point's first value as a share of the series' absolute sum at value
        // index 0. For example, a value of 25 with an absolute sum of 200 gives 25 * 100 / 200 =
        // 12.5.
        double value = seriesPoint.firstValue() * 100D;
        return value / seriesPoint.getSeriesBase().getAbsoluteSumValue(0);
    }


}
