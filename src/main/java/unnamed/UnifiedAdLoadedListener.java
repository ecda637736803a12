/*
 * Stores the AdMob native ad in its AdMobUnifiedAdPresenter before calling notifyLoaded, so the
 * presenter already holds the ad when it hears of the load.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hands the ad AdMob loaded to its presenter. */
class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final AdMobUnifiedAdPresenter presenter;

    UnifiedAdLoadedListener(AdMobUnifiedAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        AdMobUnifiedAdPresenter.setUnifiedAd(presenter, ad);
        presenter.notifyLoaded();
    }
}
