/*
 * Stores and reads string settings in one private SharedPreferences file named "COMMON", so both
 * methods see the same values.
 */
package wa.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    public static String readPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        // A key that was never written reads back as an empty string.
        return preferences.getString(key, "");
    }

    public static void writePreference(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }

}
