/*
 * Puts the native ad from the AdMob loader into its adapter through NativeAdAdapter.setNativeAd,
 * and only then tells the adapter the load has finished.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hands the ad AdMob loaded to its adapter. */
class NativeAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdAdapter adapter;

    NativeAdCallback(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        NativeAdAdapter.setNativeAd(adapter, ad);
        adapter.notifyLoaded();
    }
}
