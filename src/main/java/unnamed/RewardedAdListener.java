package unnamed;

import com.facebook.ads.RewardedVideoAdListener;

/** Forwards the rewarded video network's load result and reward to its adapter. */
class RewardedAdListener implements RewardedVideoAdListener {
    private final RewardedVideoAdAdapter adapter;

    RewardedAdListener(RewardedVideoAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The error text is dropped; only the failure is passed on.
     */
    @Override public void onError(String error) {
        adapter.notifyFailed();
    }

    @Override public void onAdLoaded() {
        adapter.notifyLoaded();
    }

    /**
     * The reward is granted when the video completes.
     */
    @Override public void onRewardedVideoCompleted() {
        adapter.notifyRewarded();
    }
}
