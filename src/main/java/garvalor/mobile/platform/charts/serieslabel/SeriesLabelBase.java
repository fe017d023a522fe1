/*
 * Shared state and geometry for chart series labels. Subclasses supply the theme appearance and
 * the default alignments, and this class resolves colors and positions text. Each color getter
 * prefers an explicitly set color, then the value from the subclass's labelAppearance(), then an
 * automatic color mixed from a default the caller passes in. createTextPainter measures the text
 * in the label font and places its box relative to an anchor rectangle according to the two
 * alignments. Label text comes from SeriesPointLabelHelper, using the owning series' pattern.
 */
package garvalor.mobile.platform.charts.serieslabel;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DefaultFonts;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.ITextPropertiesProvider;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.appearance.SeriesLabelAppearance;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.internal.SeriesPointData;
import garvalor.mobile.platform.charts.internal.TextPainter;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.utils.ColorUtils;

public abstract class SeriesLabelBase extends ChartElement implements ITextPropertiesProvider {

    protected FillStyle fillStyle = new FillStyle(this, FillMode.Solid, DrawColor.EMPTY);
    protected BorderStyle borderStyle = new BorderStyle(this);
    /**
     * EMPTY in backColor, textColor and lineColor means "not set", which makes the getters fall
     * back to the appearance.
     */
    protected DrawColor backColor;
    protected DrawColor textColor;
    protected DrawColor lineColor;
    protected DrawFont font;
    protected boolean visible;
    protected boolean lineVisible;
    protected LineStyle lineStyle;
    protected Alignment hAlignment;
    protected Alignment vAlignment;


    protected SeriesLabelBase(SeriesView owner) {
        super(owner);
        borderStyle.setVisible(true);
        backColor = DrawColor.EMPTY;
        textColor = DrawColor.EMPTY;
        lineColor = DrawColor.EMPTY;
        font = DefaultFonts.getSystemFont9();
        visible = true;
        lineVisible = true;
        lineStyle = new LineStyle(this);
        // The overridable defaults are called during construction, so a subclass override runs
        // before that subclass's own fields are initialised and must not depend on them.
        hAlignment = defaultHAlignment();
        vAlignment = defaultVAlignment();
    }

    protected SeriesLabelBase() {
        this(null);
    }

    protected Alignment defaultHAlignment() {
        return Alignment.Center;
    }

    protected Alignment defaultVAlignment() {
        return Alignment.Center;
    }

    public Series getSeries() {
        // The owner must be a Series or null; any other type makes the cast throw
        // ClassCastException.
        return (Series) this.getOwner();
    }


    protected DrawColor actualBackColor() {
        // An EMPTY own color sends the lookup to labelAppearance(), which must then be non-null.
        return backColor.isEmpty() ? labelAppearance().getBackColor() : backColor;
    }

    protected DrawColor actualBorderColor() {
        return borderStyle.getColor().isEmpty() ? labelAppearance().getBorderColor() : borderStyle.getColor();
    }

    protected DrawColor actualTextColor() {
        return textColor.isEmpty() ? labelAppearance().getTextColor() : textColor;
    }

    protected DrawColor calcActualTextColor(DrawColor defValue) {
        // The order is the explicit textColor, then the appearance text color, then the automatic
        // color derived from defValue.
        return !textColor.isEmpty() ? textColor : !DrawColor.isEmpty(actualTextColor()) ? actualTextColor() : calcLabelAutomaticColor(defValue);
    }

    private DrawColor calcLabelAutomaticColor(DrawColor defValue) {
        // Mixes the fixed color from colorFromRGBValue(40, 0, 0, 0) with the caller's default, so
        // the result follows whatever color is passed in.
        return ColorUtils.mixColor(ColorUtils.colorFromRGBValue(40, 0, 0, 0), defValue);
    }

    public SeriesLabelLayout calculateLayout(SeriesPointLayout pointLayout) {
        return null;
    }

    public SeriesLabelLayout calculateLayout(SeriesPointData pointData, PointF[] connectorPoints, String text, Alignment align, Alignment valign) {
        PieSeriesLabelLayout layout = null;
        // Returns null when no connector points are given. The anchor is a zero-size rect at the
        // last connector point, so with Near/Near alignment the box's bottom-right corner lands on
        // that point.
        if (connectorPoints != null && connectorPoints.length != 0) {
            DrawOptions drawOptions = pointData.getDrawOptions();
            ConnectorPainter connectorPainter = new ConnectorPainter(connectorPoints);
            PointF marker = connectorPoints[connectorPoints.length - 1];
            RectF rect = new RectF(marker.x, marker.y, marker.x, marker.y);
            TextPainter textPainter = createTextPainter(text, rect, align, valign);
            layout = new PieSeriesLabelLayout(pointData.getSeriesPoint(), drawOptions.getColor(), connectorPainter, textPainter);
        }
        return layout;
    }


