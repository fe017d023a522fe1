package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.internal.IntervalIterator;

/**
 * Chooses the labelled values of an axis and their texts. A Range axis labels each interval step
 * of its visible range; a Series axis labels each point index of the primary series that lies in
 * the visible range, since its texts are the points' arguments.
 */
public class AxisGridTextAndValues {
	private final AxisGridTexts gridTexts;

	/**
	 * The texts are built only after every labelled value has been collected.
	 */
	public AxisGridTextAndValues(AxisBase axis) {
		AxisMapping mapping = axis.getAxisMapping();
		AxisGridValues values = new AxisGridValues();
		if (axis.getLabel().getLabelMode() == AxisLabelMode.Series) {
			Series series = axis.getPlot().primarySeries();
			// With no primary series there are no points, so a Series axis gets no values.
			int count = series == null ? 0 : series.getActualPoints().size();
			for (int i = 0; i < count; i++) {
				// A coefficient in 0..1 means the index lies inside the visible range. For
				// example, a range of 2..5 keeps only indexes 2 to 5.
				float coefficient = mapping.valueToCoefficient(i);
				if (coefficient >= 0 && coefficient <= 1)
					values.getValues().add((double) i);
			}
		} else {
			IntervalIterator iterator = mapping.createIterator();
			// do/while, so a Range axis always has at least the iterator's first value, even when
			// no interval step fits.
			do {
				values.getValues().add(iterator.current());
			} while (iterator.next());
		}
		gridTexts = new AxisGridTexts(axis);
		gridTexts.addGridValues(values);
	}

	public AxisGridTexts getGridTexts() {
		return gridTexts;
	}
}
