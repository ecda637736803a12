package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad listener: load results of an ad. */
public interface AdListener {
    /**
     * The real listener's methods also receive the Ad, and onError an AdError.
     */
    void onError(String error);

    void onAdLoaded();
}