    protected TextPainter createTextPainter(String text, RectF rect) {
        return createTextPainter(text, rect, hAlignment, vAlignment);
    }


    protected TextPainter createTextPainter(String text, RectF rect, Alignment hAlign, Alignment vAlign) {
        TextPainter painter = null;
        // Null or empty text gives a null painter.
        if (text != null && text.length() != 0) {
            int labelPadding = 0;
            RectF bounds = new RectF(rect);
            if (labelPadding > 0) {
                bounds.inset(-labelPadding, -labelPadding);
            }

            Dimension labelSize = TextMeasurer.measureString(text, font);
            labelSize.width += 0;
            float centerX = bounds.centerX();
            float centerY = bounds.centerY();
            float left = bounds.left;
            float top = bounds.top;
            float right = bounds.right;
            float bottom = bounds.bottom;
            RectF outRect = new RectF();
            // hAlign and vAlign must be non-null, because switching on a null enum throws
            // NullPointerException. Near puts the box left of the rect, Center centres it, and Far
            // puts it right of the rect. For example, a width of 40 with Center on a rect spanning
            // 100 to 120 gives a box from 90 to 130.
            switch (hAlign) {
                case Near:
                    outRect.right = left;
                    outRect.left = outRect.right - labelSize.width;
                    break;
                case Center:
                    outRect.left = centerX - labelSize.width / 2;
                    outRect.right = labelSize.width / 2 + centerX;
                    break;
                case Far:
                    outRect.left = right;
                    outRect.right = outRect.left + labelSize.width;
                    break;
            }

            // The same rule applies vertically: Near puts the box above the rect (its bottom on
            // rect.top), and Far puts it below (its top on rect.bottom).
            switch (vAlign) {
                case Near:
                    outRect.bottom = top;
                    outRect.top = outRect.bottom - labelSize.height;
                    break;
                case Center:
                    outRect.top = centerY - labelSize.height / 2;
                    outRect.bottom = labelSize.height / 2 + centerY;
                    break;
                case Far:
                    outRect.top = bottom;
                    outRect.bottom = outRect.top + labelSize.height;
                    break;
            }
            PointF location = new PointF(outRect.left, outRect.top);
            painter = new TextPainter(text, labelSize, this, location);
        }

        return painter;
    }

    protected String getActualLabelText(SeriesPointLayout pointLayout) {
        return getSeriesPointLable(pointLayout.seriesPoint());
    }


    public boolean isAntialiasing() {
        return true;
    }

    public DrawFont getFont() {
        return font;
    }

    public DrawColor getBackColor() {
        return actualBackColor();
    }

    public DrawColor getTextColor(DrawColor color) {
        return calcActualTextColor(color);
    }

    public DrawColor getBorderColor(DrawColor color) {
        DrawColor borderColor = actualBorderColor();
        // The automatic color is used only when neither the border style nor the appearance
        // supplies a color.
        if (DrawColor.isEmpty(borderStyle.getColor()) && DrawColor.isEmpty(borderColor)) {
            borderColor = calcLabelAutomaticColor(color);
        }
        return borderColor;
    }

    protected abstract SeriesLabelAppearance labelAppearance();


    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setVisible(boolean v) {
        this.visible = v;
    }

    public boolean isVisible() {
        return visible;
    }

    public DrawColor getActualConnectorColor(DrawColor color) {
        DrawColor connectorColor;
        // A hidden connector line gets EMPTY. Otherwise the order is the own lineColor, then the
        // appearance connector color, then the automatic color.
        if (!lineVisible) {
            connectorColor = DrawColor.EMPTY;
        } else if (DrawColor.isEmpty(lineColor)) {
            connectorColor = labelAppearance().getConnectorColor();
            if (DrawColor.isEmpty(connectorColor)) {
                connectorColor = calcLabelAutomaticColor(color);
            }
        } else {
            connectorColor = lineColor;
        }
        return connectorColor;
    }


    public String getSeriesPointLable(SeriesPoint seriesPoint) {
        return SeriesPointLabelHelper.getFormatLabel(getSeries(), seriesPoint);
    }

    public double getActualPointValue(SeriesPoint seriesPoint) {
        // The default reported value is the point's first value; subclasses override it for
        // percentages or bubble values.
        return seriesPoint.firstValue();
    }


}
