/*
 * Connects the gallery fragment's fields to views in its inflated layout and sends their touch and
 * click events to the fragment's handler methods. The constructor looks up each required view in
 * source by ID and assigns it. Four of the views also get listeners and are kept in fields so that
 * unbind can remove those listeners. unbind clears the fragment's view fields and listeners, and
 * only the first call succeeds.
 */
package com.drarivio.cameraplus.views.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ItemGalleryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ItemGalleryFragment target;

    /**
     * The image, container, play and pause views are kept only so that unbind can detach the
     * listeners set on them.
     */
    private View contentView;
    private View rlContentView;
    private View playView;
    private View pauseView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ItemGalleryFragment_ViewBinding(final ItemGalleryFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the layout lacks the
        // ID, rather than leaving a null field.
        target.mIvBlackBackGround = Utils.findRequiredView(source, R.id.ct, "field 'mIvBlackBackGround'");
        view = Utils.findRequiredView(source, R.id.cw, "field 'mIvContent' and method 'onIvContentTouched'");
        target.mIvContent = Utils.castView(view, R.id.cw, "field 'mIvContent'",  SubsamplingScaleImageView.class);
        contentView = view;
        // The listener returns whatever onIvContentTouched returns, so the handler decides whether
        // the image view itself also processes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onIvContentTouched(event);
          }
        });
        view = Utils.findRequiredView(source, R.id.fs, "field 'mRlContent' and method 'onRlContentTouched'");
        target.mRlContent = Utils.castView(view, R.id.fs, "field 'mRlContent'", RelativeLayout.class);
        rlContentView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            return target.onRlContentTouched(event);
          }
        });
        target.mVvContent = Utils.findRequiredViewAsType(source, R.id.ix, "field 'mVvContent'", VideoView.class);
        target.mTvEndDuration = Utils.findRequiredViewAsType(source, R.id.hp, "field 'mTvEndDuration'", TextView.class);
        target.mRlSeekBar = Utils.findRequiredViewAsType(source, R.id.fo, "field 'mRlSeekBar'", RelativeLayout.class);
        target.mHsProgress = Utils.findRequiredViewAsType(source, R.id.ci, "field 'mHsProgress'", HorizontalScrollView.class);
        target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ec, "field 'mLlProgress'", LinearLayout.class);
        target.mIvCenterProgress = Utils.findRequiredViewAsType(source, R.id.cu, "field 'mIvCenterProgress'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.d9, "field 'mIvPlay' and method 'onIvPlayClicked'");
        target.mIvPlay = Utils.castView(view, R.id.d9, "field 'mIvPlay'", AppCompatImageView.class);
        playView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // play or pause run the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onIvPlayClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.d8, "field 'mIvPause' and method 'onIvPauseClicked'");
        target.mIvPause = Utils.castView(view, R.id.d8, "field 'mIvPause'", AppCompatImageView.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onIvPauseClicked();
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemGalleryFragment target = this.target;
        // Only the first call succeeds; a repeated call throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBlackBackGround = null;
        target.mIvContent = null;
        target.mRlContent = null;
        target.mVvContent = null;
        target.mTvEndDuration = null;
        target.mRlSeekBar = null;
        target.mHsProgress = null;
        target.mLlProgress = null;
        target.mIvCenterProgress = null;
        target.mIvPlay = null;
        target.mIvPause = null;

        // Listeners are removed from the kept views so they no longer hold references to the
        // fragment after unbinding.
        contentView.setOnTouchListener(null);
        contentView = null;
        rlContentView.setOnTouchListener(null);
        rlContentView = null;
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
    }
}
