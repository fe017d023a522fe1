package garvalor.mobile.platform.charts.series;

import java.util.List;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

/**
 * A series as its points see it: the points shown and the label.
 */
public abstract class SeriesBase extends ChartElement {

	protected SeriesBase() {
	}

	protected SeriesBase(ChartElement owner) {
		super(owner);
	}

	/**
	 * The points that are drawn: the sample points while the chart uses them, else the own points.
	 */
	public abstract List<SeriesPoint> getActualPoints();

	public abstract SeriesLabelBase getLabel();

	/**
	 * Sum of the absolute values at valueIndex over the actual points, e.g. 10, -5 and 15 give 30.
	 */
	public double getAbsoluteSumValue(int valueIndex) {
		// An empty series gives 0. Taking absolute values keeps negative values from cancelling
		// positive ones.
		double sum = 0;
		for (SeriesPoint point : getActualPoints())
			sum += Math.abs(point.valueAt(valueIndex));
		return sum;
	}
}
