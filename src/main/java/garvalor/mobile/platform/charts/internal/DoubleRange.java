package garvalor.mobile.platform.charts.internal;

/**
 * A closed range of doubles.
 */
public class DoubleRange {
	public double min;
	public double max;

	/**
	 * The constructor does not check that min <= max, so callers keep that order.
	 */
	public DoubleRange(double min, double max) {
		this.min = min;
		this.max = max;
	}
}
