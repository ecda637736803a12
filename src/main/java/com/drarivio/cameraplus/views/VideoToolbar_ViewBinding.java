/*
 * Assigns VideoToolbar's view fields from a source view and routes clicks on the flash icon and
 * the info label to the toolbar's handlers, and unbind undoes both. The constructor uses the
 * Required lookups, which throw when a view is missing or of the wrong type. It keeps the two
 * clickable views so unbind can detach their listeners, and each click goes through a
 * DebouncingOnClickListener. unbind can run only once, because it nulls target and a second call
 * then throws.
 */
package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoToolbar_ViewBinding implements Unbinder {
    private VideoToolbar target;

    private View flashIconView;

    private View recordInfoView;

    @UiThread
    public VideoToolbar_ViewBinding(final VideoToolbar target, View source) {
        this.target = target;

        View view;
        // The panel is found and cast in one step, since it has no click handler.
        target.flashToolDetail = Utils.findRequiredViewAsType(source, R.id.c1, "field 'flashToolDetail'", FlashToolDetail.class);
        view = Utils.findRequiredView(source, R.id.di, "field 'ivToolFlash' and method 'onIconFlashClicked'");
        target.ivToolFlash = Utils.castView(view, R.id.di, "field 'ivToolFlash'", AppCompatImageView.class);
        // Kept so that unbind can remove the listener after the toolbar's fields are nulled.
        flashIconView = view;
        // DebouncingOnClickListener sits between the click and onIconFlashClicked, so taps reach the
        // toolbar through its doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIconFlashClicked();
            }
        });
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.i6, "field 'tvRecordTime'", TextView.class);
        // The info label is both a field and the settings click target, so the same view gets the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.i5, "field 'tvRecordInfo' and method 'onIconSettingClicked'");
        target.tvRecordInfo = Utils.castView(view, R.id.i5, "field 'tvRecordInfo'", TextView.class);
        recordInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIconSettingClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoToolbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call hit the check above.
        this.target = null;

        target.flashToolDetail = null;
        target.ivToolFlash = null;
        target.tvRecordTime = null;
        target.tvRecordInfo = null;

        // Removing the listeners also drops the anonymous classes' hold on the toolbar.
        flashIconView.setOnClickListener(null);
        flashIconView = null;
        recordInfoView.setOnClickListener(null);
        recordInfoView = null;
    }
}
