/*
 * Assigns FeedBackDialog's text field and submit button from a source view and routes debounced
 * taps on the button to onSubmitClicked. The button view is kept so that unbind can detach its
 * listener. unbind nulls both fields and throws on a second call.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackDialog_ViewBinding implements Unbinder {
    private FeedBackDialog target;

    private View submitButtonView;

    @UiThread
    public FeedBackDialog_ViewBinding(final FeedBackDialog target, View source) {
        this.target = target;

        View view;
        target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.bs, "field 'etFeedBack'", EditText.class);
        // One lookup serves both the button field and its click handler.
        view = Utils.findRequiredView(source, R.id.am, "field 'btnSubmit' and method 'onSubmitClicked'");
        target.btnSubmit = Utils.castView(view, R.id.am, "field 'btnSubmit'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind hit the check.
        this.target = null;

        target.etFeedBack = null;
        target.btnSubmit = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
