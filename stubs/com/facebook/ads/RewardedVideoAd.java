package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network rewarded video ad: every load reports no fill; nothing is shown or rewarded. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {}

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError("No fill");
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {}
}
