/*
 * Label for point-style series that puts text above each point's rectangle and can lift it further
 * with a vertical connector line. calculateLayout takes the point's rect and formatted text and
 * asks the base class for a TextPainter placed by the current alignments. When the connector
 * length is positive, it also builds a two-point ConnectorPainter and offsets the text upward by
 * that length. The result bundles the point, its draw color, the optional connector and the text
 * painter.
 */
package garvalor.mobile.platform.charts.serieslabel;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.SeriesLabelAppearance;
import garvalor.mobile.platform.charts.internal.TextPainter;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class PointSeriesLabel extends SeriesLabelBase {

    /**
     * Connector length in the coordinate units of the point rect; zero or a negative value means
     * no connector.
     */
    private int _connectorLength;

    public PointSeriesLabel(SeriesView owner) {
        super(owner);
    }

    protected PointSeriesLabel() {
        super();
    }

    public int getConnectorLength() {
        return this._connectorLength;
    }

    public void setConnectorLength(int value) {
        this._connectorLength = value;
    }

    @Override
    protected Alignment defaultVAlignment() {
        // Near puts the text box's bottom on the top edge of the point rect, so labels sit above
        // their points.
        return Alignment.Near;
    }

    @Override
    protected ChartElement createObjectForClone() {
        return new PointSeriesLabel();
    }

    @Override
    protected SeriesLabelAppearance labelAppearance() {
        MainAppearance mainAppearance = CommonUtils.getActualAppearance(this);
        return mainAppearance != null ? mainAppearance.pointTypeAppearance().labelAppearance() : null;
    }

    @Override
    public SeriesLabelLayout calculateLayout(SeriesPointLayout pointLayout) {
        SeriesLabelLayout layout = null;
        // Points whose label is switched off get no layout (null).
        if (pointLayout.seriesPoint().isShowLabel()) {
            RectF pointRect = new RectF(pointLayout.getPointRect());
            String labelText = this.getActualLabelText(pointLayout);
            // Empty label text gets no layout (null).
            if (labelText == null || labelText.length() == 0) {
                return layout;
            } else {
                // label alignment
                Alignment hAlign = hAlignment;
                Alignment vAlign = vAlignment;

                List<PointF> connectorPoints;
                DrawOptions drawOptions = pointLayout.seriesPoint().getPointData().getDrawOptions();
                final TextPainter textPainter = createTextPainter(labelText, pointRect, hAlign, vAlign);
                ConnectorPainter connectorPainter = null;
                if (getConnectorLength() > 0) {
                    hAlign = Alignment.Near;

                    // The connector runs from the text box's bottom centre upward by the connector
                    // length. For example, a bottom of 100 and a length of 10 give points (cx,
                    // 100) and (cx, 90), and the text painter is then offset by dy = -10.
                    PointF p0 = new PointF(textPainter.getBounds().centerX(), textPainter.getBounds().bottom);
                    PointF p1 = new PointF(textPainter.getBounds().centerX(), textPainter.getBounds().bottom - getConnectorLength());

                    connectorPoints = new ArrayList<PointF>();
                    connectorPoints.add(p0);
                    connectorPoints.add(p1);
                    connectorPainter = new ConnectorPainter(connectorPoints.toArray(new PointF[connectorPoints.size()]));
                    float dy = -getConnectorLength();
                    textPainter.offset(0, dy);
                }
                // The label's color is taken from the point's own draw options.
                layout = new SeriesLabelLayout(pointLayout.seriesPoint(), drawOptions.getColor(), connectorPainter, textPainter);
            }
        }
        return layout;
    }
}
