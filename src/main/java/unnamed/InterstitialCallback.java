package unnamed;

import com.facebook.ads.AdListener;

/** Forwards the interstitial network's load result to its adapter. */
class InterstitialCallback implements AdListener {
    private final InterstitialAdAdapter adapter;

    InterstitialCallback(InterstitialAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The error text is dropped; notifyFailed logs the failure under the adapter's key.
     */
    @Override public void onError(String error) {
        adapter.notifyFailed();
    }

    @Override public void onAdLoaded() {
        adapter.notifyLoaded();
    }
}
