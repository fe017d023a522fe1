package garvalor.mobile.platform.charts.utils;

/**
 * Number format options of point labels.
 */
public interface INumericOptions {
	/**
	 * Never null when it comes from NumericOptions.
	 */
	NumericOptionsFormat getFormat();

	/**
	 * The number of decimals to show.
	 */
	int getPrecision();
}
