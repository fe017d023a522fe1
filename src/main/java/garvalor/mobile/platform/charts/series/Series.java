package garvalor.mobile.platform.charts.series;

import android.graphics.RectF;

import java.util.List;
import java.util.Random;

import garvalor.mobile.platform.charts.ChartCollection;
import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.OwnedCollection;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.legend.ILegendItem;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.XYSeriesRangeCalcuator;

/**
 * A named series of points, drawn by the view of its type.
 */
public class Series extends SeriesBase {
	private String name;
	private SeriesViewType viewType;
	private SeriesView seriesView;
	private SeriesLabelBase label;
	private SeriesPointLabelOptions pointLabelOptions;
	private final ChartCollection<SeriesPoint> points = new OwnedCollection<SeriesPoint>(this);
	private ChartCollection<SeriesPoint> samplePoints;
	private boolean showInLegend = true;
	private SeriesData seriesData;

	/**
	 * The view is made for the type; its label is re-owned by the series, which the label
	 * expects.
	 */
	public Series(String name, SeriesViewType viewType) {
		this.name = name;
		this.viewType = viewType;
		// The view must exist before the label because the view creates it. The view is owned by
		// the series before that happens.
		seriesView = viewType.createView();
		seriesView.setOwner(this);
		label = seriesView.createSeriesLabel();
		label.setOwner(this);
		pointLabelOptions = new SeriesPointLabelOptions(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SeriesViewType getViewType() {
		return viewType;
	}

	public boolean isShowInLegend() {
		return showInLegend;
	}

	public void setShowInLegend(boolean showInLegend) {
		this.showInLegend = showInLegend;
	}

	public ISeriesPointLabelOptions getPointLabelOptions() {
		return pointLabelOptions;
	}

	public ChartCollection<SeriesPoint> getPoints() {
		return points;
	}

	@Override
	public List<SeriesPoint> getActualPoints() {
		ChartControl chart = getChart();
		// All three conditions are needed, so a series outside a chart always shows its own
		// points.
		if (samplePoints != null && chart != null && chart.isUseSamplePoints())
			return samplePoints;
		return points;
	}

	@Override
	public SeriesLabelBase getLabel() {
		return label;
	}

	public SeriesView getSeriesView() {
		return seriesView;
	}

	public Class<? extends ChartPlot> getPlotType() {
		return seriesView.getPlotType();
	}

	public ChartControl getChart() {
		// This is null until the series is owned by a chart, e.g. before it is added.
		return getOwner() instanceof ChartControl ? (ChartControl) getOwner() : null;
	}

	public String getStackGroup() {
		return seriesView.getStackGroup();
	}

	public DoubleRange getXRange() {
		// The range is computed anew on each call; nothing is cached.
		return new XYSeriesRangeCalcuator(this).computeXRange();
	}

	public DoubleRange getYRange() {
		return new XYSeriesRangeCalcuator(this).computeYRange();
	}

	/**
	 * The data of the current layout; set when the chart is laid out.
	 */
	public SeriesData getSeriesData() {
		return seriesData;
	}

	public void setSeriesData(SeriesData seriesData) {
		this.seriesData = seriesData;
	}

	/**
	 * Points with arguments 1..n and random values from 1 to 100, n being the chart's sample point
	 * count; shown while the chart uses sample points.
	 */
	public void generateSamplePoints() {
		// Each call replaces the previous sample points.
		samplePoints = new OwnedCollection<SeriesPoint>(this);
		Random random = new Random();
		// Without a chart the collection stays empty.
		int count = getChart() != null ? getChart().getSamplePointCount() : 0;
		for (int i = 0; i < count; i++)
			samplePoints.add(new SeriesPoint(String.valueOf(i + 1), 1 + random.nextInt(100)));
	}

	public void clearSamplePoints() {
		samplePoints = null;
	}

	/**
	 * An empty bounds means the legend hides the marker, so nothing is drawn.
	 */
	public DrawCommand createLegendMarkerDrawCommand(RectF bounds, DrawOptions legendDrawOptions,
			DrawOptions drawOptions, SeriesPoint seriesPoint, ILegendItem item) {
		if (bounds == null || bounds.isEmpty())
			return null;
		return seriesView.createLegendMarkerDrawCommand(bounds, legendDrawOptions, drawOptions);
	}

	@Override
	protected ChartElement createObjectForClone() {
		// The fresh series builds its own view and label for the same view type.
		return new Series(name, viewType);
	}
}
