package wa.android.dailyreport.activity;

import static org.junit.Assert.assertTrue;
import static wa.android.common.activity.StartRunner.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import garvalor.mobile.platform.charts.ChartView;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.superlist.SuperlistView;
import reportserver.ReportServer;
import wa.android.common.activity.StartRunner;
import wa.android.common.activity.WelcomeActivity1;
import wa.android.dailyreport.R;

/**
 * The report screen as the app reaches it: the report server's stand-in behind a relay that notes
 * every action the app sends, sign-in from WelcomeActivity1, and GeneralActivity built from the
 * Intent the sign-in opens.
 */
class ReportScreen {
	final ReportServer server;
	/**
	 * The app is pointed at the relay's port, and the relay posts each body unchanged to server
	 * and hands back its answer.
	 */
	final HttpServer relay;
	/** the actions sent so far, each {"actiontype":..,"par":{..}} */
	final List<JSONObject> sent = new ArrayList<JSONObject>();
	GeneralActivity activity;

	ReportScreen() throws Exception {
		server = new ReportServer(0);
		// Port 0 takes a free loopback port, so no fixed port has to be free.
		relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		relay.createContext(ReportServer.PATH, this::relay);
		relay.start();
		WelcomeActivity1 welcome = StartRunner.launch(relay.getAddress().getPort());
		// A one-element array lets the lambda store the Intent it found, as a lambda can only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		// Built from the sign-in's own Intent, so it carries whatever extras the sign-in set.
		activity = Robolectric.buildActivity(GeneralActivity.class, next[0]).setup().get();
		await();
	}

	/**
	 * Runs on the relay's thread while the test reads sent, hence the lock; a body that is not the
	 * expected JSON aborts the exchange before anything is forwarded.
	 */
	private void relay(HttpExchange exchange) throws java.io.IOException {
		byte[] body = read(exchange.getRequestBody());
		synchronized (sent) {
			try {
				JSONObject components = new JSONObject(new String(body, "UTF-8")).getJSONObject("components");
				for (Iterator<String> it = components.keys(); it.hasNext();) {
					JSONArray actions = components.getJSONArray(it.next());
					for (int i = 0; i < actions.length(); i++) {
						sent.add(actions.getJSONObject(i));
					}
				}
			} catch (JSONException e) {
				throw new java.io.IOException(e);
			}
		}
		byte[] answer;
		try {
			// A new connection per request; any failure to reach the server answers 502 with no
			// body, -1 being the length for none.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
					+ ReportServer.PATH).openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			answer = read(conn.getInputStream());
		} catch (java.io.IOException e) {
			exchange.sendResponseHeaders(502, -1);
			exchange.close();
			return;
		}
		// The length goes ahead of the body, so the response has a fixed length.
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/**
	 * The relay stops first, so no new request is forwarded to a stopped server.
	 */
	void stop() {
		relay.stop(0);
		server.stop();
	}

	/** the last action sent, as "actiontype par", e.g. "qryDayReport {"qrydate":..}" */
	String last() throws JSONException {
		synchronized (sent) {
			// Throws IndexOutOfBoundsException when nothing has been sent yet.
			JSONObject action = sent.get(sent.size() - 1);
			return action.getString("actiontype") + " " + action.getJSONObject("par");
		}
	}

	/**
	 * The named parameter of the last action; throws when it lacks one, as getString has no
	 * default.
	 */
	String par(String name) throws JSONException {
		synchronized (sent) {
			return sent.get(sent.size() - 1).getJSONObject("par").getString(name);
		}
	}

