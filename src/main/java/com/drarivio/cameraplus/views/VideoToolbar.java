/*
 * Builds the video-mode toolbar: a flash icon, a recording timer, a record-info label and a
 * flash-mode panel that slides open from the icon. init inflates the layout, binds the views,
 * paints the icon from CameraPrefs and seeds the panel's selection, and it fills toolViews so that
 * setOtherToolsVisibility can hide or show every view but one. The timer is a Runnable on
 * timerHandler that reposts itself each second; startRecordTimer starts it, stopRecordTimer
 * cancels it, and recordSeconds holds the shared count. Panel choices come back through
 * onFlashModeSelected, which saves the mode, toggles the panel and passes the mode to the
 * listener.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BaseLinearView;
import unnamed.BaseRelativeView;
import unnamed.CameraPrefs;
import unnamed.SizeLabelFormatter;
import unnamed.ViewAnimUtils;

/**
 * init registers this class as the panel's FlashModeListener, so selections made in
 * flashToolDetail arrive in onFlashModeSelected.
 */
public class VideoToolbar extends BaseRelativeView implements FlashToolDetail.FlashModeListener {
    @BindView(R.id.di)
    AppCompatImageView ivToolFlash;
    @BindView(R.id.i6)
    TextView tvRecordTime;
    @BindView(R.id.i5)
    TextView tvRecordInfo;
    @BindView(R.id.c1)
    FlashToolDetail flashToolDetail;

    /**
     * setOtherToolsVisibility walks this list and skips any entry whose id equals the excluded
     * view's id, so the list stays empty until init fills it after binding.
     */
    List<View> toolViews;
    /**
     * May stay null until setCallback is called; every use checks for null first.
     */
    VideoToolbarListener listener;

    /**
     * All four constructors call init after super, so inflation and binding happen whichever
     * constructor creates the view.
     */
    public VideoToolbar(Context context) {
        super(context);
        init();
    }

    public VideoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        inflate(getContext(), R.layout.b_, this);
        // Binding must follow inflate, because the bound views only exist once the layout is
        // attached to this view.
        ButterKnife.bind(this);

        // updateFlashIcon touches ivToolFlash, so it has to run after binding.
        setupViews();

