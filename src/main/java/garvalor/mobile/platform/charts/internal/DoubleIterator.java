package garvalor.mobile.platform.charts.internal;

/**
 * Multiples of an interval from min to max, e.g. -0.9..4.9 by 1 gives 0, 1, 2, 3, 4. When no
 * multiple fits, min itself is the only value.
 */
public class DoubleIterator implements IntervalIterator {
	private static final double EPSILON = 1e-9;
	private final double max;
	private final double interval;
	private double current;

	public DoubleIterator(double min, double max, double interval) {
		this.max = max;
		this.interval = interval;
		// Adding 0.0 turns -0.0 into 0.0, which would otherwise print as "-0.00".
		double first = Math.ceil(min / interval - EPSILON) * interval + 0.0;
		// When the first multiple is past max, the iterator yields only min.
		this.current = first <= max + EPSILON * interval ? first : min;
	}

	/**
	 * The smallest min + k * interval that is not below max, e.g. (0, 9.5, 2) gives 10.
	 */
	public static double calculateMaxValue(double min, double max, double interval) {
		// The epsilon stops rounding noise from adding an extra step. For example, (0, 0.3, 0.1)
		// gives 0.3, not 0.4.
		return min + Math.ceil((max - min) / interval - EPSILON) * interval;
	}

	@Override
	public double current() {
		return current;
	}

	@Override
	public boolean next() {
		double value = current + interval;
		// The tolerance scales with the interval, so a last value that overshoots max only by
		// rounding is still yielded.
		if (interval <= 0 || value > max + EPSILON * interval)
			return false;
		current = value;
		return true;
	}
}
