/*
 * Maps axis values to 0..1 positions along an axis and picks the grid step. computeRange stores
 * the data range and recalculate derives the visible range, interval, start and length from it, so
 * valueToCoefficient and createIterator reflect only the latest recalculation. Margins, a set
 * interval and, for a primary axis, the plot's minimum X distance widen or snap the range;
 * getValueText formats a value or, in series mode, shows the matching point's argument.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.IXYPlot;
import garvalor.mobile.platform.charts.internal.DoubleIterator;
import garvalor.mobile.platform.charts.internal.IntervalIterator;
import garvalor.mobile.platform.charts.internal.MathUtils;
import garvalor.mobile.platform.charts.series.SeriesPoint;

public class AxisMapping {
	private double onePerlength = 1;
	private double currentMax;
	private double currentMin;
	private double visibleMin;
	private double visibleMax;
	private double visibleInterval;
	private double start;
	private double end;
	private boolean inverted;
	private double length = 1;
	/**
	 * Negative margins mean automatic padding: -2 on a primary axis pads by the plot's minimum X
	 * distance, other negatives snap both ends outward to the interval, zero turns padding off and
	 * a positive value is added at each end.
	 */
	private double margin = -2;// -2 表示由系统调整.
	private AxisBase axis;
	private Double minimum = null;
	private Double maximum = null;
	private Double _interval;

	private int scrollOffset;
	private double[] defaultIntervalDivs;
	private int desiredIntervalCount = 4;

	public AxisMapping(AxisBase axis) {
		visibleInterval = 1;
		this.axis = axis;
		defaultIntervalDivs = new double[] { 1, 2, 2.5, 5, 10 };
	}

	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public Double getInterval() {
		return _interval;
	}

	public void setInterval(double interval) {
		_interval = interval;
		recalculate();
	}

	public IntervalIterator createIterator() {
		return new DoubleIterator(visibleMin, visibleMax, visibleInterval);
	}

	public void computeRange(double min, double max) {
		currentMin = min;
		currentMax = max;
		recalculate();
	}

	public void recalculate() {
		IXYPlot xyPlot = (IXYPlot) axis.getPlot();
		double currentMin = this.currentMin;
		double currentMax = this.currentMax;

		// The automatic interval is computed even when a set interval replaces it, so invalid
		// range values can still throw there.
		double interval = calcInterval(currentMin, currentMax);
		if (_interval != null)
			interval = _interval;
		if (margin != 0 && (minimum == null || maximum == null)) {
			if (margin < 0) {
				if (margin == -2 && axis.isPrimaryAxis()) {
					double minXDistance = xyPlot.getMinXDistance();
					if (minXDistance != Double.MAX_VALUE) {
						if (minimum == null)
							currentMin -= minXDistance;
						if (maximum == null)
							currentMax += minXDistance;
					}
				} else {
					if (minimum == null)
						currentMin = MathUtils.floorTo(currentMin, interval);
					if (maximum == null)
						currentMax = MathUtils.cellingTo(currentMax, interval);
				}
			} else {
				currentMin -= margin;
				currentMax += margin;
			}
		}
		// Value axes move the lower end back up by the margin and let DoubleIterator fit the upper
		// end to the interval; with margin 0.5 the earlier padding of the minimum is cancelled.
		if (axis.isValueAxis() && margin != 0) {
			currentMin += margin;
			currentMax = DoubleIterator.calculateMaxValue(currentMin, currentMax, interval);
		}
		visibleMin = currentMin;
		visibleMax = currentMax;
		visibleInterval = interval;
		// Inverting makes start the maximum and length negative, so coefficient 0 falls on
		// visibleMax and 1 on visibleMin; a zero-length range makes onePerlength infinite.
		if (inverted) {
			start = visibleMax;
			length = visibleMin - visibleMax;
		} else {
			start = visibleMin;
			length = visibleMax - visibleMin;
		}
		onePerlength = 1 / length;
	}

	public float valueToCoefficient(double value) {
		return (float)(onePerlength * (value - start));
	}

	private double calcInterval(double minimum, double maximum) {
		double dif = maximum - minimum;
		// Aims at desiredIntervalCount + 1 steps: a range 0..100 gives a raw step of 20.
		dif /= (desiredIntervalCount + 1);
		return calcInterval(dif);
	}

	private double calcInterval(double diff) {

		double d;
		double logarithm;
		double d_ = 1.0;
		if (diff == 0) {
			d = 1.0;
		} else {
			d_ = diff;
			logarithm = -1.0;
			double maxLgF0 = 1.0;
			while (d_ > maxLgF0) {
				logarithm += 1;
				d_ /= 10.0;
				if (logarithm > 1000)
					throw new RuntimeException("Auto interval error due to invalid point values or axis minimum/maximum.");
			}
			d_ = diff;
			if (d_ < maxLgF0) {
				logarithm = 0.0;
			}
			while (d_ < maxLgF0) {
				logarithm -= maxLgF0;
				d_ *= 10.0;
				if (logarithm < -1000)
					throw new RuntimeException("Auto interval error due to invalid point values or axis minimum/maximum.");
			}
			d = 10.0;
			d = diff / Math.pow(d, logarithm);

			// The raw step is divided by a power of ten and rounded to 2, 5 or 10: diff 20 gives
			// logarithm 1 and mantissa 2, so interval 20; diff 0.3 gives logarithm -1 and mantissa
			// 3, so 5 times 0.1 is 0.5.
			if (d < 3.0) {
				d = 2;
			} else if (d < 7.0) {
				d = 5;
			} else {
				d = 10;
			}

			d = d * Math.pow(10.0, logarithm);
		}
		return d;
	}

	private double roundInterval(double interval) {
		double power = Math.pow(10, Math.floor(Math.log10(interval)));
		double div = interval / power;
		for (double value : defaultIntervalDivs) {
			if (div <= value) {
				interval = value * power;
				break;
			}
		}
		return interval;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public void setScrollOffset(int value) {
		scrollOffset = value;
	}

	public double visibleInterval() {
		return visibleInterval;
	}

	public String getValueText(double value) {
		if (axis.getLabel().getLabelMode() == AxisLabelMode.Series) {
			// In series mode the value is truncated to an index into the primary series' actual
			// points; a null point or any other mode falls back to two decimals in the default
			// locale, so 2.5 prints as 2.50.
			SeriesPoint point = this.axis.getPlot().primarySeries().getActualPoints().get((int) value);
			if (point != null)
				return point.getArgument();
		}
		return String.format("%.2f",value);
	}
}
