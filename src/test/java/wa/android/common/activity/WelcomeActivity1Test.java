package wa.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import reportserver.ReportServer;
import wa.android.common.R;
import wa.android.common.utils.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivity1Test {
	private ReportServer server;

	@Before
	public void startServer() throws Exception {
		// Tests read the port back through getPort rather than relying on the number passed here.
		server = new ReportServer(0);
	}

	@After
	public void stopServer() {
		// Runs after every test, including the one that has already stopped the server itself.
		server.stop();
	}

	/**
	 * The resData extra comes back as a Serializable, so the cast to nested maps is unchecked.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void signsInAndOpensTheReportOnYesterdaysSales() throws Exception {
		WelcomeActivity1 welcome = StartRunner.launch(server.getPort());
		// A one-slot array lets the polling lambda keep the intent it found;
		// getNextStartedActivity removes it from Robolectric's queue, so it can't be read again
		// later.
		Intent[] next = new Intent[1];
		StartRunner.idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);

		assertEquals("wa.android.dailyreport.activity.GeneralActivity", next[0].getComponent().getClassName());
		// The default of true makes a missing noData extra fail too.
		assertFalse(next[0].getBooleanExtra("noData", true));
		HashMap<String, HashMap<String, List<HashMap<String, String>>>> data = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) next[0]
				.getSerializableExtra("resData");
		List<HashMap<String, String>> sales = data.get("qrycurandreport").get("saledata");
		// yesterday in the first currency, by salesman: bills B001 and B002 of S01
		assertEquals(4, sales.size());
		// Figures arrive as strings, so the money keeps its two decimals.
		assertEquals("张伟", sales.get(0).get("itemname"));
		assertEquals("800", sales.get(0).get("amount"));
		assertEquals("230.00", sales.get(0).get("money"));
		assertEquals(2, data.get("qrycurandreport").get("currdata").size());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void withNoServerKnownAsksForOneThenSignsIn() throws Exception {
		// Built without an intent and with nothing saved beforehand, so there is no serverIp or
		// serverPort and the screen must ask for a server.
		WelcomeActivity1 welcome = Robolectric.buildActivity(WelcomeActivity1.class).setup().get();
		Intent asked = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), asked.getComponent().getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, asked).setup().get();
		((EditText) setting.findViewById(R.id.setconnection_ipEditText)).setText("127.0.0.1");
		((EditText) setting.findViewById(R.id.setconnection_portEditText)).setText(String.valueOf(server.getPort()));
		setting.findViewById(R.id.setconnection_saveButton).performClick();
		// The result is passed back with null data, so the sign-in that follows must rest on what
		// the settings screen saved.
		shadowOf(welcome).receiveResult(asked, shadowOf(setting).getResultCode(), null);
		Intent[] next = new Intent[1];
		StartRunner.idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);

		assertEquals("wa.android.dailyreport.activity.GeneralActivity", next[0].getComponent().getClassName());
	}

	@Test
	public void aPortAloneSignsInOnTheSavedServer() throws Exception {
		// Only the IP is saved and only the port is passed; signing in needs the two put together.
		PreferencesUtil.writePreference(RuntimeEnvironment.getApplication(), "SERVER_IP", "127.0.0.1");
		WelcomeActivity1 welcome = Robolectric.buildActivity(WelcomeActivity1.class,
				new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity1.class).putExtra("serverPort", server.getPort()))
				.setup().get();
		Intent[] next = new Intent[1];
		StartRunner.idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);

		assertEquals("wa.android.dailyreport.activity.GeneralActivity", next[0].getComponent().getClassName());
	}

	@Test
	public void aFailedSignInOpensTheSettingsWithTheSavedServer() throws Exception {
		server.stop();
		WelcomeActivity1 welcome = StartRunner.launch(server.getPort());
		// The wait is on the toast, which leaves the settings intent in the queue for the checks
		// below.
		StartRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals(welcome.getString(R.string.fail_Login), ShadowToast.getTextOfLatestToast());
		Intent asked = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), asked.getComponent().getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, asked).setup().get();
		// The settings open prefilled with the address the launch carried.
		assertEquals("127.0.0.1", ((EditText) setting.findViewById(R.id.setconnection_ipEditText)).getText().toString());
		assertEquals(String.valueOf(server.getPort()),
				((EditText) setting.findViewById(R.id.setconnection_portEditText)).getText().toString());
		// Unlike after a successful sign-in, the welcome screen stays open behind the settings.
		assertFalse(welcome.isFinishing());
	}
}
