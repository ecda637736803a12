package unnamed;

import com.google.android.gms.ads.AdListener;

/** Forwards the AdMob loader's failure to its presenter. */
class UnifiedAdLoaderListener extends AdListener {
    private final AdMobUnifiedAdPresenter presenter;

    UnifiedAdLoaderListener(AdMobUnifiedAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The error text is dropped; the presenter only learns that loading failed.
     */
    @Override public void onAdFailedToLoad(String error) {
        presenter.notifyFailed();
    }
}
