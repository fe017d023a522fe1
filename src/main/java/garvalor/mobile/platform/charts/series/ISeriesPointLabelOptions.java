package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.utils.NumericOptions;

/**
 * The pattern and number formats of a series' point labels.
 */
public interface ISeriesPointLabelOptions {
	String getPattern();

	void setPattern(String pattern);

	NumericOptions getArgumentNumericOptions();

	NumericOptions getValueNumericOptions();

	String getPointValueAsString(SeriesPoint seriesPoint);
}
