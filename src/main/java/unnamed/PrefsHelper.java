/*
 * Keeps the promoted app's package and its order value in the private "cross_promotion"
 * preferences file, where both read as an empty string until write stores them. sync stamps the
 * current wall-clock time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The cross-promotion preferences: the promoted app's package, its order value and the last sync time. */
class PrefsHelper {
    private static final String NAME = "cross_promotion";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static void sync(Context context) {
        prefs(context).edit().putLong("synced_at", System.currentTimeMillis()).apply();
    }

    static String read(Context context) {
        return prefs(context).getString("package", "");
    }

    static String readValue(Context context) {
        return prefs(context).getString("value", "");
    }

    /**
     * Both values go in one edit, so they are applied together.
     */
    static void write(Context context, String appPackage, String value) {
        prefs(context).edit().putString("package", appPackage).putString("value", value).apply();
    }
}
