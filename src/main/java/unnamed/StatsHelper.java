/*
 * Adds one to the "count" integer in the private "cross_promotion_stats" preferences on each
 * record call, starting from 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the cross-promotion events. */
class StatsHelper {

    static void record(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cross_promotion_stats", Context.MODE_PRIVATE);
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1).apply();
    }
}
