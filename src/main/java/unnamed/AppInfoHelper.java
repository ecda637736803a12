/*
 * Static helpers that read stored values through PrefsHelper and queue work on the shared executor
 * from ThreadPoolHolder. Each path that updates state calls PrefsHelper.sync and then
 * StatsHelper.record, in that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executor;

class AppInfoHelper {
    private static String cachedPackageName;

    static String getCachedPackage(Context context) {
        String cachedPkg = "";
        // When the in-memory value is non-empty, it is synced and recorded and then returned.
        // Otherwise the stored value from PrefsHelper.read is returned without syncing.
        if (!TextUtils.isEmpty(cachedPackageName)) {
            PrefsHelper.sync(context);
            StatsHelper.record(context);
            cachedPkg = cachedPackageName;
        } else {
            cachedPkg = PrefsHelper.read(context);
        }

        return cachedPkg;
    }

    /**
     * Returns at once; the ShowTask runs later on a pool thread.
     */
    static void submitTask(Context context, int appOrder, String appPackage) {
        Executor executor = ThreadPoolHolder.get().executor();
        ShowTask task = new ShowTask(context, appOrder, appPackage);
        executor.execute(task);
    }

    private static void runTask(Context context, TaskCallback callback) {
        Executor executor = ThreadPoolHolder.get().executor();
        CallbackTask task = new CallbackTask(context, callback);
        executor.execute(task);

        // These run on the caller's thread right after queueing, so they may finish before the
        // CallbackTask starts.
        PrefsHelper.sync(context);
        StatsHelper.record(context);
    }

    static String getCachedValue(Context context) {
        return PrefsHelper.readValue(context);
    }

    static void refresh(Context context) {
        // runTask already syncs and records, so each refresh runs that pair twice.
        runTask(context, new ContextListener(context));
        PrefsHelper.sync(context);
        StatsHelper.record(context);
    }
}
