// Stand-in for the public weather service that WeatherUtils asks (place lookup and forecast RSS),
// answering from the places and weather in stubs/data/stubs/weather/places.txt.
package stubs.weather;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the place lookup and the forecast RSS on a loopback HTTP server, answering only from the
 * semicolon-separated records in places.txt, where lines starting with # and blank lines are
 * skipped. start() must run first, because it loads the records and binds a free port;
 * placeAddress() and forecastAddress() read that port. The lookup returns the nearest listed place
 * within 200 km, or none. The forecast holds today's values only, dated with the current time.
 */
public class WeatherStub {

	/** Farther than this from every place, the lookup finds none. */
	private static final double MAX_KM = 200;

	private final List<String[]> places = new ArrayList<String[]>();
	private HttpServer server;

	/** Starts the server on a free loopback port. */
	public WeatherStub start() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				WeatherStub.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.startsWith("#") && !line.trim().isEmpty())
				places.add(line.split(";"));
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/placefinder", this::placefinder);
		server.createContext("/forecastrss", this::forecast);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Template for WeatherUtils.QUERY_WOEID_ADDRESS (latitude, longitude). */
	public String placeAddress() {
		return base() + "/placefinder?text=%f,%f&format=json";
	}

	/** Template for WeatherUtils.QUERY_WEATHER (woeid). */
	public String forecastAddress() {
		return base() + "/forecastrss?w=%s&u=c";
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void placefinder(HttpExchange ex) throws IOException {
		String[] pos = query(ex).get("text").split(",");
		double lat = Double.parseDouble(pos[0]), lon = Double.parseDouble(pos[1]);
		String[] nearest = null;
		double best = MAX_KM;
		for (String[] p : places) {
			double km = km(lat, lon, Double.parseDouble(p[2]), Double.parseDouble(p[3]));
			if (km <= best) {
				best = km;
				nearest = p;
			}
		}
		String json = nearest == null ? "{\"query\":{\"count\":0,\"results\":{}}}"
				: "{\"query\":{\"count\":1,\"results\":{\"Result\":{\"woeid\":\"" + nearest[0] + "\"}}}}";
		send(ex, "application/json", json);
	}

	private void forecast(HttpExchange ex) throws IOException {
		String woeid = query(ex).get("w");
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\">\n<channel>\n");
		String[] place = null;
		for (String[] p : places) {
			if (p[0].equals(woeid))
				place = p;
		}
		if (place == null) {
			rss.append("<title>City not found</title>\n");
		} else {
			Date now = new Date();
			rss.append("<title>Weather - ").append(place[1]).append("</title>\n<item>\n<title>Conditions for ")
					.append(place[1]).append("</title>\n")
					.append(String.format("<yweather:condition text=\"%s\" code=\"%s\" temp=\"%s\" date=\"%s\"/>\n",
							place[4], place[5], place[6],
							new SimpleDateFormat("EEE, d MMM yyyy h:mm a", Locale.US).format(now)))
					.append(String.format("<yweather:forecast day=\"%s\" date=\"%s\" low=\"%s\" high=\"%s\" text=\"%s\" code=\"%s\"/>\n",
							new SimpleDateFormat("EEE", Locale.US).format(now),
							new SimpleDateFormat("d MMM yyyy", Locale.US).format(now), place[9], place[10], place[7],
							place[8]))
					.append("</item>\n");
		}
		send(ex, "application/rss+xml", rss.append("</channel>\n</rss>\n").toString());
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
			String[] p = kv.split("=", 2);
			q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static void send(HttpExchange ex, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(200, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}
}
