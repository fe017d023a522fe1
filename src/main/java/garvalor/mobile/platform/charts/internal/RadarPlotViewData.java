/*
 * Builds the layout and the draw commands for a radar plot. The constructor fits a square around
 * the centre of the bounds and lays out the polar X axis and the radial Y axis in it. It then
 * attaches a render context to each visible series, computes the point layouts for each series
 * with a radar view, and builds label lists from those layouts. createDrawCommand then assembles
 * the background circle, the axes, the series and the labels into one container.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.RadarPlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.axes.AxisPosition;
import garvalor.mobile.platform.charts.axes.RadarAxisXViewData;
import garvalor.mobile.platform.charts.axes.RadarAxisYViewData;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PathDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.RadarSeriesViewBase;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayoutList;
import garvalor.mobile.platform.charts.seriesview.SeriesLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.WholeSeiesLayout;

public class RadarPlotViewData extends PlotViewData {
	/**
	 * Square around the plot centre, set by calculate. It is shared with the plot and with every
	 * render context.
	 */
	private RectF seriesBounds;

	private RadarPlot radarPlot;
	private ArrayList<RadarPlotSeriesLayout> seriesLayoutList;
	private ArrayList<SeriesLabelLayoutList> seriesLabelLayoutLists;
	private RadarAxisXViewData axisXViewData;
	private RadarAxisYViewData axisYViewData;

	public RadarPlotViewData(TextMeasurer textMeasurer, RadarPlot plot, RectF bounds,
			ArrayList<SeriesData> seriesDataList) {
		super(textMeasurer, plot, bounds, seriesDataList);

		this.radarPlot = plot;
		this.seriesLayoutList = new ArrayList<RadarPlotSeriesLayout>();
		this.seriesLabelLayoutLists = new ArrayList<SeriesLabelLayoutList>();
		axisXViewData = new RadarAxisXViewData(textMeasurer, plot.getAxisX());
		axisYViewData = new RadarAxisYViewData(textMeasurer, plot.getAxisY());

		// The order matters. calculate sets seriesBounds, which the render contexts need, and the
		// series layouts are computed before the label lists are built from them.
		calculate();
		prepareSeriesLayoutList();
		calculateSeriesLayout();
		calculateSeriesLabelsLayout();
	}

	private void calculate() {
		// Int casts truncate the size. Example: bounds 301 wide and 200 high at left 10, top 20
		// give half sizes 150 and 100, a centre at (160, 120) and a default radius of 100.
		int boundsWidth = (int) bounds.width();
		int boundsHeight = (int) bounds.height();

		int boundsWidthDiv2 = boundsWidth / 2;
		int boundsHeightDiv2 = boundsHeight / 2;

		// 算出中心的位置
		int centerX = (int) bounds.left + boundsWidthDiv2;
		int centerY = (int) bounds.top + boundsHeightDiv2;

		int radius = Math.min(boundsWidthDiv2, boundsHeightDiv2);
		// A visible X axis replaces the radius with the one measurePolar returns, which leaves
		// room for the axis.
		if (radarPlot.getAxisX().isVisible()) {
			radius = (int) axisXViewData.measurePolar(boundsWidth, boundsHeight);
		}

		axisYViewData.measureCartesian(boundsWidthDiv2, boundsHeightDiv2);

		seriesBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		plot.setSeriesBounds(seriesBounds);

		layoutAxis();
	}

	private void layoutAxis() {
		float seriesBoundsLeft = seriesBounds.left;
		float seriesBoundsTop = seriesBounds.top;
		float seriesBoundsRight = seriesBounds.right;
		float seriesBoundsBottom = seriesBounds.bottom;
		float seriesBoundsWidthDiv2 = (seriesBoundsRight - seriesBoundsLeft) / 2;
		float seriesBoundsHeightDiv2 = (seriesBoundsBottom - seriesBoundsTop) / 2;
		// 算出中心的位置
		float centerX = seriesBoundsLeft + seriesBoundsWidthDiv2;
		float centerY = seriesBoundsTop + seriesBoundsHeightDiv2;
		if (radarPlot.getAxisX().isVisible()) {
			axisXViewData.layoutPolar(seriesBoundsLeft, seriesBoundsTop, seriesBoundsRight, seriesBoundsBottom);
		}

		AxisPosition axisPosition = axisYViewData.getAxis().getAxisPosition();
		// The Y axis is a strip that runs from the centre out along one radius. Left and Right run
		// up to the top of the circle, while Top and Bottom run out to its right edge. Each strip
		// is offset by the axis dimension on its named side.
		switch (axisPosition) {
		case Left:
			axisYViewData.layoutCartesian(centerX - axisYViewData.getDimention(), centerY - seriesBoundsHeightDiv2,
					centerX, centerY);
			break;
		case Top:
			axisYViewData.layoutCartesian(centerX, centerY - axisYViewData.getDimention(),
					centerX + seriesBoundsWidthDiv2, centerY);
			break;
		case Right:
			axisYViewData.layoutCartesian(centerX, centerY - seriesBoundsHeightDiv2,
					centerX + axisYViewData.getDimention(), centerY);
			break;
		case Bottom:
			axisYViewData.layoutCartesian(centerX, centerY, centerX + seriesBoundsWidthDiv2, centerY
					+ axisYViewData.getDimention());
			break;
		default:
			break;
		}

	}

	private void prepareSeriesLayoutList() {
		// Every visible series must have a RadarSeriesViewBase view, because this cast is
		// unchecked.
		for (Series series : plot.getVisibleSeries()) {
			series.getSeriesView().setRenderContext(
					new RadarPlotRenderContext(((RadarSeriesViewBase) series.getSeriesView()), seriesBounds));
		}

		for (SeriesData seriesData : seriesDataList) {
			// Series whose views are not radar views get no layout here, so they draw nothing in
			// this plot.
			if (RadarSeriesViewBase.class.isInstance(seriesData.getSeries().getSeriesView())) {
				RadarPlotSeriesLayout radarSeriesLayout = new RadarPlotSeriesLayout(seriesData);
				this.seriesLayoutList.add(radarSeriesLayout);
			}
		}
	}

	private void calculateSeriesLayout() {
		for (RadarPlotSeriesLayout radarSeriesLayout : this.seriesLayoutList) {
			radarSeriesLayout.calculate();
		}
	}

	private void calculateSeriesLabelsLayout() {
		for (RadarPlotSeriesLayout seriesLayout : this.seriesLayoutList) {
			RadarSeriesLabelLayoutList labelLayoutList = new RadarSeriesLabelLayoutList(seriesLayout);
			this.seriesLabelLayoutLists.add(labelLayoutList);
		}
	}

	@Override
	public DrawCommand createDrawCommand() {
		DrawCommand drawCommand = new ContainerDrawCommand();
		DrawColor backColor = plot.getChart().getAppearance().radarPlotAppearance().getBackColor();
		FillStyle fillStyle = plot.getChart().getAppearance().radarPlotAppearance().getFillStyle();
		DrawColor borderColor = plot.getChart().getAppearance().radarPlotAppearance().getBorderColor();
		// The background is drawn only when the back colour is non-empty, the chart uses the
		// appearance back colour, and a fill style other than None is set. The oval is drawn in
		// the square seriesBounds, so it is a circle with a one-unit border.
		if (!DrawColor.isEmpty(backColor) && plot.getChart().isUseAppearanceBackColor() && fillStyle != null
				&& fillStyle.getFillMode() != FillMode.None) {
			BorderStyle border = new BorderStyle();
			border.setColor(borderColor);
			border.setVisible(true);
			border.setThickness(1);
			Path path = new Path();
			path.addOval(this.seriesBounds, Path.Direction.CW);
			DrawCommand command = new PathDrawCommand(path, backColor, fillStyle, border);
			drawCommand.addChildCommand(command);
		}
		
		drawCommand.addChildCommand(axisXViewData.createDrawCommand());
		drawCommand.addChildCommand(axisYViewData.createDrawCommand());

		for (SeriesLayout layout : seriesLayoutList) {
			drawCommand.addChildCommand(layout.createDrawCommand());
		}

		// Each series adds its connector command before its label command.
		for (SeriesLabelLayoutList labelLayoutList : seriesLabelLayoutLists) {
			drawCommand.addChildCommand(labelLayoutList.createConnectorDrawCommand());
			drawCommand.addChildCommand(labelLayoutList.createLabelDrawCommand());
		}

		return drawCommand;
	}

	private class RadarPlotSeriesLayout extends SeriesLayout {
		private WholeSeiesLayout wholeSeriesLayout;

		public RadarPlotSeriesLayout(SeriesData seriesData) {
			super(seriesData);
		}

		@Override
		public WholeSeiesLayout wholeSeriesLayout() {
			return wholeSeriesLayout;
		}

		protected RadarSeriesViewBase seriesView() {
			return (RadarSeriesViewBase) this.seriesData.getSeries().getSeriesView();
		}

		public void calculate() {
			ChartPlot chartPlot = this.seriesView().getChart().getPlot();
			SeriesView seriesView = this.seriesData.getSeries().getSeriesView();
			// beginCalculate and endCalculate bracket every point and whole-series calculation of
			// the view.
			seriesView.beginCalculate();
			for (SeriesPoint point : this.seriesData.getSeries().getActualPoints()) {
				SeriesPointLayout pointLayout = this.seriesView().calculateSeriesPointLayout(point);
				// A point is kept only when it has a layout and its rectangle is visible in the
				// plot.
				if (pointLayout != null && chartPlot.isVisibleRect(pointLayout.getPointRect()))
					this.add(pointLayout);
			}
			// This runs after the points are added because it receives this layout with the kept
			// points.
			this.wholeSeriesLayout = this.seriesView().calculateWholeSeriesLayout(this);
			seriesView.endCalculate();
		}

		@Override
		public DrawCommand createDrawCommand() {
			DrawCommand drawCommand = new ContainerDrawCommand();
			// The whole-series command comes before the per-point commands. Each point uses its
			// own draw options.
			if (wholeSeriesLayout != null)
				drawCommand.addChildCommand(baseSeriesView().createWholeSeriesDrawCommand(wholeSeriesLayout()));
			for (SeriesPointLayout pointLayout : this) {
				DrawOptions pointOptions = pointLayout.seriesPoint().getPointData().getDrawOptions();
				drawCommand.addChildCommand(baseSeriesView().createSereisPointDrawCommand(pointLayout, pointOptions));
			}
			return drawCommand;
		}
	}

	/**
	 * Adds no behaviour of its own; all label layout comes from SeriesLabelLayoutList.
	 */
	private class RadarSeriesLabelLayoutList extends SeriesLabelLayoutList {

		public RadarSeriesLabelLayoutList(SeriesLayout seriesLayout) {
			super(seriesLayout);
		}

	}

}
