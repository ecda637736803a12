package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: the loader's failure. */
public abstract class AdListener {
    /**
     * The real listener gets an error code or error object, not text.
     */
    public void onAdFailedToLoad(String error) {}
}