	/**
	 * runs the main looper, its clock moving on, until the screen's request (if any) is answered and
	 * shown; idle() alone never returns once a list shows, as the list lays itself out every frame
	 */
	void await() throws InterruptedException {
		// The first pass always runs, so a request the click started can show its progress dialog
		// before busy() is asked; 500 passes of 20 ms allow about ten seconds.
		for (int i = 0; i == 0 || busy(); i++) {
			assertTrue("timed out", i < 500);
			// The real sleep gives the request's network thread time while the looper's clock
			// moves on by the same 20 ms.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static boolean busy() {
		// Only a showing ProgressDialog counts as busy; any other latest dialog, or none, means
		// the screen is idle.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	void click(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		await();
	}

	/** taps cell position of the bottom grid */
	void grid(int position) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.layout_bottompanel_grid);
		// getChildAt takes the on-screen child, which matches the adapter position only while the
		// grid's first cell is visible.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		await();
	}

	/** opens the sub-options menu and taps its index-th option */
	void option(int index) throws InterruptedException {
		// The menu is opened, and awaited, before its option views are tapped.
		click(R.id.activity_generalchart_viewsub);
		((ViewGroup) activity.findViewById(R.id.activity_generalchart_suboptions)).getChildAt(index).performClick();
		await();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** the chart or list the chart panel shows, or null */
	View chart() {
		ViewGroup panel = activity.findViewById(R.id.activity_generalchart_chartpanel);
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof ChartView || panel.getChildAt(i) instanceof SuperlistView) {
				return panel.getChildAt(i);
			}
		}
		return null;
	}

	/** the view type of the chart shown, or null for the list or nothing */
	SeriesViewType chartType() {
		return chart() instanceof ChartView
				? ((ChartView) chart()).getChart().getDataSeries().get(0).getViewType() : null;
	}

	/** the amount label under the chart */
	String amount() {
		ViewGroup panel = activity.findViewById(R.id.activity_generalchart_chartpanel);
		for (int i = 0; i < panel.getChildCount(); i++) {
			View child = panel.getChildAt(i);
			// The first visible TextView with no id is taken as the amount label.
			if (child instanceof TextView && child.getId() == View.NO_ID && child.getVisibility() == View.VISIBLE) {
				return ((TextView) child).getText().toString();
			}
		}
		return null;
	}

	/** a tap on view at x, y (fractions of its size), once it is drawn as the user sees it */
	void tap(View view, float x, float y) throws InterruptedException {
		// Drawing into a throwaway bitmap first puts the view in the state a user would see before
		// the touch arrives.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		long now = android.os.SystemClock.uptimeMillis();
		// x and y come in as fractions: 0.5 on a 480 px wide view taps at 240 px.
		x *= view.getWidth();
		y *= view.getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Half a second of looper time lets work delayed after the up event run before await()
		// looks for a request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		await();
	}

	/** taps the list's body row (its rows are 60 px high under a 64 px header) */
	void tapRow(int row) throws InterruptedException {
		View list = chart();
		// Aims at the middle of the row: row 2 in a 400 px high list gives (64 + 120 + 30) / 400 =
		// 0.535.
		tap(list, 0.3f, (64 + 60 * row + 30f) / list.getHeight());
	}

	/** long-presses the list's header at x (px) and picks the order-th sort (ascending, descending, original) */
	void sort(float x, int order) throws InterruptedException {
		View list = chart();
		long now = android.os.SystemClock.uptimeMillis();
		// y 30 px lies inside the 64 px header.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 30, 0));
		// A thousand milliseconds of looper time between down and up makes the press long enough
		// to open the sort dialog whose item is then clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 30, 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(order);
		await();
	}

	/** the date the date picker shows, yyyy-MM-dd */
	String pickerDate() {
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		// DatePicker months count from 0, hence the + 1.
		return String.format("%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}

	/** yyyy-MM-dd of the day offset days from today */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		// Calendar carries into month and year, so day(-1) on the 1st gives the last day of the
		// month before.
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** with -Dshots=DIR, saves a PNG of the screen as DIR/name.png */
	void shot(String name) throws Exception {
		String dir = System.getProperty("shots");
		if (dir == null) {
			return;
		}
		StartRunner.save(activity, new File(dir, name + ".png"));
	}
}
