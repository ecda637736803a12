/*
 * Keeps at most one pending rewarded ad and one pending interstitial per key, in static maps. load
 * and recordEvent create an adapter, store it under the key and load it; show and recordExit take
 * it out and show it. A second load for the same key replaces the earlier adapter, which can then
 * no longer be shown from here.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;

/**
 * Rewarded-video unlock and exit interstitial per key, through the ad adapters; only the network's
 * reward calls onUnlocked.
 */
public class UnlockHelper {
    private static final HashMap<String, RewardedVideoAdAdapter> rewardedAds = new HashMap<>();
    private static final HashMap<String, InterstitialAdAdapter> interstitialAds = new HashMap<>();

    public static void load(Activity activity, String key, DialogCallback callback) {
        RewardedVideoAdAdapter ad = new RewardedVideoAdAdapter();
        // The adapter is stored before it loads, so show can find it whatever the load's outcome.
        rewardedAds.put(key, ad);
        ad.init(activity, null, key, new AdTemplateBase.Owner() {
            @Override
            public void onLoaded(AdTemplateBase loaded) {
                callback.onLoaded();
            }

            @Override
            public void onFailed(AdTemplateBase failed) {
                callback.onFailed();
            }

            @Override
            public void onRewarded(AdTemplateBase rewarded) {
                callback.onUnlocked();
            }
        });
        ad.load();
    }

    public static void show(Activity activity, String key) {
        // Removing before showing means a show with no prior load, or a second show for the same
        // load, does nothing.
        RewardedVideoAdAdapter ad = rewardedAds.remove(key);
        if (ad != null) {
            ad.show();
        }
    }

    public static void recordEvent(Activity activity, String key) {
        InterstitialAdAdapter ad = new InterstitialAdAdapter();
        interstitialAds.put(key, ad);
        // This owner overrides no callback, so the interstitial's load results reach nobody here.
        ad.init(activity, null, key, new AdTemplateBase.Owner() { });
        ad.load();
    }

    public static void recordExit(Activity activity, String key) {
        InterstitialAdAdapter ad = interstitialAds.remove(key);
        if (ad != null) {
            ad.show();
        }
    }
}
