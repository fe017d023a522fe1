/*
 * Bar-chart variant of the series label: it keeps all layout and color rules of SeriesLabelBase
 * and only supplies the bar-type label appearance and its own clone type.
 */
package garvalor.mobile.platform.charts.serieslabel;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.SeriesLabelAppearance;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class BarSeriesLabel extends SeriesLabelBase {

    public BarSeriesLabel(SeriesView owner) {
        super(owner);
    }

    private BarSeriesLabel() {
        super();
    }

    @Override
    protected SeriesLabelAppearance labelAppearance() {
        // Gives null when no appearance resolves for this element, instead of a label appearance.
        MainAppearance mainAppearance = CommonUtils.getActualAppearance(this);
        return mainAppearance != null ? mainAppearance.barTypeAppearance().labelAppearance() : null;
    }

    @Override
    protected ChartElement createObjectForClone() {
        // The copy is built with the owner-less constructor.
        return new BarSeriesLabel();
    }
}
