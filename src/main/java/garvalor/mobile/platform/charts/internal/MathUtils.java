package garvalor.mobile.platform.charts.internal;

public final class MathUtils {
	private MathUtils() {
	}

	/**
	 * The largest multiple of step not above value, e.g. (7, 5) gives 5.
	 */
	public static double floorTo(double value, double step) {
		// The step must be positive, and a zero step gives NaN. Rounding can fall short: (0.3,
		// 0.1) gives 0.2, since 0.3 / 0.1 is 2.9999999999999996.
		return Math.floor(value / step) * step;
	}

	/**
	 * The smallest multiple of step not below value, e.g. (7, 5) gives 10.
	 */
	public static double cellingTo(double value, double step) {
		// Negative values round toward zero, e.g. (-7, 5) gives -5.
		return Math.ceil(value / step) * step;
	}
}
