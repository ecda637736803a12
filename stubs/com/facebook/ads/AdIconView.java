package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the Facebook Audience Network ad icon view: an empty image view. */
public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }
}
