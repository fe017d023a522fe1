package garvalor.mobile.platform.charts.utils;

/**
 * General prints the plain number; Percent appends "%"; Currency prefixes the locale's symbol and
 * groups thousands.
 */
public enum NumericOptionsFormat {
	/**
	 * The constant names are what the code uses to choose a format, so renaming one changes that
	 * choice.
	 */
	General, Currency, Percent
}
