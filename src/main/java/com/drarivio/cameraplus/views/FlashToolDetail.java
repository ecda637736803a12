/*
 * Shows a flash mode picker with three text options. A click on an option highlights it and
 * reports the mode to the listener unless the panel is fully transparent. The open and closed
 * states are read from alpha: fully opaque counts as opened, fully transparent as closed, and any
 * value during a fade counts as neither. open and close go through ViewAnimUtils.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarivio.cameraplus.R;

import unnamed.BaseLinearView;
import unnamed.CameraPrefs;
import unnamed.ViewAnimUtils;

public class FlashToolDetail extends BaseLinearView {
    public static final String TAG = "FlashToolDetail";
    FlashModeListener callback;
    @BindView(2131230889)
    LinearLayout layoutContainer;
    @BindView(R.id.hr)
    TextView tvFlashAuto;
    @BindView(R.id.ht)
    TextView tvFlashOn;
    @BindView(R.id.hs)
    TextView tvFlashOff;

    public FlashToolDetail(Context context) {
        super(context);
        initView();
    }

    public FlashToolDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashToolDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FlashToolDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ba, this);
        ButterKnife.bind(this);
    }

    @OnClick
    public void onItemClicked(View v) {
        // Only a fully transparent panel ignores clicks, so taps during a fade-in or fade-out
        // still change the mode.
        if (isClosed()) {
            return;
        }

        int id = v.getId();
        CameraPrefs.FlashMode mode;
        // Any view other than the auto and on options maps to off, including the off option
        // itself.
        if (id == R.id.hr) {
            mode = CameraPrefs.FlashMode.FLASH_MODE_AUTO;
        } else if (id == R.id.ht) {
            mode = CameraPrefs.FlashMode.FLASH_MODE_ON;
        } else {
            mode = CameraPrefs.FlashMode.FLASH_MODE_OFF;
        }
        // The highlight is updated before the listener is told, so the panel already shows the new
        // choice when the callback runs.
        ViewAnimUtils.animateClick(v);
        updateSelection(mode);
        if (callback != null) {
            callback.onFlashModeSelected(mode);
        }
    }

    @Override
    public boolean isOpened() {
        // An exact comparison is safe here because the show and hide helpers presumably end at
        // exactly 1 and 0. Any value in between, even 0.99, counts as not opened.
        return getAlpha() == 1.0f;
    }

    @Override
    public boolean isClosed() {
        return getAlpha() == 0f;
    }

    @Override
    public void open() {
        ViewAnimUtils.show(this);
    }

    @Override
    public void close() {
        ViewAnimUtils.hide(this);
    }

    /**
     * Highlights the child whose index equals the mode's ordinal, so the options in the container
     * must follow FlashMode's declaration order. Every child must also be a TextView, or the cast
     * throws.
     */
    protected void updateSelection(CameraPrefs.FlashMode mode) {
        for (int i = 0; i < layoutContainer.getChildCount(); i++) {
            TextView tv = (TextView) layoutContainer.getChildAt(i);
            int colorId;

            if (mode.ordinal() == i) {
                colorId = R.color.c4;
            } else {
                colorId = R.color.c3;
            }
            tv.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * A null listener is allowed; clicks then still update the highlight but report nothing.
     */
    public void setCallback(FlashToolDetail.FlashModeListener callback) {
        this.callback = callback;
    }

    public interface FlashModeListener {
        void onFlashModeSelected(CameraPrefs.FlashMode flash);
    }
}
