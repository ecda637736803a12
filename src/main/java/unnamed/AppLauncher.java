/*
 * Runnable that opens an app for the host described by AppLaunchHost. In launch mode 1 it first
 * tries the package manager's launch intent. If that throws, it passes a package name to
 * AppLaunchUtil.launch, using the caller's own package when the host's is empty. Other modes go
 * straight to the AppLaunchUtil path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarivio.cameraplus.CameraActivity;

class AppLauncher implements Runnable {
    final AppLaunchHost host;

    AppLauncher(AppLaunchHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        int flag = CameraActivity.controlFlag;
        Context context;
        String packageName;
        try {
            // Any mode other than 1 skips to the AppLaunchUtil block below.
            if (AppLaunchHost.getLaunchMode(host) == 1) {
                try {
                    Intent intent = AppLaunchHost.getContext(host).getPackageManager()
                            .getLaunchIntentForPackage(AppLaunchHost.getAppPackage(host));
                    AppLaunchHost.getContext(host).startActivity(intent);
                    return;
                } catch (Exception launchFailed) {
                    // The app could not be started directly, fall back to the package name
                    context = AppLaunchHost.getContext(host);
                    if (TextUtils.isEmpty(AppLaunchHost.getAppPackage(host))) {
                        packageName = AppLaunchHost.getContext(host).getPackageName();
                    } else {
                        packageName = AppLaunchHost.getAppPackage(host);
                    }
                }
                AppLaunchUtil.launch(context, packageName);
                // With the flag at 0, the fallback launch happens once. Any other value falls
                // through to the block below and launches a second time.
                if (flag == 0) {
                    return;
                }
            }
            context = AppLaunchHost.getContext(host);
            // An empty host package means the launcher's own app is the target.
            if (TextUtils.isEmpty(AppLaunchHost.getAppPackage(host))) {
                packageName = AppLaunchHost.getContext(host).getPackageName();
            } else {
                packageName = AppLaunchHost.getAppPackage(host);
            }
            AppLaunchUtil.launch(context, packageName);
        } catch (Exception exception) {
            // Exceptions from either launch path are printed and swallowed, so none reach the
            // executor.
            exception.printStackTrace();
        }
    }
}
