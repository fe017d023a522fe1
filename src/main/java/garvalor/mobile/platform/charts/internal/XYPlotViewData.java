/*
 * Lays out an XY plot and turns it into draw commands. The constructor runs the whole layout once,
 * in a fixed order: axis view data for the X and Y axes, then the series rectangle left after
 * docking the axis titles and reserving each axis's length, then the axis rectangles stacked
 * outward from it, then per-series render contexts and point layouts, and last the label layouts
 * built from those series layouts. Each step reads fields filled by the step before, so the order
 * matters. createDrawCommand only reads the stored layouts: background, border, axes and titles go
 * outside the clip, and series and labels go inside a clip to the series rectangle.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.axes.Axis2D;
import garvalor.mobile.platform.charts.axes.AxisPosition;
import garvalor.mobile.platform.charts.axes.AxisTitle;
import garvalor.mobile.platform.charts.axes.AxisViewData;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayoutList;
import garvalor.mobile.platform.charts.seriesview.SeriesLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.WholeSeiesLayout;
import garvalor.mobile.platform.charts.seriesview.XYSeriesView;

public class XYPlotViewData extends PlotViewData {
    /**
     * Rectangle left for drawing series. calculate() sets it, and every later step reads it: axis
     * placement, the render contexts, the background, the border and the clip.
     */
    private RectF seriesBounds;
    private ArrayList<AxisViewData> axisViewDataList;
    private ArrayList<XYPlotSeriesLayout> seriesLayoutList = new ArrayList<XYPlotSeriesLayout>();
    private ArrayList<SeriesLabelLayoutList> seriesLabelLayoutLists = new ArrayList<SeriesLabelLayoutList>();

    public XYPlotViewData(TextMeasurer textMeasurer, XYPlot plot,
                          RectF bounds, ArrayList<SeriesData> seriesData) {
        super(textMeasurer, plot, bounds, seriesData);
        // Holds the X axis first, then the Y axis; this order decides which axis sits nearer the
        // series when both are on one side.
        this.axisViewDataList = AxisViewDataCalculator.calculate(textMeasurer, plot);
        calculate();
        layoutAxis();
        prepareSeriesLayoutList();
        calculateSeriesLayout();
        calculateSeriesLabelsLayout();
    }

    private void calculate() {
        ArrayList<AxisTitle> axisTitles = new ArrayList<AxisTitle>();
        for (AxisViewData axisViewData : axisViewDataList) {
            axisTitles.add(axisViewData.getAxis().getTitle());
        }
        RectF maxBounds = new RectF(bounds);
        // Titles are docked first with a spacing of 10, so the axis lengths below are subtracted
        // from what the titles leave.
        maxBounds = DockableLayout.calculateLayout(axisTitles.toArray(new AxisTitle[axisTitles.size()]), maxBounds, 10);
        float left = maxBounds.left;
        float top = maxBounds.top;
        float right = maxBounds.right;
        float bottom = maxBounds.bottom;
        // Each axis shrinks the rectangle from its own side, e.g. docked bounds left 10 and bottom
        // 300 with a Left axis of length 40 and a Bottom axis of length 25 give series left 50 and
        // bottom 275.
        for (AxisViewData axisViewData : axisViewDataList) {
            float length = axisViewData.calculateLength();
            AxisPosition position = axisViewData.getAxis().getAxisPosition();
            switch (position) {
                case Left:
                    left += length;
                    break;
                case Top:
                    top += length;
                    break;
                case Right:
                    right -= length;
                    break;
                case Bottom:
                    bottom -= length;
                    break;
            }
        }
        seriesBounds = new RectF(left, top, right, bottom);
        // The plot receives the same RectF instance that the render contexts and the clip use.
        plot.setSeriesBounds(seriesBounds);
    }

    /**
     * Each axis is placed against the series edge on its side, and that side's counter then moves
     * outward, so a second axis on the same side sits beyond the first; e.g. series left 50 and a
     * Left axis of dimension 40 give the axis x range 10 to 50, and the next Left axis ends at 10.
     */
    private void layoutAxis() {
        float left = seriesBounds.left;
        float top = seriesBounds.top;
        float right = seriesBounds.right;
        float bottom = seriesBounds.bottom;
        for (AxisViewData axisViewData : axisViewDataList) {
            AxisPosition position = axisViewData.getAxis().getAxisPosition();
            switch (position) {
                case Left:
                    axisViewData.layoutCartesian(left - axisViewData.getDimention(), seriesBounds.top, left, seriesBounds.bottom);
                    left -= axisViewData.getDimention();
                    break;
                case Top:
                    axisViewData.layoutCartesian(seriesBounds.left, top - axisViewData.getDimention(), seriesBounds.right, top);
                    top -= axisViewData.getDimention();
                    break;
                case Right:
                    axisViewData.layoutCartesian(right, seriesBounds.top, right + axisViewData.getDimention(), seriesBounds.bottom);
                    right += axisViewData.getDimention();
                    break;
                case Bottom:
                    axisViewData.layoutCartesian(seriesBounds.left, bottom, seriesBounds.right, bottom + axisViewData.getDimention());
                    bottom += axisViewData.getDimention();
                    break;
            }
        }
    }

    private void prepareSeriesLayoutList() {
        // Every visible series gets a render context holding seriesBounds, so this must run after
        // calculate().
        Iterator iterator = this.plot.getVisibleSeries().iterator();

        while (iterator.hasNext()) {
            Series series = (Series) iterator.next();
            (series.getSeriesView()).setRenderContext(new XYPlotRenderContext((XYSeriesView) series.getSeriesView(), this.seriesBounds));
        }

        iterator = this.seriesDataList.iterator();

        while (iterator.hasNext()) {
            SeriesData data = (SeriesData) iterator.next();
            // Only entries whose view is an XYSeriesView get a layout; other entries produce no
            // series commands here.
            if (XYSeriesView.class.isInstance(data.getSeries().getSeriesView())) {
                XYPlotSeriesLayout seriesLayout = new XYPlotSeriesLayout(data);
                this.seriesLayoutList.add(seriesLayout);
            }
        }
    }

    private void calculateSeriesLayout() {
        for (XYPlotSeriesLayout seriesLayout : this.seriesLayoutList) {
            seriesLayout.calculate();
        }
    }

    /**
     * Built after calculateSeriesLayout, so each label list receives a series layout that already
     * holds its point layouts.
     */
    private void calculateSeriesLabelsLayout() {
        for (XYPlotSeriesLayout seriesLayout : this.seriesLayoutList) {
            ChartXYSeriesLabelLayoutList labelLayoutList = new ChartXYSeriesLabelLayoutList(seriesLayout);
            this.seriesLabelLayoutLists.add(labelLayoutList);
        }
    }

    @Override
    public DrawCommand createDrawCommand() {
        DrawCommand container = new ContainerDrawCommand();
        DrawColor backColor = this.plot.getChart().getAppearance().xyPlotAppearance().getBackColor();
        FillStyle backFillStyle = this.plot.getChart().getAppearance().xyPlotAppearance().getFillStyle();
        // The background is drawn only when the color is not empty, the chart's
        // appearance-back-color flag is on, and a fill style is set whose mode is not None.
        if (!DrawColor.isEmpty(backColor) && this.plot.getChart().isUseAppearanceBackColor() && backFillStyle != null && backFillStyle.getFillMode() != FillMode.None) {
            DrawCommand backCommand = backFillStyle.createDrawCommand(this.seriesBounds, backColor, backFillStyle.getColor2());
            container.addChildCommand(backCommand);
        }

        DrawColor borderColor = this.plot.getChart().getAppearance().xyPlotAppearance().getBorderColor();
        // The border uses the same chart flag as the background and a width of 1.
        if (!DrawColor.isEmpty(borderColor) && this.plot.getChart().isUseAppearanceBackColor()) {
            DrawCommand borderCommand = BorderStyle.directCreateDrawCommand(this.seriesBounds, borderColor, 1);
            container.addChildCommand(borderCommand);
        }

        Iterator iterator = this.axisViewDataList.iterator();

        // Each axis is followed directly by its own title.
        while (iterator.hasNext()) {
            AxisViewData axisViewData = (AxisViewData) iterator.next();
            container.addChildCommand(axisViewData.createDrawCommand());
            container.addChildCommand(axisViewData.getAxis().getTitle().createDrawCommand());
        }

        // The clip is the first child, ahead of every series and label command grouped under this
        // save-state command.
        DrawCommand stateCommand = new SaveStateDrawCommand();
        stateCommand.addChildCommand(new ClippingDrawCommand(this.seriesBounds));
        iterator = this.seriesLayoutList.iterator();

        while (iterator.hasNext()) {
            XYPlotSeriesLayout seriesLayout = (XYPlotSeriesLayout) iterator.next();
            stateCommand.addChildCommand(seriesLayout.createDrawCommand());
        }

        iterator = this.seriesLabelLayoutLists.iterator();

        while (iterator.hasNext()) {
            SeriesLabelLayoutList labelLayoutList = (SeriesLabelLayoutList) iterator.next();
            // The connector goes before the label, so each label is painted over its own
            // connector.
            stateCommand.addChildCommand(labelLayoutList.createConnectorDrawCommand());
            stateCommand.addChildCommand(labelLayoutList.createLabelDrawCommand());
        }

        container.addChildCommand(stateCommand);
        return container;
    }

    /**
     * Builds one AxisViewData per axis, always two entries: the plot's X axis, then its Y axis.
     */
    private static class AxisViewDataCalculator {
        private TextMeasurer textMeasurer;
        private XYPlot plot;
        private AxisViewDataCalculator(TextMeasurer textMeasurer, XYPlot plot) {
            this.textMeasurer = textMeasurer;
            this.plot = plot;
        }

        public static ArrayList<AxisViewData> calculate(TextMeasurer textMeasurer, XYPlot plot) {
            AxisViewDataCalculator calculator = new AxisViewDataCalculator(textMeasurer, plot);
            return calculator.calculate();
        }

        private ArrayList<AxisViewData> calculate() {
            Axis2D[] axisList = new Axis2D[]{this.plot.getAxisX(), this.plot.getAxisY()};
            ArrayList<AxisViewData> resultList = new ArrayList<AxisViewData>();

            for (Axis2D axis : axisList) {
                resultList.add(new AxisViewData(this.textMeasurer, axis));
            }

            return resultList;
        }
    }

    private class ChartXYSeriesLabelLayoutList extends SeriesLabelLayoutList {
        public ChartXYSeriesLabelLayoutList(SeriesLayout seriesLayout) {
            super(seriesLayout);
        }
    }

    private class XYPlotSeriesLayout extends SeriesLayout {
        /**
         * Stays null until calculate() runs, and stays null if the view returns none;
         * createDrawCommand checks for that.
         */
        private WholeSeiesLayout wholeSeriesLayout;

        public XYPlotSeriesLayout(SeriesData seriesData) {
            super(seriesData);
        }

        @Override
        public WholeSeiesLayout wholeSeriesLayout() {
            return this.wholeSeriesLayout;
        }

        protected XYSeriesView seriesView() {
            return (XYSeriesView) this.seriesData.getSeries().getSeriesView();
        }

        /**
         * The beginCalculate and endCalculate calls bracket all layout work on the series view,
         * including the whole-series layout.
         */
        public void calculate() {
            seriesView().getChart().getPlot();
            SeriesView seriesView = this.seriesData.getSeries().getSeriesView();
            seriesView.beginCalculate();
            int firstIndex = -1;
            int lastIndex = -1;
            List<SeriesPoint> actualPointList = this.seriesData.getSeries().getActualPoints();
            ArrayList<SeriesPointLayout> extendActualSeriesPointLayout = new ArrayList<SeriesPointLayout>();

            // index counts only the points that produced a layout
            int i = 0;
            // Points whose layout comes back null are dropped and do not advance i. As a result,
            // firstIndex ends at 0 and lastIndex at size − 1 whenever any layout exists.
            for (SeriesPoint point : actualPointList) {
                SeriesPointLayout pointLayout = this.seriesView().calculateSeriesPointLayout(point);
                if (pointLayout != null) {
                    if (firstIndex == -1) {
                        firstIndex = i;
                    }

                    lastIndex = i;
                    i++;
                    extendActualSeriesPointLayout.add(pointLayout);
                }
            }

            // widen the range by one layout on each side, within the layouts made; a series with
            // no layouts adds none
            if (firstIndex >= 1) {
                --firstIndex;
            }

            if (lastIndex < extendActualSeriesPointLayout.size() - 1) {
                ++lastIndex;
            }

            // With 3 layouts, firstIndex is 0 and lastIndex is 2, so all three are added in order.
            // With none, both indexes stay −1, Math.max starts the loop at 0, and nothing is
            // added.
            for (i = Math.max(firstIndex, 0); i <= lastIndex; ++i) {
                this.add(extendActualSeriesPointLayout.get(i));
            }

            // Computed from this layout after all point layouts have been added.
            this.wholeSeriesLayout = this.seriesView().calculateWholeSeriesLayout(this);
            seriesView.endCalculate();
        }

        @Override
        public DrawCommand createDrawCommand() {
            DrawCommand container = new ContainerDrawCommand();
            // The whole-series shape is drawn before the points, so points are painted over it.
            if (this.wholeSeriesLayout != null) {
                container.addChildCommand(this.baseSeriesView().createWholeSeriesDrawCommand(this.wholeSeriesLayout()));
            }

            for (SeriesPointLayout pointLayout : this) {
                // Each point is drawn with the draw options carried by its own point data.
                DrawOptions options = pointLayout.seriesPoint().getPointData().getDrawOptions();
                container.addChildCommand(this.baseSeriesView().createSereisPointDrawCommand(pointLayout, options));
            }

            return container;
        }
    }
}
