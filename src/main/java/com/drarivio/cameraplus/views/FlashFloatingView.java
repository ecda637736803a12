/*
 * Shows a floating indicator that appears while flash is on and hides when it is off, both through
 * ViewAnimUtils. The layout is inflated into this view on construction.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.drarivio.cameraplus.R;

import unnamed.ViewAnimUtils;

public class FlashFloatingView extends RelativeLayout {
    private View anchorView;

    public FlashFloatingView(Context context) {
        super(context);
        initView();
    }

    public FlashFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FlashFloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    void initView() {
        inflate(getContext(), R.layout.az, this);
        ButterKnife.bind(this);
    }

    /**
     * Passing the flash state directly keeps the indicator in step with every change, including
     * repeated calls with the same value.
     */
    public void setShown(boolean flashOn) {
        if (flashOn) {
            ViewAnimUtils.show(this);
        } else {
            ViewAnimUtils.hide(this);
        }
    }

    /**
     * Centres this view over anchorView, for example anchor x 100, anchor width 80 and own width
     * 40 give 100 + 40 - 20 = 120. The widths are halved with integer division.
     */
    private int getViewX() {
        return (int) (anchorView.getX() + anchorView.getWidth() / 2 - getWidth() / 2);
    }

}
