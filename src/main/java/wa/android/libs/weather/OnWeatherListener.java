package wa.android.libs.weather;

/**
 * Receives the answer of WeatherUtils.getWeather on the UI thread.
 */
public interface OnWeatherListener {
	/**
	 * @param code
	 *            0 on success, WeatherUtils.WEATHER_ERRORCODE_ERROR with a null weather on failure
	 */
	void onWeatherResult(int code, WeatherVO weather);
}
