package wa.android.dailyreport.activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import reportserver.ReportServer;
import wa.android.constants.CommonServers;

/** Base of the screens' tests: the report server's stand-in runs for each test, and the app points at it. */
public abstract class StandInTest {
	protected ReportServer server;

	@Before
	public void startServer() throws Exception {
		server = new ReportServer(0);
		// Set before each test builds an activity; a test may stop server early to make the app's
		// requests fail.
		CommonServers.setServerAddress(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
