package unnamed;

import android.content.Context;

/** A TaskCallback that records the finished task in the stats of its context. */
class ContextListener implements TaskCallback {
    private final Context context;

    ContextListener(Context context) {
        this.context = context;
    }

    /**
     * The package is ignored; only the finished task is recorded.
     */
    @Override public void onTaskDone(String appPackage) {
        StatsHelper.record(context);
    }
}
