package wa.android.libs.weather;

/**
 * Current condition and today's forecast; the codes are the forecast service's condition codes
 * and the temperatures are in degrees Celsius.
 */
public class WeatherVO {
	public int nowCode;
	/**
	 * Temperatures stay strings, so a caller parses them before any arithmetic.
	 */
	public String temp;
	public int todayCode;
	public String todayLow;
	public String todayHigh;
}
