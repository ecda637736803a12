/*
 * Assigns AboutDialog's version text and check-update button from a source view and sends
 * debounced taps on the button to checkUpdate. The button view is kept so that unbind can detach
 * its listener. unbind nulls the fields and can run only once; a second call throws.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutDialog_ViewBinding implements Unbinder {
    private AboutDialog target;

    private View checkUpdateView;

    @UiThread
    public AboutDialog_ViewBinding(final AboutDialog target, View source) {
        this.target = target;

        View view;
        target.tvVersionInformation = Utils.findRequiredViewAsType(source, R.id.ig, "field 'tvVersionInformation'", TextView.class);
        // One lookup serves both the button field and its click handler.
        view = Utils.findRequiredView(source, R.id.aj, "field 'btCheckUpdate' and method 'checkUpdate'");
        target.btCheckUpdate = Utils.castView(view, R.id.aj, "field 'btCheckUpdate'", Button.class);
        // Stored only so that unbind can remove the listener.
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkUpdate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind fails at the check above.
        this.target = null;

        target.tvVersionInformation = null;
        target.btCheckUpdate = null;

        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
