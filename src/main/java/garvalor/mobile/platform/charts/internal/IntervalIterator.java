package garvalor.mobile.platform.charts.internal;

/**
 * Walks the values of an axis scale; current() is valid before the first next().
 */
public interface IntervalIterator {
	double current();

	boolean next();
}
