package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network interstitial ad: every load reports no fill; nothing is shown. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError("No fill");
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {}
}
