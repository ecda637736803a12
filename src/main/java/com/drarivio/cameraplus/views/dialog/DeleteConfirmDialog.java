/*
 * Asks the user to confirm deleting one media file. The constructor changes the title when
 * MediaUtils reports a JPEG or an MP4 path. Delete calls MediaUtils.deleteMediaFile and reports
 * the result in a toast, calling the listener on success. Both buttons end by dismissing the
 * dialog.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarivio.cameraplus.R;

import unnamed.MediaUtils;

public class DeleteConfirmDialog extends AppCompatDialog {
    private Context context;
    private String filePath;
    private OnDeleteConfirmListener listener;

    @BindView(R.id.ic)
    TextView tvTitleConfirm;

    public DeleteConfirmDialog(Activity context, String filePath) {
        super(context);
        setContentView(R.layout.ap);
        ButterKnife.bind(this);
        this.context = context;
        this.filePath = filePath;
        // A path that matches neither check keeps the title set in the layout.
        if (MediaUtils.isJpegFile(this.filePath)) {
            // Change text view for delete image
            tvTitleConfirm.setText(R.string.bq);
        } else if (MediaUtils.isMp4File(this.filePath)) {
            // Change text view for delete video
            tvTitleConfirm.setText(R.string.d7);
        }
    }

    @OnClick
    public void onBtnCancelClicked() {
        dismiss();
    }

    @OnClick
    public void onBtnDeleteClicked() {
        // The context is cast to Activity, which the constructor's parameter type ensures. A null
        // or empty path, or a finishing Activity, skips the delete, but the dialog is still
        // dismissed.
        if (!TextUtils.isEmpty(filePath) && !((Activity) context).isFinishing()) {
            int deletedRows = MediaUtils.deleteMediaFile(context, filePath);
            // Only a count of deleted rows above 0 triggers the success toast and onConfirmed.
            if (deletedRows > 0) {
                Toast.makeText(context, "File deleted!", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onConfirmed();
                }
            } else {
                Toast.makeText(context, "File not deleted!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path, including a failed or skipped delete.
        dismiss();
    }

    public void setOnDeleteConfirmListener(OnDeleteConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteConfirmListener {
        void onConfirmed();
    }
}
