package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

/** Ad display helpers. */
class AdNetworkUtils {

    /** The network's own template fits a landscape screen, where the app's ad layout does not. */
    static boolean shouldUseTemplate(Activity activity) {
        // Only landscape counts; portrait and an undefined orientation use the app's own layout.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
