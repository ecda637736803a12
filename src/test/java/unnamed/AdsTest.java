/*
 * Exercises the ad code when no ad can be served, plus paths that need no network. The exit screen
 * and the rewarded unlock run with keys that have no placement and are checked through a "got no
 * ad" log line. The native presenter is fed a stub ad directly through its loaded listener, and
 * the app launcher is pointed at a package that is not installed. Results are read from logs,
 * container children, the callbacks received and the intent each activity queued.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarivio.cameraplus.CameraActivity;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.activity.SeeYouNextTimeActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The exit ad screen, the rewarded unlock without a placement, ad rendering and the cross-promotion launcher. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Matches the exact message under the AdTemplateBase tag, so both the adapter and the key must
     * agree.
     */
    private static boolean loggedNoAd(String adapter, String key) {
        return ShadowLog.getLogsForTag("AdTemplateBase").stream()
                .anyMatch(log -> log.msg.equals(adapter + " got no ad for " + key));
    }

    @Test
    public void exitScreenWithoutPlacementAddsNoAdAndClosesOnTap() {
        SeeYouNextTimeActivity screen = Robolectric.buildActivity(SeeYouNextTimeActivity.class).setup().get();
        // Lets the posted ad request fail and log before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(loggedNoAd("FacebookNativeAdPresenter", "it_app_exit"));
        // A failed load adds nothing to the root layout, yet a tap on the content still closes the
        // screen.
        assertEquals(0, CameraActivity.getRootLayout(screen).getChildCount());
        screen.findViewById(android.R.id.content).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardedUnlockWithoutPlacementFailsAndNeverUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();

        UnlockHelper.load(activity, "rw_vip", new DialogCallback() {
            @Override public void onLoaded() {
                calls.add("loaded");
            }

            @Override public void onFailed() {
                calls.add("failed");
            }

            @Override public void onUnlocked() {
                calls.add("unlocked");
            }
        });
        ShadowLooper.idleMainLooper();

        assertTrue(loggedNoAd("RewardedVideoAdAdapter", "rw_vip"));
        // Exactly one callback, onFailed, is expected; neither a load nor an unlock may be
        // reported.
        assertEquals(Collections.singletonList("failed"), calls);
    }

    @Test
    public void presenterWhoseAdLoadedRendersIntoItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdMobUnifiedAdPresenter presenter = new AdMobUnifiedAdPresenter();
        // The owner shows the ad as soon as it hears the ad loaded, which is what puts a view into
        // container.
        presenter.init(activity, container, "it_app_exit", new AdTemplateBase.Owner() {
            @Override public void onLoaded(AdTemplateBase ad) {
                ad.show();
            }
        });

        // The listener is called directly with a stub ad whose only content is a headline.
        new UnifiedAdLoadedListener(presenter).onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
            @Override public String getHeadline() {
                return "Headline";
            }
        });

        View adView = container.getChildAt(0);
        assertTrue(adView instanceof UnifiedNativeAdView);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void appLauncherOpensTheStorePageWhenThePackageHasNoLaunchIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The package is not installed here, so there is no launch intent and the launcher must
        // fall back to the store details page for it.
        new AppLauncher(new AppLaunchHost(activity, 1, "com.example.other")).run();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.other"), store.getData());
    }
}
