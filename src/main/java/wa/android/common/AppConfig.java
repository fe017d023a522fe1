package wa.android.common;

public class AppConfig {
	/** the app's version, as the manifest's versionName */
	private static final String APP_VERSION = "1.0";

	public static String getAPP_VERSION() {
		return APP_VERSION;
	}
}
