package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarivio.cameraplus.R;

/**
 * Stand-in for com.willy.ratingbar.BaseRatingBar (library not served): a row of five star
 * images where a tap on star n sets the rating to n and tells the listener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * The count is fixed at five here, while the library reads it from the layout attributes.
     */
    private static final int NUM_STARS = 5;
    private float rating;
    private boolean clearRatingEnabled = true;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= NUM_STARS; i++) {
            final int value = i;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> onStarTapped(value));
            addView(star);
        }
        setRating(0);
    }

    private void onStarTapped(int value) {
        setRating(clearRatingEnabled && value == rating ? 0 : value);
        if (listener != null) {
            listener.onRatingChange(this, rating);
        }
    }

    /**
     * Any value is stored unclamped, while the library clamps the rating to its star range.
     */
    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? R.drawable.set_star_on : R.drawable.set_star_off);
        }
    }

    public void setClearRatingEnabled(boolean enabled) {
        clearRatingEnabled = enabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
