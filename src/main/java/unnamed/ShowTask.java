/*
 * A Runnable that stores the promoted package with its order as a decimal string when run, and
 * then adds one to the cross-promotion event count.
 */
package unnamed;

import android.content.Context;

/** Records the app being promoted and its order. */
class ShowTask implements Runnable {
    private final Context context;
    private final int appOrder;
    private final String appPackage;

    ShowTask(Context context, int appOrder, String appPackage) {
        this.context = context;
        this.appOrder = appOrder;
        this.appPackage = appPackage;
    }

    @Override public void run() {
        PrefsHelper.write(context, appPackage, String.valueOf(appOrder));
        StatsHelper.record(context);
    }
}
