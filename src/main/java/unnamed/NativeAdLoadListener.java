package unnamed;

import com.google.android.gms.ads.AdListener;

/** Forwards the AdMob loader's failure to its adapter. */
class NativeAdLoadListener extends AdListener {
    private final NativeAdAdapter adapter;

    NativeAdLoadListener(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The error text is dropped; the adapter only learns that loading failed.
     */
    @Override public void onAdFailedToLoad(String error) {
        adapter.notifyFailed();
    }
}
