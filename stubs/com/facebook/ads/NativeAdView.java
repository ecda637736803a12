package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Facebook Audience Network native ad template: renders an empty frame. */
public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        return new FrameLayout(context);
    }
}