        // setup tool action
        toolViews = new ArrayList<>();
        // The list holds the three tool views so the panel can hide the two views that are not the
        // flash icon while it is open.
        toolViews.add(ivToolFlash);
        toolViews.add(tvRecordTime);
        toolViews.add(tvRecordInfo);
        flashToolDetail.setCallback(this);
        // set default selection
        flashToolDetail.updateSelection(CameraPrefs.getVideoFlashMode());
    }

    private void setupViews() {
        updateFlashIcon();
    }

    /**
     * Reads CameraPrefs on every call, so it must run after any change to the flash mode. The icon
     * depends only on whether the mode is OFF, while the tint depends on isVideoFlashOn.
     */
    private void updateFlashIcon() {
        int flashIconRes = CameraPrefs.getVideoFlashMode() == CameraPrefs.FlashMode.FLASH_MODE_OFF ?
                R.drawable.bq :
                R.drawable.br;
        int colorRes = CameraPrefs.isVideoFlashOn() ? R.color.c4 : R.color.c3;
        ivToolFlash.setImageResource(flashIconRes);
        // MULTIPLY tints the drawable with the chosen color; animateToolPanel clears this filter
        // while the panel is open.
        ivToolFlash.setColorFilter(getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The flash icon is shown only when CameraPrefs reports the rear camera.
     */
    public void showFlashIcon() {
        if (CameraPrefs.isRearFacing()) {
            ViewAnimUtils.show(ivToolFlash);
        } else {
            ViewAnimUtils.hide(ivToolFlash);
        }
    }

    /**
     * Builds the label on the calling thread from the video size saved for the current camera,
     * then posts setText to the view's queue so the text change runs on the UI thread.
     */
    public void updateRecordInfo() {
        String text = CameraPrefs.isRearFacing() ?
                SizeLabelFormatter.recordInfoLabel(CameraPrefs.getRearVideoSize()) :
                SizeLabelFormatter.recordInfoLabel(CameraPrefs.getFrontVideoSize());
        tvRecordInfo.post(new Runnable() {
            @Override
            public void run() {
                tvRecordInfo.setText(text);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view, so ticks
     * run on that thread.
     */
    Handler timerHandler = new Handler();
    /**
     * Elapsed whole seconds shown in tvRecordTime; only the timer Runnable increments it, and
     * stopRecordTimer resets it.
     */
    int recordSeconds;

    /**
     * Hides the flash icon and the info label, closes the flash panel if it is open using the same
     * steps as animateToolPanel, and then starts the ticks.
     */
    public void startRecordTimer() {
        ViewAnimUtils.hide(ivToolFlash);
        ViewAnimUtils.hide(tvRecordInfo);

        if (flashToolDetail.isOpened()) {
            setOtherToolsVisibility(ivToolFlash, true);
            // animate back
            ViewAnimator
                    .animate(ivToolFlash)
                    .translationX(0, 0)
                    .duration(300)
                    .start();
            flashToolDetail.close();
            updateFlashIcon();
        }

        // The first tick fires after 1000 ms, so the display reads 00:00:01 one second after the
        // start; each tick then schedules the next one.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordSeconds++;
                tvRecordTime.setText(formatDuration(recordSeconds));

                timerHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public void stopRecordTimer() {
        // The flash icon comes back only for the rear camera; the record info comes back for both.
        if (CameraPrefs.isRearFacing()) {
            ViewAnimUtils.show(ivToolFlash);
        }
        ViewAnimUtils.show(tvRecordInfo);

        // Passing null removes every pending Runnable and message on this handler, which ends the
        // tick chain before the count is reset.
        timerHandler.removeCallbacksAndMessages(null);
        recordSeconds = 0;
        tvRecordTime.setText(formatDuration(recordSeconds));
    }

    /**
     * Splits the seconds into hours, minutes and seconds, e.g. 3725 gives hours 1, minutes 62 - 60
     * = 2 and seconds 3725 - 62*60 = 5, which prints "01:02:05". %02d sets only a minimum width,
     * so 100 hours or more prints three digits.
     */
    private String formatDuration(int seconds) {
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds) * 60;
        long second = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.SECONDS.toMinutes(seconds) * 60;
        return String.format("%02d:%02d:%02d", hours, minutes, second);
    }

    @OnClick
    public void onIconFlashClicked() {
        // Clicks reach this method through the binding class's debounced listener; the second call
        // toggles the panel.
        ViewAnimUtils.animateClick(ivToolFlash);

        animateToolPanel(ivToolFlash, flashToolDetail);
    }

    @Override
    public void onFlashModeSelected(CameraPrefs.FlashMode flashMode) {
        // The mode is saved before the icon update because updateFlashIcon reads it back from
        // CameraPrefs.
        CameraPrefs.setVideoFlashMode(flashMode);
        // Toggles the panel, which closes it when it is open.
        animateToolPanel(ivToolFlash, flashToolDetail);
        updateFlashIcon();
        if (listener != null) {
            listener.onFlashModeChanged(flashMode);
        }
    }

    @OnClick
    public void onIconSettingClicked() {
        // Tapping the info label is passed to the host as a settings request.
        ViewAnimUtils.animateClick(tvRecordInfo);
        if (listener != null) {
            listener.onSettingClicked();
        }
    }

    @Override
    public void onShown() {
        // Closes a panel that was left open, so the toolbar shows again with all its tool views.
        if (flashToolDetail.isOpened()) {
            animateToolPanel(ivToolFlash, flashToolDetail);
        }
    }

    /**
     * Closes the panel if it is open, or opens it if it is closed, moving the icon
     * and toggling the other tool views accordingly.
     */
    private void animateToolPanel(ImageView ivToolFlash, BaseLinearView target) {
        // If the panel reports neither opened nor closed, no branch runs. The ivToolFlash
        // parameter hides the field of the same name.
        if (target.isOpened()) {
            setOtherToolsVisibility(ivToolFlash, true);
            // animate back
            ViewAnimator
                    .animate(ivToolFlash)
                    .translationX(0, 0)
                    .duration(300)
                    .start();
            target.close();
            // Puts back the tint that the open branch cleared.
            updateFlashIcon();
        } else if (target.isClosed()) {
            // Removes the MULTIPLY tint while the panel is open. updateFlashIcon restores it when
            // the panel closes.
            ivToolFlash.clearColorFilter();
            setOtherToolsVisibility(ivToolFlash, false);
            // slide the icon to the start
            ViewAnimator
                    .animate(ivToolFlash)
                    .translationX(ivToolFlash.getX(), 0)
                    .duration(300)
                    .start();
            target.open();
        }
    }

    /**
     * Shows or hides every tool view except the excluded one.
     */
    private void setOtherToolsVisibility(View excluded, boolean show) {
        // Views that are shown use ViewAnimUtils.show, and views that are hidden use fadeOut.
        for (View toolView : toolViews) {
            if (toolView.getId() != excluded.getId()) {
                if (show)
                    ViewAnimUtils.show(toolView);
                else
                    ViewAnimUtils.fadeOut(toolView);
            }
        }
    }

    /**
     * Replaces any earlier listener; null is allowed, because each call site checks for it.
     */
    public void setCallback(VideoToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * onSettingClicked fires on a tap on the info label; onFlashModeChanged fires after the new
     * mode has been saved to CameraPrefs.
     */
    public interface VideoToolbarListener {
        void onSettingClicked();

        void onFlashModeChanged(CameraPrefs.FlashMode flashMode);
    }
}
