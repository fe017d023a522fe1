package garvalor.mobile.platform.charts.series;

import java.util.Currency;
import java.util.Locale;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.utils.NumericOptions;
import garvalor.mobile.platform.charts.utils.NumericOptionsFormat;

/**
 * A set of settings used to specify the label format.
 * 
 */
public class SeriesPointLabelOptions extends ChartElement implements ISeriesPointLabelOptions {

	private NumericOptions argumentNumericOptions;
	private NumericOptions valueNumericOptions;
	private String pattern = "{V}";
	private String valueFormatter;
	private String valueFormatterKey;
	
	protected SeriesPointLabelOptions(){
		initialize();
	}
	
	/**
	 * Initializes a new instance of the SeriesPointLabelOptions class with special owner.
	 * @param owner The special owner.
	 */
	public SeriesPointLabelOptions(ChartElement owner) {
		super(owner);
		initialize();
	}
	
	private void initialize(){
		argumentNumericOptions = new NumericOptions();
		valueNumericOptions = new NumericOptions();
	}
	
	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Specifies criterion for setting the format of the label argument values.
	 * 
	 * @return A NumericOptions object.
	 */
	public NumericOptions getArgumentNumericOptions() {
		return argumentNumericOptions;
	}

	/**
	 * Indicates value format options. 
	 * @return Value format options.
	 */
	public NumericOptions getValueNumericOptions() {
		return valueNumericOptions;
	}


	/**
	 * Builds a String.format pattern such as "%.2f", "%.1f%%" for percent, or a currency symbol
	 * followed by "%,.2f" with grouping.
	 */
	public String getPointValueAsString(SeriesPoint seriesPoint) {
			double value = getSeries().getLabel().getActualPointValue(seriesPoint);
			// The format string is reused for later points until the format or precision changes
			String key = getValueNumericOptions().getFormat() + "." + valueNumericOptions.getPrecision();
			if (valueFormatter == null || !key.equals(valueFormatterKey)) {
				StringBuilder formater = new StringBuilder();
				if (getValueNumericOptions().getFormat() == NumericOptionsFormat.Currency) {
					Currency curr = Currency.getInstance(Locale.getDefault());
					formater.append(curr.getSymbol());
				}
				formater.append("%");

				if (getValueNumericOptions().getFormat() == NumericOptionsFormat.Currency)
					formater.append(",");
				
				// A negative precision leaves the default of six decimals.
				if (valueNumericOptions.getPrecision() >= 0)
					formater.append(".").append(valueNumericOptions.getPrecision());
				
				 switch (getValueNumericOptions().getFormat()){
					case Percent:
						// The doubled percent sign prints a literal "%" after the number; the
						// value itself is not scaled.
						formater.append("f%%");
						break;
					default:
						formater.append("f");
						break;
				}
				valueFormatter = formater.toString();
				valueFormatterKey = key;
			}
			return String.format(valueFormatter, value);
	}

	protected Series getSeries() {
		// Throws ClassCastException if the owner is not a Series.
		return (Series) getOwner();
	}
		
	@Override
	protected ChartElement createObjectForClone() {
		return new SeriesPointLabelOptions();
	}
	
}
