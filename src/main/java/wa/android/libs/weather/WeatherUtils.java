/*
 * Looks up the current weather and today's forecast for a latitude and longitude pair and reports
 * the result through an Android Handler. getWoeid turns the coordinates into a location code with
 * a JSON query. A worker thread puts that code into the forecast URL, parses the returned XML into
 * a WeatherVO and posts it as a HANDLER_WEATHER message. If any step throws, it posts the same
 * message with no object. The listener overload wraps this in a main-looper Handler that turns a
 * missing object into WEATHER_ERRORCODE_ERROR and a present one into code 0.
 */
package wa.android.libs.weather;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class WeatherUtils {

	/**
	 * Used as msg.what for both success and failure, so receivers tell the outcomes apart by
	 * whether msg.obj is null.
	 */
	public static final int HANDLER_WEATHER = 100;

	public static String QUERY_WOEID_ADDRESS = "http://query.yahooapis.com/v1/public/yql?q=select%%20woeid%%20from%%20geo.placefinder%%20where%%20text=%%22%f,%f%%22%%20and%%20gflags=%%22R%%22&format=json"
			// latitude & longitude 經緯度
			;
	/**
	 * The single %s slot takes the string returned by getWoeid.
	 */
	public static String QUERY_WEATHER = "http://weather.yahooapis.com/forecastrss?w=%s&u=c"
			// woeid 經緯度變換得到的代碼
			;

	/**
	 * Passed to the listener when no WeatherVO arrived; a successful result is passed with code 0.
	 */
	public static final int WEATHER_ERRORCODE_ERROR = -1; // 获得失败

	public static void getWeather(final double lantitude,
			final double longitude, final OnWeatherListener listener) {

		// Bound to the main looper, so the listener callback runs on the UI thread even though the
		// message is posted from the worker thread.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_WEATHER:
					WeatherVO weather = (WeatherVO) msg.obj;
					// A null object comes from sendEmptyMessage in the worker's catch block, and
					// the listener still receives that null alongside the error code.
					if (weather == null) {
						listener.onWeatherResult(WEATHER_ERRORCODE_ERROR,
								weather);
					} else {
						listener.onWeatherResult(0, weather);
					}
					break;
				}
			}
		};
		getWeather(lantitude, longitude, handler);
	}

	/**
	 * 取得天气失败后返回值:null
	 * 
	 * @param lantitude
	 * @param longitude
	 * @param handler
	 */
	public static void getWeather(final double lantitude,
			final double longitude, final Handler handler) {

		// Both network requests and the parsing run off the calling thread; both the success path
		// and the catch block send a HANDLER_WEATHER message to the given handler.
		new Thread() {
			@Override
			public void run() {
				try {
					String woeid = getWoeid(lantitude, longitude);
					String urlS = String.format(QUERY_WEATHER, woeid);
					System.out.println(urlS);
					URL url = new URL(urlS);
					URLConnection connection = url.openConnection();
					connection.setConnectTimeout(10000);
					connection.setDoInput(true);
					connection.setReadTimeout(10000);
					connection.connect();
					InputStream is = connection.getInputStream();
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// 禁止DOCTYPE，防止外部实体注入；解析器不支持时忽略
					try {
						dbf.setFeature(
								"http://apache.org/xml/features/disallow-doctype-decl",
								true);
					} catch (ParserConfigurationException ignored) {
					}
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc;
					// The finally block closes the stream even when parsing throws, and the
					// exception then reaches the outer catch.
					try {
						doc = db.parse(is);
					} finally {
						is.close();
					}
					Element root = doc.getDocumentElement();

					NodeList channel = root.getElementsByTagName("channel");
					// Only the first channel and first item are read; if either is absent, item(0)
					// yields null and the following call throws, which is reported as a failed
					// lookup.
					Element channelElement = (Element) channel.item(0); // channel
					NodeList item_item = channelElement.getElementsByTagName("item");
					Element weather = (Element) item_item.item(0); // item

					// 当前天气状况
					NodeList now_condition_list = weather
							.getElementsByTagName("yweather:condition");
					Node now_condition = now_condition_list.item(0); // yweather:condition
					NamedNodeMap nownamednodemap = now_condition.getAttributes();
					Node tempnow = nownamednodemap.getNamedItem("temp");
					String tempnow_string = tempnow.getNodeValue();
					Node codenow = nownamednodemap.getNamedItem("code");
					String codenow_string = codenow.getNodeValue();

					// 今天预报
					NodeList todayweathersList = weather
							.getElementsByTagName("yweather:forecast");
					// The first forecast element is taken as today's forecast.
					Node todayweatherNode = todayweathersList.item(0); // yweather:forecast
					NamedNodeMap todayweather = todayweatherNode
							.getAttributes();
					Node todaylow = todayweather.getNamedItem("low");
					Node todayhigh = todayweather.getNamedItem("high");
					Node todaycode = todayweather.getNamedItem("code");
					String todaylow_string = todaylow.getNodeValue();
					String todayhigh_string = todayhigh.getNodeValue();
					String todaycode_string = todaycode.getNodeValue();

					WeatherVO weatherVO = new WeatherVO();
					// Condition codes are parsed to int, so a non-numeric code throws
					// NumberFormatException and ends as a null result; temperatures stay as
					// strings.
					weatherVO.nowCode = Integer.parseInt(codenow_string);
					weatherVO.temp = tempnow_string;
					weatherVO.todayCode = Integer.parseInt(todaycode_string);
					weatherVO.todayLow = todaylow_string;
					weatherVO.todayHigh = todayhigh_string;
					handler.sendMessage(handler.obtainMessage(HANDLER_WEATHER,
							weatherVO));
				} catch (Exception e) {
					// An empty message leaves obj null, which the listener overload maps to
					// WEATHER_ERRORCODE_ERROR.
					handler.sendEmptyMessage(HANDLER_WEATHER);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 根据经纬度得到woeid
	 * 
	 * @param lantitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @return 所在地的woeid
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	private static String getWoeid(double lantitude, double longitude)
			throws MalformedURLException, IOException,
			UnsupportedEncodingException, JSONException {
		// The format string doubles every literal percent sign as %% so only the two %f slots take
		// the latitude and longitude, with a decimal point whatever the device's locale.
		String urlS = String.format(Locale.US, QUERY_WOEID_ADDRESS, lantitude, longitude);
		URL url = new URL(urlS);
		System.out.println(url);
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setDoInput(true);
		connection.setReadTimeout(10000);
		connection.connect();
		InputStream is = connection.getInputStream();
		// If the response names a content encoding, it is used as the charset name, and an unknown
		// name throws UnsupportedEncodingException; otherwise the platform default charset
		// applies.
		String encoding = connection.getContentEncoding();
		InputStreamReader isr;
		if (encoding != null) {
			isr = new InputStreamReader(is, encoding);
		} else {
			isr = new InputStreamReader(is);
		}
		BufferedReader reader = new BufferedReader(isr);
		// 将内容解析成json格式
		JSONObject jsonObject = new JSONObject();
		String valueString;
		// Each line is parsed as a whole JSON object and replaces the one before, so the last line
		// decides the result; an empty body leaves the empty object and a null woeid.
		while ((valueString = reader.readLine()) != null) {
			jsonObject = new JSONObject(valueString);
		}
		String woeid = null;
		// Each level is checked with has(), so a missing key gives a null woeid instead of an
		// exception, though a key whose value is not an object still throws JSONException.
		if (jsonObject.has("query")) {
			JSONObject queryjson = jsonObject.getJSONObject("query");
			if (queryjson.has("results")) {
				JSONObject resultsJson = queryjson.getJSONObject("results");
				if (resultsJson.has("Result")) {
					JSONObject resultJson = resultsJson.getJSONObject("Result");
					if (resultJson.has("woeid")) {
						woeid = resultJson.getString("woeid");
					}
				}
			}
		}
		isr.close();
		reader.close();
		is.close();
		return woeid;
	}
}
