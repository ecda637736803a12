/*
 * Shows a dialog whose only exit is its cancel button: back is ignored, and the button closes the
 * dialog and then calls ReopenListener.reopen if a listener was set.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarivio.cameraplus.R;

public class ReopenDialog extends AppCompatDialog {

    public interface ReopenListener {
        void reopen();
    }

    private ReopenListener listener;

    public ReopenDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.av);
        ButterKnife.bind(this);
    }

    @OnClick
    public void onBtnCancelClicked() {
        dismiss();
        if (listener != null) {
            listener.reopen();
        }
    }

    /**
     * Left empty so the back key never closes this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public void setListener(ReopenListener listener) {
        this.listener = listener;
    }

}
