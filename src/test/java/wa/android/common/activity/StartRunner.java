package wa.android.common.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import reportserver.ReportServer;

/**
 * The start, as the app's host runs it: starts the report server's stand-in, launches WelcomeActivity1
 * with its address, runs the main looper until the report screen shows, and saves a PNG of each screen
 * under target/start/. Run: mvn test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dport=N picks the stand-in's port).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

	@Test
	public void start() throws Exception {
		// Integer.getInteger gives 0 without -Dport; the launch uses getPort, not this value, as
		// the port
		ReportServer server = new ReportServer(Integer.getInteger("port", 0));
		try {
			System.out.println("report server stand-in on 127.0.0.1:" + server.getPort());
			WelcomeActivity1 welcome = launch(server.getPort());
			save(welcome, new File("target/start/1-welcome.png"));
			// a one-slot array, since the lambda may only capture effectively final locals but
			// must hand back the intent it saw
			Intent[] next = new Intent[1];
			idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
			System.out.println("signed in; opening " + next[0].getComponent().getClassName() + " with " + next[0].getExtras());
			// loaded by the name the intent carries; asSubclass throws ClassCastException if that
			// class is no Activity
			Class<? extends Activity> main = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			Activity report = Robolectric.buildActivity(main, next[0]).setup().get();
			// idled once more so work posted during setup has run before the screenshot
			shadowOf(report.getMainLooper()).idle();
			save(report, new File("target/start/2-report.png"));
		} finally {
			// stopped even when a step above throws
			server.stop();
		}
	}

	/** lets the main looper run, while requests answer from their threads, until done holds */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// at most 500 rounds of a 20 ms sleep, about 10 s, before the test fails
			assertTrue("timed out", i < 500);
			Thread.sleep(20);
			// the sleep lets the request threads answer; idling then runs what they posted to the
			// main looper
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** WelcomeActivity1 launched with the server's address on this machine, as the host launches it */
	public static WelcomeActivity1 launch(int port) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity1.class)
				.putExtra("serverIp", "127.0.0.1").putExtra("serverPort", port);
		return Robolectric.buildActivity(WelcomeActivity1.class, intent).setup().get();
	}

	/** saves a PNG of the activity's screen */
	public static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// drawn at the decor view's laid-out size; a zero width or height makes createBitmap throw
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// creates target/start/ when it does not exist yet
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
