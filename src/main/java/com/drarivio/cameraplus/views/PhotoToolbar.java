/*
 * A top toolbar with flash, timer, filter and settings icons that spreads them across the screen
 * width on every layout pass and opens an option strip beneath the flash or timer icon. Tapping
 * flash or timer toggles its strip: opening clears the icon tint, dims the other icons and slides
 * the icon to translation 0, and closing reverses this and tints by CameraPrefs state. Selections
 * made in the strips come back through FlashModeListener and TimerModeListener. Flash, filter and
 * settings events go on to an optional PhotoToolbarCallback. layoutTools feeds the timer icon's
 * position to the timer strip so it can place its selected item.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLinearView;
import unnamed.BaseRelativeView;
import unnamed.CameraPrefs;
import unnamed.ViewAnimUtils;

public class PhotoToolbar extends BaseRelativeView implements
        FlashToolDetail.FlashModeListener,
        TimerToolDetail.TimerModeListener {
    public static final String TAG = "PhotoToolbar";

    @BindView(R.id.c1)
    FlashToolDetail flashToolDetail;
    @BindView(R.id.hb)
    TimerToolDetail timerToolDetail;
    @BindView(R.id.di)
    AppCompatImageView ivToolFlash;
    @BindView(R.id.dj)
    AppCompatImageView ivToolTimer;
    @BindView(R.id.dh)
    AppCompatImageView ivToolFilter;
    @BindView(R.id.dc)
    AppCompatImageView ivSetting;

    //Icons for Flash/Timer/Filter/Setting
    List<View> toolViews;
    /**
     * Optional; every use checks for null, so toolbar events are dropped until setCallback is
     * called.
     */
    PhotoToolbar.PhotoToolbarCallback callback;

    public PhotoToolbar(Context context) {
        super(context);
        initViews();
    }

    public PhotoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PhotoToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Icon positions depend on measured widths, so they are recomputed after each layout
        // rather than once in initViews.
        layoutTools();
    }

    void initViews() {
        inflate(getContext(), R.layout.b9, this);
        ButterKnife.bind(this);
        // Icon state is read from CameraPrefs here; flash changes later come through
        // onFlashModeSelected, and tints are reapplied in closeDetail.
        updateIcons();
        // List order is left-to-right order: calculateX puts index 0 at the left edge and the last
        // index at the right edge.
        toolViews = new ArrayList<>();
        toolViews.add(ivToolFlash);
        toolViews.add(ivToolTimer);
        toolViews.add(ivToolFilter);
        toolViews.add(ivSetting);

        timerToolDetail.setCallback(this);
        timerToolDetail.updateColors();
        // Closing is posted rather than called directly, so it runs on a later UI-thread pass; for
        // a non-off timer mode, close places the selected item using selectedX, which only
        // layoutTools sets.
        timerToolDetail.post(new Runnable() {
            @Override
            public void run() {
                timerToolDetail.close();
            }
        });

        flashToolDetail.setCallback(this);
        // Marks the saved flash mode in the strip so it matches the icon drawn by updateIcons.
        flashToolDetail.updateSelection(CameraPrefs.getPhotoFlashMode());
    }

    private void updateIcons() {
        updateFlashIcon();
        updateTimerIconColor();
    }

    private void updateTimerIconColor() {
        int color = CameraPrefs.isTimerOn() ? R.color.c4 : R.color.c3;
        ivToolTimer.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    private void updateFlashIcon() {
        // The drawable depends only on whether the mode is off, while the tint follows
        // CameraPrefs.isFlashOn.
        int res = CameraPrefs.getPhotoFlashMode() == CameraPrefs.FlashMode.FLASH_MODE_OFF ? R.drawable.bq : R.drawable.br;
        int color = CameraPrefs.isFlashOn() ? R.color.c4 : R.color.c3;
        ivToolFlash.setImageResource(res);
        ivToolFlash.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    public void setFilterActive(final boolean active) {
        // The image change is posted to the filter icon, so it runs on the UI thread even when
        // this is called from another thread.
        ivToolFilter.post(new Runnable() {
            @Override
            public void run() {
                int res = active ? R.drawable.bp : R.drawable.bo;
                ivToolFilter.setImageResource(res);
            }
        });
    }

    private void layoutTools() {
        for (int i = 0; i < toolViews.size(); i++) {
            toolViews.get(i).setX(calculateX(toolViews.get(i)));
        }
        // TimerToolDetail places its selected item at selectedX - itemWidth / 2; for a timer icon
        // at x 312 with width 100 that is 262.
        timerToolDetail.setItemMetrics(ivToolTimer.getWidth(), ivToolTimer.getX());
    }

    public void updateFlashClickable() {
        // toggle flash enable state depend on camera
        if (CameraPrefs.isRearFacing()) {
            ViewAnimUtils.showEnabled(ivToolFlash);
            ivToolFlash.setClickable(true);
        } else {
            ViewAnimUtils.showDisabled(ivToolFlash);
            ivToolFlash.setClickable(false);
        }
    }

    @OnClick
    public void onIconFlashClicked() {
        ViewAnimUtils.animateClick(ivToolFlash);
        toggleDetail(ivToolFlash, flashToolDetail, CameraPrefs.isFlashOn());
        // The timer strip's selected item is made visible when the flash strip reports open right
        // after the toggle, and hidden otherwise.
        timerToolDetail.setSelectedVisible(flashToolDetail.isOpened());
    }

    @Override
    public void onFlashModeSelected(CameraPrefs.FlashMode mode) {
        // The mode is saved before toggleDetail and updateFlashIcon because both read CameraPrefs
        // to choose the tint and drawable; reversing the order would draw the previous mode.
        CameraPrefs.setPhotoFlashMode(mode);
        toggleDetail(ivToolFlash, flashToolDetail, CameraPrefs.isFlashOn());
        timerToolDetail.setSelectedVisible(flashToolDetail.isOpened());
        updateFlashIcon();
        if (callback != null) {
            callback.onFlashModeSelected(mode);
        }
    }

    @OnClick
    public void onIconTimerClicked() {
        ViewAnimUtils.animateClick(ivToolTimer);
        toggleDetail(ivToolTimer, timerToolDetail, CameraPrefs.isTimerOn());
    }

    @Override
    public void onTimerModeChanged() {
        // Called by TimerToolDetail after it has saved the new mode, so the tint chosen on close
        // reflects the new selection.
        toggleDetail(ivToolTimer, timerToolDetail, CameraPrefs.isTimerOn());
    }

    @OnClick
    public void onIconFilterClicked() {
        // Filter and settings have no strip; they only animate and notify the callback.
        ViewAnimUtils.animateClick(ivToolFilter);
        if (callback != null) {
            callback.onFilterClicked();
        }
    }

    @OnClick
    public void onIconSettingClicked() {
        ViewAnimUtils.animateClick(ivSetting);
        if (callback != null) {
            callback.onSettingClicked();
        }
    }

    /**
     * Places the first icon at x=0 and the last at width-size, then spaces the middle ones evenly.
     * For example, width 1080, size 100 and 4 tools give itemSpace (270-100)/2=85 and spacing
     * (1080-200-170)/2=355. Position 1 then has slotCenterX 85+100+0+177=362 and x=312. The screen
     * width is used, not the view's own width.
     */
    private float calculateX(View view) {
        // A view not in toolViews gets index -1 and falls through to the middle-slot formula.
        int position = toolViews.indexOf(view);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int size = view.getWidth();
        if (position == 0) {
            return 0;
        }

        if (position == toolViews.size() - 1) {
            return width - size;
        }

        int itemSpace = (width / toolViews.size() - size) / 2;
        int spacing = (width - size * 2 - itemSpace * 2) / (toolViews.size() - 2);
        int slotCenterX = itemSpace + size + spacing * (position - 1) + spacing / 2;
        return slotCenterX - size / 2;
    }

    @Override
    public void onShown() {
        // Any open strip is closed so the toolbar reappears with plain icons, and the timer's
        // selected item is made visible again whatever the flash strip's state.
        if (flashToolDetail.isOpened()) {
            closeDetail(ivToolFlash, flashToolDetail, CameraPrefs.isFlashOn());
        }

        if (timerToolDetail.isOpened()) {
            closeDetail(ivToolTimer, timerToolDetail, CameraPrefs.isTimerOn());
        }

        timerToolDetail.setSelectedVisible(true);
    }

    /**
     * Returns to the icon row: it re-enables the others, slides the icon back to its slot, closes
     * the strip and tints the icon by its active state.
     */
    private void closeDetail(ImageView icon, BaseLinearView toolDetail, boolean active) {
        setOthersClickable(icon, true);
        // The end value is the slot position from calculateX, the reverse of openDetail's move to
        // translation 0.
        ViewAnimator.animate(icon)
                    .translationX(0, calculateX(icon))
                    .duration(300).start();
        toolDetail.close();
        int color = active ? R.color.c4 : R.color.c3;
        icon.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    private void openDetail(ImageView icon, BaseLinearView toolDetail) {
        // The tint is removed while the strip is open; closeDetail puts it back.
        icon.clearColorFilter();
        setOthersClickable(icon, false);
        ViewAnimator.animate(icon)
                        .translationX(icon.getX(), 0)
                        .duration(300).start();
        toolDetail.open();
    }

    private void toggleDetail(ImageView view, BaseLinearView toolDetail, boolean active) {
        // When a strip reports neither opened nor closed, as TimerToolDetail does while its alpha
        // is between 0 and 1 mid-fade, the call does nothing.
        if (toolDetail.isOpened()) {
            closeDetail(view, toolDetail, active);
        } else if (toolDetail.isClosed()) {
            openDetail(view, toolDetail);
        }
    }

    private void setOthersClickable(View view, boolean clickable) {
        for (View tool : toolViews) {
            // Icons are matched by id, so the icon whose strip is being toggled keeps its own
            // look.
            if (tool.getId() != view.getId()) {
                // With the front camera the flash icon is left as updateFlashClickable set it.
                if (tool.getId() == ivToolFlash.getId() && !CameraPrefs.isRearFacing()) {
                    continue;
                }
                if (clickable) {
                    ViewAnimUtils.showEnabled(tool);
                } else {
                    ViewAnimUtils.showDimmed(tool);
                }
            }
        }
    }

    public void setCallback(PhotoToolbar.PhotoToolbarCallback callback) {
        this.callback = callback;
    }

    public interface PhotoToolbarCallback {
        void onFlashModeSelected(CameraPrefs.FlashMode mode);
        void onFilterClicked();
        void onSettingClicked();
    }


}
