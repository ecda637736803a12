/*
 * Each switch reads its value from CameraPrefs and writes it back from its change listener, so
 * every change is stored at once with no save step. Each size row shows the stored size; a tap
 * opens CaptureSizeDialog over the available sizes with the stored one preselected, then stores
 * the pick for the current facing and refreshes that row's text. The rate, feedback and about rows
 * only open their dialogs.
 */
package com.drarivio.cameraplus.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.util.Size;
import com.drarivio.cameraplus.views.dialog.AboutDialog;
import com.drarivio.cameraplus.views.dialog.CaptureSizeDialog;
import com.drarivio.cameraplus.views.dialog.FeedBackDialog;
import com.drarivio.cameraplus.views.dialog.RateDialog;

import java.util.List;

import unnamed.CameraPrefs;
import unnamed.SizeLabelFormatter;

/**
 * Settings screen: the capture switches, the photo and video size of the current facing, and the
 * rate, feedback and about dialogs.
 */
public class SettingNewActivity extends AppCompatActivity {
    private TextView tvPhotoSize;
    private TextView tvVideoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());
        // setChecked runs before the listener is attached, so setting the initial state does not
        // write the stored value back.
        CompoundButton swTouchCapture = findViewById(R.id.setting_touch_capture);
        swTouchCapture.setChecked(CameraPrefs.isTouchCapture());
        swTouchCapture.setOnCheckedChangeListener((view, on) -> CameraPrefs.setTouchCapture(on));
        CompoundButton swCaptureSound = findViewById(R.id.setting_capture_sound);
        swCaptureSound.setChecked(CameraPrefs.isCaptureSound());
        swCaptureSound.setOnCheckedChangeListener((view, on) -> CameraPrefs.setCaptureSound(on));
        CompoundButton swGridLines = findViewById(R.id.setting_grid_lines);
        swGridLines.setChecked(CameraPrefs.isGridLines());
        swGridLines.setOnCheckedChangeListener((view, on) -> CameraPrefs.setGridLines(on));
        tvPhotoSize = findViewById(R.id.setting_photo_size);
        tvVideoSize = findViewById(R.id.setting_video_size);
        // The photo size comes from getPhotoSize with no facing, while the video row picks the
        // rear or front size explicitly here.
        showPhotoSize(CameraPrefs.getPhotoSize());
        showVideoSize(CameraPrefs.isRearFacing() ? CameraPrefs.getRearVideoSize() : CameraPrefs.getFrontVideoSize());
        tvPhotoSize.setOnClickListener(v -> pickPhotoSize());
        tvVideoSize.setOnClickListener(v -> pickVideoSize());
        findViewById(R.id.setting_rate).setOnClickListener(v -> new RateDialog(this).show());
        findViewById(R.id.setting_feedback).setOnClickListener(v -> new FeedBackDialog(this).show());
        findViewById(R.id.setting_about).setOnClickListener(v -> new AboutDialog(this).show());
    }

    /** A size that is not known (the camera could not be opened) shows as no size. */
    private void showPhotoSize(Size size) {
        tvPhotoSize.setText(getString(R.string.setting_photo_size_row, size == null ? "" : SizeLabelFormatter.photoLabel(size)));
    }

    private void showVideoSize(Size size) {
        tvVideoSize.setText(getString(R.string.setting_video_size_row, size == null ? "" : SizeLabelFormatter.videoLabel(size)));
    }

    /** A row with no sizes to pick from opens nothing. */
    private void pickPhotoSize() {
        // The lambda below captures this list, so the chosen position indexes the same sizes the
        // dialog was built with.
        List<Size> sizes = CameraPrefs.getPhotoSizes();
        if (sizes == null || sizes.isEmpty()) return;
        // indexOf gives -1 when the stored size is null or not among the listed sizes, and that -1
        // is passed on as the selected index.
        new CaptureSizeDialog(this, R.string.setting_photo_size, sizes, indexOf(sizes, CameraPrefs.getPhotoSize()))
                .setCaptureMode(CaptureSizeDialog.CaptureMode.PHOTO)
                .setOnSizeSelectedListener(position -> {
                    Size size = sizes.get(position);
                    // The facing is read at the moment a size is picked, and the pick goes to that
                    // facing's photo slot.
                    if (CameraPrefs.isRearFacing()) {
                        CameraPrefs.setRearPhotoSize(size);
                    } else {
                        CameraPrefs.setFrontPhotoSize(size);
                    }
                    showPhotoSize(size);
                })
                .show();
    }

    private void pickVideoSize() {
        // Read once, so the list, the current size and the slot written after the pick all belong
        // to the same facing.
        boolean rear = CameraPrefs.isRearFacing();
        List<Size> sizes = rear ? CameraPrefs.getRearVideoSizes() : CameraPrefs.getFrontVideoSizes();
        Size current = rear ? CameraPrefs.getRearVideoSize() : CameraPrefs.getFrontVideoSize();
        if (sizes == null || sizes.isEmpty()) return;
        new CaptureSizeDialog(this, R.string.setting_video_size, sizes, indexOf(sizes, current))
                .setCaptureMode(CaptureSizeDialog.CaptureMode.VIDEO)
                .setOnSizeSelectedListener(position -> {
                    Size size = sizes.get(position);
                    if (rear) {
                        CameraPrefs.setRearVideoSize(size);
                    } else {
                        CameraPrefs.setFrontVideoSize(size);
                    }
                    showVideoSize(size);
                })
                .show();
    }

    /**
     * Size defines no equals, so sizes are matched by width and height. With [1920x1080, 1280x720]
     * and 1280x720 the result is 1; a null size never matches and gives -1.
     */
    private static int indexOf(List<Size> sizes, Size size) {
        for (int i = 0; i < sizes.size(); i++) {
            if (size != null && sizes.get(i).getWidth() == size.getWidth() && sizes.get(i).getHeight() == size.getHeight()) {
                return i;
            }
        }
        return -1;
    }
}
