package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.willy.ratingbar.ScaleRatingBar (library not served): the star row of
 * BaseRatingBar, placed from layout XML.
 */
public class ScaleRatingBar extends BaseRatingBar {

    /**
     * No scale animation on tap here, unlike the library.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
