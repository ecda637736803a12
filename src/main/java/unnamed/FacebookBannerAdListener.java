package unnamed;

import com.facebook.ads.AdListener;

/** Forwards the native banner network's load result to its presenter. */
class FacebookBannerAdListener implements AdListener {
    private final FacebookBannerAdPresenter presenter;

    FacebookBannerAdListener(FacebookBannerAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The error text is dropped; notifyFailed logs the failure under the presenter's key.
     */
    @Override public void onError(String error) {
        presenter.notifyFailed();
    }

    @Override public void onAdLoaded() {
        presenter.notifyLoaded();
    }
}
