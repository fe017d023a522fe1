/*
 * Reads and writes string values in the private shared-preferences file named COMMON. A missing
 * key reads back as an empty string. Writes use commit(), which saves synchronously before
 * returning.
 */
package garvalor.mobile.platform.charts;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	
	public static String readPreference(Context context, String key) {
		String defaultValue = "";
		SharedPreferences sharedPreferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defaultValue);
	}
	
	public static void writePreference(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
