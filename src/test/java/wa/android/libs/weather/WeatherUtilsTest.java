/*
 * Tests WeatherUtils.getWeather against a WeatherStub started before each test. The stub's place
 * and forecast addresses replace WeatherUtils' static query addresses. ask clears the answered
 * flag, calls getWeather, and polls the main looper until the listener has stored the code and
 * WeatherVO. The tests expect the nearest place's weather for two positions and the same result
 * under a German locale. A position far from every place, or a stopped stub, is expected to give
 * WEATHER_ERRORCODE_ERROR and no weather.
 */
package wa.android.libs.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import stubs.weather.WeatherStub;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

	private WeatherStub stub;

	/**
	 * Written by the listener and read by the tests once ask returns.
	 */
	private int code;
	private WeatherVO weather;
	private boolean answered;

	@Before
	public void startStub() throws Exception {
		stub = new WeatherStub().start();
		WeatherUtils.QUERY_WOEID_ADDRESS = stub.placeAddress();
		WeatherUtils.QUERY_WEATHER = stub.forecastAddress();
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	private void ask(double latitude, double longitude) throws InterruptedException {
		answered = false;
		WeatherUtils.getWeather(latitude, longitude, new OnWeatherListener() {
			@Override
			public void onWeatherResult(int c, WeatherVO w) {
				code = c;
				weather = w;
				answered = true;
			}
		});
		// Each round sleeps 20 ms and then runs the main looper's queued work, so an answer posted
		// to the main thread gets delivered. 500 rounds give about ten seconds before the assert
		// below fails.
		for (int i = 0; i < 500 && !answered; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(true, answered);
	}

	@Test
	public void theNearestPlacesWeatherComesToTheListener() throws Exception {
		ask(39.95, 116.30);
		assertEquals(0, code);
		assertEquals("3", weather.temp);
		assertEquals(32, weather.nowCode);
		assertEquals("-4", weather.todayLow);
		assertEquals("5", weather.todayHigh);

		ask(31.1, 121.6);
		assertEquals(0, code);
		assertEquals("9", weather.temp);
		assertEquals(26, weather.nowCode);
		assertEquals(11, weather.todayCode);
		assertEquals("11", weather.todayHigh);
	}

	@Test
	public void aCommaDecimalLocaleFindsThePlaceToo() throws Exception {
		Locale locale = Locale.getDefault();
		// Locale.GERMANY writes decimals with a comma. Restoring the old default in finally keeps
		// the change out of later tests even when ask fails.
		Locale.setDefault(Locale.GERMANY);
		try {
			ask(39.95, 116.30);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(0, code);
		assertEquals("3", weather.temp);
	}

	@Test
	public void aPositionFarFromEveryPlaceGivesTheErrorCode() throws Exception {
		ask(48.85, 2.35);
		assertEquals(WeatherUtils.WEATHER_ERRORCODE_ERROR, code);
		assertNull(weather);
	}

	@Test
	public void anUnreachableServiceGivesTheErrorCode() throws Exception {
		stub.stop();
		ask(39.95, 116.30);
		assertEquals(WeatherUtils.WEATHER_ERRORCODE_ERROR, code);
		assertNull(weather);
	}
}
