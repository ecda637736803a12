package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RatingBarBase;

/**
 * Stand-in for com.willy.ratingbar.ScaleRatingBar (library not served): the star row of
 * RatingBarBase, placed from layout XML.
 */
public class ScaleRatingBar extends RatingBarBase {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
