/*
 * Routes debounced taps on the cancel and delete buttons to DeleteConfirmDialog's handlers and
 * assigns its title field. The buttons are bound by method only, so they get no fields, and their
 * views are kept here so that unbind can detach the listeners. unbind nulls the title field and
 * throws if called a second time.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteConfirmDialog_ViewBinding implements Unbinder {
    private DeleteConfirmDialog target;

    private View cancelButtonView;

    private View deleteButtonView;

    @UiThread
    public DeleteConfirmDialog_ViewBinding(final DeleteConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.ic, "field 'tvTitleConfirm'", TextView.class);
        // The description names only the method, since this button has no matching field in the
        // dialog.
        view = Utils.findRequiredView(source, R.id.ai, "method 'onBtnCancelClicked'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancelClicked();
            }
        });
        // The delete button is handled like the cancel button, with its own stored view.
        view = Utils.findRequiredView(source, R.id.ak, "method 'onBtnDeleteClicked'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnDeleteClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before cleanup so that a repeated call fails at the check.
        this.target = null;

        target.tvTitleConfirm = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
