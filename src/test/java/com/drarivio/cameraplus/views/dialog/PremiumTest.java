package com.drarivio.cameraplus.views.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.TextView;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private static void addStore() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    @Test
    public void explore() throws Exception {
        addStore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("EXPL dialog " + d + " showing " + (d == null ? null : d.isShowing()));
        View progress = d.findViewById(R.id.f8);
        System.out.println("EXPL progress " + progress.getVisibility() + " back " + d.findViewById(R.id.cs).getVisibility());
        ShadowLooper.idleMainLooper();
        System.out.println("EXPL after idle progress " + progress.getVisibility() + " back " + d.findViewById(R.id.cs).getVisibility());
        for (int i = 0; i < 20 && progress.getVisibility() == View.VISIBLE; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        System.out.println("EXPL after wait progress " + progress.getVisibility() + " back " + d.findViewById(R.id.cs).getVisibility());
        d.dismiss();
        System.out.println("EXPL after dismiss " + d.isShowing());
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        d.dismiss();
        System.out.println("EXPL after 4s dismiss " + d.isShowing());
    }
}
