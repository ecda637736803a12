/*
 * Assigns a size-row holder's title, tick and divider fields from the row view. There are no click
 * handlers, so unbind only nulls the three fields, and it throws if called twice.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class CaptureSizeDialog$SizeAdapter$ItemHolder_ViewBinding implements Unbinder {
    private CaptureSizeDialog.SizeAdapter.ItemHolder target;

    @UiThread
    public CaptureSizeDialog$SizeAdapter$ItemHolder_ViewBinding(CaptureSizeDialog.SizeAdapter.ItemHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ib, "field 'tvTitle'", TextView.class);
        target.ivTick = Utils.findRequiredViewAsType(source, R.id.dg, "field 'ivTick'", AppCompatImageView.class);
        // The divider is used as a plain View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.iu, "field 'viewDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureSizeDialog.SizeAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so that a second unbind throws.
        this.target = null;

        target.tvTitle = null;
        target.ivTick = null;
        target.viewDivider = null;
    }
}
