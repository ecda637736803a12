/*
 * Shows an overlay holding a blurred copy of a camera frame. Construction inflates the layout and
 * finds the GL image view. setBlurGeometry places and sizes that inner view, showBlur loads a
 * frame with a blur filter and makes the overlay visible, and hideBlur takes it out of layout.
 * animateRotation flips only the inner view and does not change the overlay's visibility.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import org.wysaid.view.ImageGLSurfaceView;

public class CameraBlurCoverView extends RelativeLayout {
    ImageGLSurfaceView blurView;

    public CameraBlurCoverView(Context context) {
        super(context);
        initView();
    }

    public CameraBlurCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CameraBlurCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.am, this);
        blurView = findViewById(R.id.cx);
    }

    public void setBlurGeometry(int blurHeight, int blurTop) {
        // The cast requires the blur view to sit directly in a RelativeLayout in the inflated
        // layout; other parameters throw ClassCastException here.
        RelativeLayout.LayoutParams blurParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
        blurParams.topMargin = blurTop;
        blurParams.height = blurHeight;
        blurView.setLayoutParams(blurParams);
    }

    public void showBlur(Bitmap sceneBitmap) {
        // A null frame changes nothing: the previous image and the current visibility both stay.
        if (sceneBitmap == null) {
            return;
        }

        blurView.setImageBitmap(sceneBitmap);
        blurView.setFilterWithConfig("@blur lerp 2");
        setVisibility(VISIBLE);
    }

    public void hideBlur() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in its parent's layout.
        setVisibility(GONE);
    }

    /**
     * Animates a vertical rotation of the blur background view.
     *
     * @param isRotateForward true to rotate by 180 degrees, false to rotate by -180 degrees
     */
    public void animateRotation(boolean isRotateForward) {
        // Rotation keyframes 0, 0, angle, angle span three equal intervals, so the turn happens
        // only in the middle interval while both scales dip and recover over the whole 800 ms; the
        // two-way sign lets a forward flip be undone by a backward one.
        int angle = 180;
        if (!isRotateForward) {
            angle = -angle;
        }

        ViewAnimator
                .animate(blurView)
                .scaleY(1.f, 0.7f, 1.f)
                .scaleX(1.0f, 0.3f, 1.0f)
                .rotationY(0, 0, angle, angle)
                .interpolator(new DecelerateInterpolator())
                .duration(800)
                .start();
    }
}
