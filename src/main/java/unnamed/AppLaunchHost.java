package unnamed;

import android.content.Context;

/** What AppLauncher opens: the context, the app package and the launch mode (1 = start the app, else its store page). */
class AppLaunchHost {
    private final Context context;
    private final int launchMode;
    private final String appPackage;

    AppLaunchHost(Context context, int launchMode, String appPackage) {
        this.context = context;
        this.launchMode = launchMode;
        this.appPackage = appPackage;
    }

    /**
     * Fields are final, so a host never changes once built. The accessors are static and take the
     * host as argument.
     */
    static int getLaunchMode(AppLaunchHost host) {
        return host.launchMode;
    }

    static Context getContext(AppLaunchHost host) {
        return host.context;
    }

    static String getAppPackage(AppLaunchHost host) {
        return host.appPackage;
    }
}
