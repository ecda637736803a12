package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in for the Facebook Audience Network native ad. */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {}

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {}
}
