/*
 * Loads and shows an Audience Network interstitial for the template's placement, and hands load
 * events to InterstitialCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;

class InterstitialAdAdapter extends AdTemplateBase {
    private InterstitialAd interstitialAd;

    @Override
    public void load() {
        // An empty placement fails at once, before any ad object exists. A later show() then does
        // nothing.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        interstitialAd = new InterstitialAd(getContext(), getPlacementId());

        // Create listeners for the Interstitial Ad
        InterstitialCallback interstitialAdListener = new InterstitialCallback(this);

        // Set the listeners
        interstitialAd.setAdListener(interstitialAdListener);

        // Load a new interstitial ad
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        // Calling show before the load completes, or after a failed load, does nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) interstitialAd.show();
    }
}
