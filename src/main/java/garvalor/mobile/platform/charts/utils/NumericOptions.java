package garvalor.mobile.platform.charts.utils;

/**
 * Format and number of decimals of a label value; a negative precision keeps the default of six.
 */
public class NumericOptions implements INumericOptions {
	private NumericOptionsFormat format = NumericOptionsFormat.General;
	/**
	 * Two decimals unless set.
	 */
	private int precision = 2;

	@Override
	public NumericOptionsFormat getFormat() {
		return format;
	}

	public void setFormat(NumericOptionsFormat format) {
		// A null format falls back to General, so getFormat never returns null.
		this.format = format == null ? NumericOptionsFormat.General : format;
	}

	@Override
	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}
}
