package unnamed;

/** Forwards the secondary network's load result to its presenter. */
class SecondaryAdListener implements SecondaryNativeAd.Listener {
    private final SecondaryNativeAdPresenter presenter;

    SecondaryAdListener(SecondaryNativeAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only failure and load reach the presenter; the error text is dropped.
     */
    @Override public void onError(String error) {
        presenter.notifyFailed();
    }

    @Override public void onAdLoaded() {
        presenter.notifyLoaded();
    }
}
