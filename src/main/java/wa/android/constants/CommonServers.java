package wa.android.constants;

import android.content.Context;

import wa.android.common.utils.PreferencesUtil;

/** The report server's address, kept in the preferences as SpeLoginUtil and SettingActivity write it. */
public class CommonServers {
	/** the servlet every request is posted to, under the server address */
	public static final String SERVER_SERVLET_WA = "/servlet/wa";
	/**
	 * The preference key. setServerAddress writes under it and getServerAddress reads it.
	 */
	private static final String SERVER_ADDRESS = "SERVER_ADDRESS";

	/** "http://ip:port", or "" when none was set */
	public static String getServerAddress(Context context) {
		return PreferencesUtil.readPreference(context, SERVER_ADDRESS);
	}

	public static void setServerAddress(Context context, String address) {
		// The address should end without "/", because SERVER_SERVLET_WA, which starts with "/", is
		// appended to it.
		PreferencesUtil.writePreference(context, SERVER_ADDRESS, address);
	}
}
