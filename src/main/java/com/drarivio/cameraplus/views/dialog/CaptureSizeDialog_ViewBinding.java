/*
 * Assigns CaptureSizeDialog's close icon, title and list from a source view and routes debounced
 * taps on the close icon to onCloseIconClicked. Only the close icon has a listener, so it is the
 * only view kept for unbind. unbind nulls the three fields and throws on a second call.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaptureSizeDialog_ViewBinding implements Unbinder {
    private CaptureSizeDialog target;

    private View closeIconView;

    @UiThread
    public CaptureSizeDialog_ViewBinding(final CaptureSizeDialog target, View source) {
        this.target = target;

        View view;
        // The close icon is both a field and a click target, so one lookup feeds both the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.cv, "field 'ivClose' and method 'onCloseIconClicked'");
        target.ivClose = Utils.castView(view, R.id.cv, "field 'ivClose'", AppCompatImageView.class);
        closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseIconClicked();
            }
        });
        // The title and the list have no handlers and are only found and cast.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ib, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fc, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureSizeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.recyclerView = null;

        // Detaching the listener releases the anonymous class's reference to the dialog.
        closeIconView.setOnClickListener(null);
        closeIconView = null;
    }
}
