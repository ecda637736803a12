/*
 * Fills CaptureButton's package-visible fields from its inflated layout. Each view is found by ID,
 * with a type check where the field is a specific class, and two corner sizes are read as pixels.
 * ButterKnife.bind in CaptureButton.initView finds this class by name and calls its constructor.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class CaptureButton_ViewBinding implements Unbinder {
    private CaptureButton target;

    @UiThread
    public CaptureButton_ViewBinding(CaptureButton target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the field if the ID is not in
        // the layout. That makes a missing view fail at inflation instead of at first use.
        target.viewStroke = Utils.findRequiredView(source, R.id.iv, "field 'viewStroke'");
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.dm, "field 'layoutButton'", RelativeLayout.class);
        target.viewButton = Utils.findRequiredView(source, R.id.is, "field 'viewButton'");
        target.viewButtonRecord = Utils.findRequiredViewAsType(source, R.id.it, "field 'viewButtonRecord'", AppCompatImageView.class);
        target.mCircleBackground = Utils.findRequiredView(source, R.id.b1, "field 'mCircleBackground'");
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.b0, "field 'mCircleView'", CircleView.class);
        target.mUnitView = Utils.findRequiredView(source, R.id.az, "field 'mUnitView'");
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.d7, "field 'mIvLock'", AppCompatImageView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // These pixel sizes are the two corner radii that animateShape animates between;
        // getDimensionPixelSize rounds them to whole pixels.
        target.btnRecordingCorner = res.getDimensionPixelSize(R.dimen.bi);
        target.btnCaptureCorner = res.getDimensionPixelSize(R.dimen.bg);
    }

    /**
     * Unbinding does nothing, so the target's fields keep their views afterwards.
     */
    @Override
    public void unbind() {
    }
}
