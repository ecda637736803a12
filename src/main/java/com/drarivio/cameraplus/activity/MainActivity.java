/*
 * Runs the camera screen with two preview paths. Photo and square modes draw through a filter
 * texture view fed by CameraController and FilterHelper. Video, slow-motion and time-lapse modes
 * use a CameraView that is rebuilt on each resume, facing flip and mode change. Capture mode,
 * facing, flash and effect index live in CameraPrefs, which nearly every method reads on the spot,
 * so a pref must be written before the views that depend on it are rebuilt. Mode switches run
 * their camera teardown and setup on a short-lived worker thread and post view changes back to the
 * UI thread, while two cover strips sized from screen width and aspect ratio mask everything
 * outside the preview band.
 */
package com.drarivio.cameraplus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.util.Size;
import com.drarivio.cameraplus.views.CameraBlurCoverView;
import com.drarivio.cameraplus.views.CaptureButton;
import com.drarivio.cameraplus.views.FilterFloatingView;
import com.drarivio.cameraplus.views.FlashFloatingView;
import com.drarivio.cameraplus.views.ModeItemView;
import com.drarivio.cameraplus.views.PhotoToolbar;
import com.drarivio.cameraplus.views.VideoToolbar;
import com.drarivio.cameraplus.views.dialog.ReopenDialog;
import com.drarivio.cameraplus.views.layout.CameraModeSnapScrollView;
import com.drarivio.cameraplus.views.layout.SnapCenterScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.internal.GridLinesLayout;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.CameraController;
import unnamed.CameraPrefs;
import unnamed.CameraPrefs.CaptureMode;
import unnamed.CameraPrefs.FlashMode;
import unnamed.EmailSender;
import unnamed.FilterClickListener;
import unnamed.FilterData;
import unnamed.FilterHelper;
import unnamed.FilterTextureListener;
import unnamed.GalleryItem;
import com.squareup.picasso.Picasso;
import unnamed.AspectTextureView;
import unnamed.MediaUtils;
import unnamed.PremiumFlow;
import unnamed.PremiumState;
import unnamed.PreviewTouchListener;
import unnamed.ShutterSound;
import unnamed.UnlockHelper;
import unnamed.ViewAnimUtils;

/**
 * Implements the callback interfaces of its own views and of the controller, so toolbar, scroll,
 * capture-button, touch and camera events call straight back here; the hookups happen in
 * bindListeners, setupModeList, setupTextureView and, for slow motion only, createCameraView.
 */
public class MainActivity extends AppCompatActivity
    implements FilterClickListener.FilterPickCallback,
        PreviewTouchListener.PreviewTouchCallback,
        CaptureButton.CaptureCallback,
        ModeItemView.ModeClickListener.ModeSelectListener,
        PhotoToolbar.PhotoToolbarCallback,
        VideoToolbar.VideoToolbarListener,
        CameraModeSnapScrollView.ModeCallback,
        SnapCenterScrollView.SnapCallback,
        CameraView.CameraViewCallback,
        CameraController.ControllerCallback {
    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.clPhotoView) RelativeLayout clPhotoView;
    @BindView(R.id.layoutControllerBottomBg) View layoutControllerBottomBg;
    @BindView(R.id.ivRecent) RoundedImageView ivRecent;
    @BindView(R.id.captureButton) CaptureButton captureButton;
    @BindView(R.id.videoToolbar) VideoToolbar videoToolbar;
    @BindView(R.id.photoToolbar) PhotoToolbar photoToolbar;
    @BindView(R.id.layoutControllerTopBg) View layoutControllerTopBg;
    @BindView(R.id.coverView) CameraBlurCoverView coverView;

    @BindView(R.id.layoutOptions) RelativeLayout layoutOptions;
    @BindView(R.id.layoutControllerBottom) RelativeLayout layoutControllerBottom;
    @BindView(R.id.layoutControllerTop) RelativeLayout layoutControllerTop;
    @BindView(R.id.layoutFilters) LinearLayout layoutFilters;
    @BindView(R.id.scrollviewFilter) SnapCenterScrollView scrollviewFilter;
    @BindView(R.id.layoutFilterWrapper) RelativeLayout layoutFilterWrapper;
    @BindView(R.id.viewCoverTop) View viewCoverTop;
    @BindView(R.id.viewCoverBottom) View viewCoverBottom;
    @BindView(R.id.floatingFilter) FilterFloatingView floatingFilter;

    @BindView(R.id.layoutCameras) RelativeLayout layoutCameras;
    @BindView(R.id.layoutModeWrapper) LinearLayout layoutModeWrapper;
    @BindView(R.id.layoutModes) LinearLayout layoutModes;

    @BindView(R.id.scrollviewMode) CameraModeSnapScrollView scrollviewMode;
    @BindView(R.id.floatingFlash) FlashFloatingView floatingFlash;
    @BindView(R.id.mIvVip) AppCompatImageView mIvVip;

    /**
     * Bound dimensions used as pixel sizes: layoutToolHeight is the top offset of the 4:3 preview,
     * and layoutModeHeight and layoutFilterHeight are the two heights layoutOptions switches or
     * animates between when the filter panel opens or closes.
     */
    @BindDimen(R.dimen.bj) int itemModeWidth;
    @BindDimen(R.dimen.bk) int itemModeHeight;
    @BindDimen(R.dimen.bl) int layoutToolHeight;
    @BindDimen(R.dimen.bm) int layoutModeHeight;
    @BindDimen(R.dimen.bn) int layoutFilterHeight;
    @BindView(R.id.ivSwitchCamera)
    ImageView ivSwitchCamera;

    /**
     * Indexed by CaptureMode ordinal in setupModeList, so it needs at least as many entries as
     * CaptureMode has values.
     */
    @BindArray(R.array.a)
    String[] cameraModeArr;

    private Context context;
    private FilterHelper filterHelper;
    /**
     * Read once when the activity is constructed; every preview, grid, flash overlay and cover
     * size below is derived from it, and nothing updates it afterwards.
     */
    private final int screenWidth = MediaUtils.getScreenWidth();
    private CameraView cameraView;
    private AspectTextureView previewTextureView;
    private GridLinesLayout gridLinesLayout;
    /**
     * One ImageView shared by all focus indicators; each show method removes it from clPhotoView
     * before adding it again, so it is never attached twice.
     */
    private ImageView focusView;
    /**
     * Added to every CameraView that createCameraView builds. On open it applies the stored video
     * flash and schedules the 500 ms visibility refresh that shows the right preview and drops the
     * blur cover.
     */
    private final CameraListener cameraListener =
        new CameraListener() {
            @Override
            public void onCameraOpened(@NotNull CameraOptions options) {
                super.onCameraOpened(options);
                applyFlashMode();
                scheduleViewRefresh();
            }

            @Override
            public void onAutoFocusStart(@NonNull PointF point) {
                // Shifting y down by half the indicator size cancels part of the full-size shift
                // in showFocusAt, centering the box on the point: with size 80 and point (300,
                // 400), y passed is 440 and the box lands at (260, 360), spanning 260 to 340 and
                // 360 to 440.
                showFocusAt(focusView, point.x, point.y + (getResources().getDimension(R.dimen.c0) / 2));
            }

            @Override
            public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
                showFocusBriefly(focusView);
            }

            @Override
            public void onVideoTaken(@NotNull VideoResult result) {
                // Stops the on-screen timer, shows a frame of the new clip in the recent-item
                // thumbnail, and scans the file so the media store lists it.
                videoToolbar.stopRecordTimer();
                String path = result.getFile().getPath();
                loadVideoThumbnail(path);
                MediaUtils.scanMediaFile(context, path);
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EmailSender.init(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ag);
        // Views are bound before initAll, which touches toolbars, scroll views and layouts right
        // away.
        ButterKnife.bind(this);
        context = this;
        initAll();
        // Created after initAll, so it exists before any focus callback from the camera or a tap
        // can use it.
        focusView = new ImageView(context);
        UnlockHelper.recordEvent(this, "it_app_exit");
        // Despite its name, this starts the PremiumFlow prompt, passing updateVipState as the
        // callback to run afterwards.
        checkPermissions();
    }

    /**
     * Order matters: capture mode and facing are reset before any camera or ratio is read, and
     * setupTextureView creates filterHelper before setupFilterList builds listeners around it and
     * applyFilterIndex sets its index.
     */
    private void initAll() {
        initSettings();
        initCaptureFlags();
        bindListeners();
        initCameras();
        setupFilterList();
        updateFlashVisibility();
        setupModeList();
        setupBottomLayout();
        updateToolbars();
    }

    /**
     * Stores the size lists in CameraPrefs before createCameraView reads the rear or front video
     * size.
     */
    private void initSettings() {
        CameraPrefs.saveRearPhotoSizes();
        CameraPrefs.saveFrontPhotoSizes();
        CameraPrefs.saveRearVideoSizes();
        CameraPrefs.saveFrontVideoSizes();
        CameraPrefs.savePreviewSize();
    }

    /**
     * Each launch starts from the capture mode and facing that CameraPrefs resets to, not from the
     * previous session.
     */
    private void initCaptureFlags() {
        CameraPrefs.resetCaptureMode();
        CameraPrefs.resetFacing();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        photoToolbar.setCallback(this);
        videoToolbar.setCallback(this);
        scrollviewFilter.setCallback(this);
        captureButton.setCallback(this);
        // Touches on the container and on each CameraView, which gets its own listener in
        // createCameraView, both end in onPreviewTouched or the swipe callbacks.
        layoutCameras.setOnTouchListener(new PreviewTouchListener(this, this));
    }

    private void initCameras() {
        createCameraView();
        setupTextureView();
    }

    /**
     * Releases the current CameraView and builds a fresh one for the saved facing and capture
     * mode. It is always 16:9 at screen
     * width with Y 0. It is created in VIDEO mode for every capture mode. Slow motion needs
     * Camera2; all other modes use Camera1. Only slow motion registers the config-failure callback
     * that leads to onConfigFailed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void createCameraView() {
        releaseCameraView();
        Size size;
        Facing facing;
        if (CameraPrefs.isRearFacing()) {
            size = CameraPrefs.getRearVideoSize();
            facing = Facing.BACK;
        } else {
            size = CameraPrefs.getFrontVideoSize();
            facing = Facing.FRONT;
        }
        CameraEngine.VideoMode videoMode = CameraEngine.VideoMode.NORMAL;
        switch (CameraPrefs.getCaptureMode()) {
            case TIME_LAPSE:
                videoMode = CameraEngine.VideoMode.TIME_LAPSE;
                break;
            case SLOW_MOTION:
                videoMode = CameraEngine.VideoMode.SLOW_MOTION;
                break;
        }
        // Without a saved size for the current facing, the view falls back to 720 by 1280.
        if (size != null) {
            cameraView = new CameraView(this, size.getWidth(), size.getHeight(), videoMode);
        } else {
            cameraView = new CameraView(this, 720, 1280, videoMode);
        }
        cameraView.setExperimental(true);
        switch (CameraPrefs.getCaptureMode()) {
            case VIDEO:
            case TIME_LAPSE:
                if (cameraView != null) {
                    cameraView.setEngine(Engine.CAMERA1);
                }
                break;
            case SLOW_MOTION:
                if (cameraView != null) {
                    cameraView.setEngine(Engine.CAMERA2);
                    cameraView.setCameraViewCallback(this);
                }
                break;
            default:
                if (cameraView != null) {
                    cameraView.setEngine(Engine.CAMERA1);
                }
                break;
        }

        if (cameraView != null) {
            cameraView.setMode(Mode.VIDEO);
            cameraView.addCameraListener(cameraListener);
            cameraView.setFacing(facing);
            cameraView.setPlaySounds(false);
            cameraView.setOnTouchListener(new PreviewTouchListener(this, this));
        }

        // The CameraView frame is fixed to 16:9: on a 1080 px wide screen it is 1080 by 1920 at Y
        // 0, whatever the capture mode.
        final CameraPrefs.AspectRatio cameraRatio = CameraPrefs.AspectRatio.RATIO_16_9;
        final int height = ratioToHeight(cameraRatio);
        final int offsetY = ratioOffsetY(height, cameraRatio);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        if (cameraView != null) {
            cameraView.setY(offsetY);
        }
        // Adding is posted because this method also runs on the mode-switch worker thread;
        // addCameraViewToLayout reads the cameraView field when it runs, not when posted.
        runOnUiThread(() -> addCameraViewToLayout(layoutParams));
    }

    /**
     * Detaches the view from any earlier parent first, since addView throws IllegalStateException
     * for a child that already has one.
     */
    private void addCameraViewToLayout(RelativeLayout.LayoutParams layoutParams) {
        if (cameraView != null) {
            if (cameraView.getParent() != null) {
                ((ViewGroup) cameraView.getParent()).removeView(cameraView);
            }
            layoutCameras.addView(cameraView, layoutParams);
        }
    }

    /**
     * Closes and destroys the camera, then nulls the field right away. The removal is posted for
     * the view just released, not for whatever cameraView holds later.
     */
    private void releaseCameraView() {
        if (cameraView != null) {
            cameraView.close();
            cameraView.destroy();
            CameraView released = cameraView;
            runOnUiThread(() -> removeCameraView(released));
            cameraView = null;
        }
    }

    private void removeCameraView(CameraView released) {
        layoutCameras.removeView(released);
    }

    /**
     * Creates filterHelper and registers this activity with the CameraController singleton, which
     * onDestroy undoes; the texture view is sized once for the mode current at setup.
     */
    private void setupTextureView() {
        filterHelper = new FilterHelper();
        CameraController.instance().addCallback(this);
        previewTextureView = new AspectTextureView(this);
        // The listener binds the main preview surface to the MAIN_PREVIEW slot of filterHelper;
        // once the surface exists it starts the filter preview and lays out the grid, which covers
        // the case where onResume found the texture unavailable.
        previewTextureView.setSurfaceTextureListener(
                new FilterTextureListener(filterHelper, FilterHelper.MAIN_PREVIEW) {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        super.onSurfaceTextureAvailable(surface, width, height);
                        startFilterPreview();
                        showGridLines();
                    }
                });
        // Size and offset follow the mode: on a 1080 px screen PHOTO gives 1080 by 1440 at Y
        // layoutToolHeight, and SQUARE gives 1080 by 1080 at Y 180 plus layoutToolHeight.
        CameraPrefs.AspectRatio cameraRatio = currentRatio();
        int height = ratioToHeight(cameraRatio);
        int offsetY = ratioOffsetY(height, cameraRatio);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        previewTextureView.setY(offsetY);
        layoutCameras.addView(previewTextureView, layoutParams);
    }

    /**
     * Builds the 3x3 grid view on first use and keeps it for later calls.
     */
    private void showGridLines() {
        if (gridLinesLayout == null) {
            gridLinesLayout = new GridLinesLayout(context);
            gridLinesLayout.setGridMode(Grid.DRAW_3X3);
        }
        final CameraPrefs.AspectRatio cameraRatio = currentRatio();
        final int height = ratioToHeight(cameraRatio);
        // The ratio is taken now, but the view change is posted because callers include the worker
        // thread and the texture callback.
        runOnUiThread(() -> updateGridLayout(height, cameraRatio));
    }

    /**
     * Re-adds the grid sized to the preview band when grid lines are on, and takes it out when
     * they are off.
     */
    private void updateGridLayout(int height, CameraPrefs.AspectRatio cameraRatio) {
        if (CameraPrefs.isGridLines()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
            gridLinesLayout.setLayoutParams(layoutParams);
            final int offsetY = ratioOffsetY(height, cameraRatio);
            gridLinesLayout.setY(offsetY);
            // Detaching first lets this run again and again without addView throwing for a child
            // that already has a parent.
            if (gridLinesLayout.getParent() != null) {
                ((ViewGroup) gridLinesLayout.getParent()).removeView(gridLinesLayout);
            }
            layoutCameras.addView(gridLinesLayout);
        } else {
            // Removing a view that is not attached is a no-op, so this is harmless when the grid
            // was never added.
            layoutCameras.removeView(gridLinesLayout);
        }
    }

    /**
     * Builds one 46 dp thumbnail per filter, in filter order, so a child index in layoutFilters
     * equals a filter index.
     */
    private void setupFilterList() {
        for (int i = 0; i < FilterData.filters.size(); i++) {
            final AspectTextureView textureView = new AspectTextureView(this);
            // Each thumbnail renders through filterHelper slot i, and a click reports i to
            // onFilterPicked through FilterClickListener.
            textureView.setSurfaceTextureListener(new FilterTextureListener(filterHelper, i));
            textureView.setOnClickListener(new FilterClickListener(this, i));
            final RelativeLayout layout = new RelativeLayout(this);
            layout.setBackgroundColor(getResources().getColor(android.R.color.black));
            final RelativeLayout.LayoutParams textureViewLP =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            textureViewLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layout.setPadding(MediaUtils.dpToPx(1), 0, MediaUtils.dpToPx(1), 0);
            layout.addView(textureView, textureViewLP);
            layoutFilters.setGravity(Gravity.CENTER_VERTICAL);
            layoutFilters.addView(
                    layout,
                    new LinearLayout.LayoutParams(
                            MediaUtils.dpToPx(46),
                            MediaUtils.dpToPx(61.333332F)));
        }
        // The item width given to the scroll view must match the 46 dp width used above, or its
        // snap positions fall between thumbnails.
        scrollviewFilter.setItemWidth(MediaUtils.dpToPx(46));
        scrollviewFilter.addPaddingViews(layoutFilters);
        // Restores the saved effect into filterHelper and the toolbar icon after the list exists.
        applyFilterIndex();
    }

    /**
     * Video, slow-motion and time-lapse read the video flash pref and the photo modes read the
     * photo flash pref; the floating flash indicator shows only when that flag is on and the rear
     * camera is active, so the front camera always hides it.
     */
    private void updateFlashVisibility() {
        boolean flashOn =
            (CameraPrefs.getCaptureMode() == CaptureMode.VIDEO
                    || CameraPrefs.getCaptureMode() == CaptureMode.SLOW_MOTION
                    || CameraPrefs.getCaptureMode() == CaptureMode.TIME_LAPSE)
                ? CameraPrefs.isVideoFlashOn()
                : CameraPrefs.isFlashOn();
        floatingFlash.setShown(flashOn && CameraPrefs.isRearFacing());
    }

    /**
     * Adds one item per CaptureMode in ordinal order, so an item position equals a mode ordinal;
     * switchMode and snapToPosition both rely on that.
     */
    private void setupModeList() {
        for (int i = 0; i < CameraPrefs.CaptureMode.values().length; i++) {
            // Each label comes from cameraModeArr at the same index as the mode ordinal.
            final String mode = cameraModeArr[i];
            final ModeItemView mode_view = new ModeItemView(this, mode);
            mode_view.setOnClickListener(new ModeItemView.ModeClickListener(this, i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemModeWidth, itemModeHeight);
            layoutModes.addView(mode_view, lp);
        }
        scrollviewMode.setModeCallback(this);
        scrollviewMode.setWrapperLayout(layoutModes);
        scrollviewMode.setItemWidth(itemModeWidth);
        scrollviewMode.addPaddingViews(layoutModes);
        // Snapping waits for the first layout, when the scroll view has a width; the listener
        // removes itself so it snaps only once.
        scrollviewMode
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                scrollviewMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                scrollviewMode.snapToPosition(CameraPrefs.getCaptureMode().ordinal());
                            }
                        });
    }

    /**
     * Sizes the bottom controls, then places the cover strips without animation for the starting
     * mode.
     */
    private void setupBottomLayout() {
        updateBottomHeight();
        updateCoverAnimated(false);
    }

    /**
     * SQUARE and PHOTO show the photo toolbar; every other mode shows the video toolbar with its
     * flash icon.
     */
    private void updateToolbars() {
        if (CameraPrefs.getCaptureMode() == CaptureMode.SQUARE
                || CameraPrefs.getCaptureMode() == CaptureMode.PHOTO) {
            photoToolbar.show();
            photoToolbar.onShown();
            videoToolbar.hide();
        } else {
            photoToolbar.hide();
            videoToolbar.show();
            videoToolbar.showFlashIcon();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    /**
     * Immersive sticky full screen; it is re-applied on each focus change and on resume so the
     * bars hide again after the user reveals them.
     */
    private void hideSystemUi() {
        Window window = getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            if (decor != null) {
                int uiOptions =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decor.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Removes the shared view, offsets it up and left by the indicator size from the given point,
     * and adds it back to clPhotoView.
     */
    private void showFocusAt(final ImageView image, final float x, final float y) {
        clPhotoView.removeView(image);
        float tempX = x - (getResources().getDimension(R.dimen.c0) / 2);
        float tempY = y - getResources().getDimension(R.dimen.c0);
        image.setX(tempX);
        image.setY(tempY);
        // With the rear camera the indicator just disappears after 2500 ms; with the front camera
        // it disappears after 1500 ms and, when touch capture is on, a capture follows through
        // captureWithTimer.
        if (CameraPrefs.isRearFacing()) {
            image.setBackground(context.getDrawable(R.drawable.bt));
            clPhotoView.postDelayed(
                    () -> removeFocusViewOnly(image), 2500L);
        } else {
            image.setBackground(context.getDrawable(R.drawable.bu));
            clPhotoView.postDelayed(
                    () -> removeFocusAndCapture(image), 1500L);
        }
        image.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.c0),
                        (int) getResources().getDimension(R.dimen.c0)));
        clPhotoView.addView(image);
    }

    private void removeFocusViewOnly(ImageView fv) {
        clPhotoView.removeView(fv);
    }

    private void removeFocusAndCapture(ImageView fv) {
        clPhotoView.removeView(fv);
        if (CameraPrefs.isTouchCapture()) {
            captureWithTimer();
        }
    }

    /**
     * Keeps the position set by showFocusAt, switches to the bu drawable and removes the view
     * after 1500 ms.
     */
    private void showFocusBriefly(final ImageView image) {
        clPhotoView.removeView(image);
        image.setBackground(context.getDrawable(R.drawable.bu));
        clPhotoView.addView(image);
        clPhotoView.postDelayed(
                () -> hideFocusView(image), 1500L);
    }

    private void hideFocusView(ImageView fv) {
        clPhotoView.removeView(fv);
    }

    /**
     * Counterpart of stopFilterPreview; each facing change and each switch back to a photo mode
     * stops and then restarts the filter this way.
     */
    private void startFilterPreview() {
        if (filterHelper != null) {
            filterHelper.resume();
            filterHelper.attach(context);
        }
    }

    /**
     * Pauses and clears the filter pipeline and releases its renderer, so startFilterPreview must
     * run before filtered frames appear again.
     */
    private void stopFilterPreview() {
        if (filterHelper != null) {
            filterHelper.pause();
            filterHelper.clear();
            filterHelper.getRenderer().release();
        }
    }

    /**
     * Refreshes the lock on the capture button and hides the premium badge for premium users;
     * PremiumFlow calls this back once its flow ends.
     */
    private void updateVipState() {
        captureButton.updateLockIcon();
        mIvVip.setVisibility(PremiumState.isPremium(context) ? View.GONE : View.VISIBLE);
    }

    /**
     * onPause released the camera, so each resume builds a new CameraView; the recent-item
     * thumbnail loads after ivRecent has been laid out.
     */
    @Override
    public void onResume() {
        super.onResume();
        ivRecent
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ivRecent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Only the first item returned is shown; an empty list or an empty
                                // path hides the thumbnail.
                                final ArrayList<GalleryItem> items = MediaUtils.loadGalleryItems(MainActivity.this);
                                if (!items.isEmpty()) {
                                    final String galleryPath = items.get(0).getPath();
                                    if (!TextUtils.isEmpty(galleryPath)) {
                                        // JPEG paths load directly; any other path is treated as
                                        // video and a frame is extracted first.
                                        if (MediaUtils.isJpegFile(galleryPath)) {
                                            showRecentThumbnail(galleryPath);
                                        } else {
                                            loadVideoThumbnail(galleryPath);
                                        }
                                    } else {
                                        ivRecent.setVisibility(View.GONE);
                                    }
                                } else {
                                    ivRecent.setVisibility(View.GONE);
                                }
                            }
                        });
        updateVipState();
        hideSystemUi();
        // Built in every mode, but only the video modes open it here.
        createCameraView();
        if (CameraPrefs.getCaptureMode() == CaptureMode.PHOTO
                || CameraPrefs.getCaptureMode() == CaptureMode.SQUARE) {
            // In photo modes the filter starts here only when the surface already exists;
            // otherwise the texture listener starts it once the surface arrives.
            if (previewTextureView.isAvailable()) {
                startFilterPreview();
                showGridLines();
            }
        } else {
            if (cameraView != null) {
                cameraView.open();
            }
            videoToolbar.updateRecordInfo();
        }
    }

    /**
     * The filter stops before the camera is released, and the CameraView is released in every
     * mode.
     */
    @Override
    public void onPause() {
        if (CameraPrefs.getCaptureMode() == CaptureMode.PHOTO
                || CameraPrefs.getCaptureMode() == CaptureMode.SQUARE) {
            stopFilterPreview();
        }
        // Releasing here is what makes onResume rebuild the camera.
        releaseCameraView();
        super.onPause();
    }

    /**
     * Grabs a frame from the filtered texture when isFilter is set and it exists, or else from the
     * CameraView; the bitmap may be null when neither gives one.
     */
    private void captureSnapshotCover(boolean isFilter, boolean rotated, boolean isFrontCamera) {
        Bitmap bitmap = null;
        if (isFilter && previewTextureView != null) {
            bitmap = previewTextureView.getBitmap();
        } else if (cameraView != null) {
            bitmap = cameraView.getCameraPreviewBitmap();
        }
        final Bitmap captureBitmap = bitmap;
        // The blurred frame covers the preview while the camera is rebuilt;
        // refreshPreviewVisibility hides it again.
        runOnUiThread(() -> showCoverBitmap(captureBitmap, rotated, isFrontCamera));
    }

    private void showCoverBitmap(Bitmap bitmap, boolean rotated, boolean isFrontCamera) {
        coverView.showBlur(bitmap);
        if (rotated) {
            coverView.animateRotation(isFrontCamera);
        }
    }

    private void showCover(boolean isFilter) {
        captureSnapshotCover(isFilter, false, false);
    }

    /**
     * The facing pref flips first because createCameraView, updateFlashVisibility and the cover
     * rotation all read it.
     */
    @OnClick
    public void switchCamera() {
        ViewAnimUtils.animateTap(ivSwitchCamera);
        // Rear becomes front and front becomes rear, as a Camera.CameraInfo facing constant.
        int newFacing = CameraPrefs.isRearFacing()
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        CameraPrefs.setFacing(newFacing);
        updateFlashVisibility();
        if (CameraPrefs.getCaptureMode() == CaptureMode.VIDEO ||
                CameraPrefs.getCaptureMode() == CaptureMode.SLOW_MOTION ||
                CameraPrefs.getCaptureMode() == CaptureMode.TIME_LAPSE) {
            videoToolbar.showFlashIcon();
            videoToolbar.onShown();
            // Video modes rebuild the whole CameraView for the new facing; the rotation argument
            // is the rear-facing flag read after the flip.
            captureSnapshotCover(false, true, CameraPrefs.isRearFacing());
            releaseCameraView();
            createCameraView();
            if (cameraView != null) {
                cameraView.open();
            }
            videoToolbar.updateRecordInfo();
        } else {
            stopFilterPreview();
            if (cameraView != null) {
                // Photo modes keep the existing CameraView and only change its facing, with the
                // filter stopped around it and the old focus indicator removed.
                cameraView.updateFacing(newFacing);
            }
            photoToolbar.updateFlashClickable();
            photoToolbar.onShown();
            clPhotoView.removeView(this.focusView);
            captureSnapshotCover(true, true, CameraPrefs.isRearFacing());
            startFilterPreview();
        }
    }

    /**
     * Hops to the UI thread first because postViewRefresh builds a Handler with no looper
     * argument, which binds to the calling thread's looper.
     */
    private void scheduleViewRefresh() {
        runOnUiThread(this::postViewRefresh);
    }

    private void postViewRefresh() {
        // The 500 ms delay gives the newly opened preview time to produce frames before the cover
        // is lifted.
        new Handler().postDelayed(this::refreshPreviewVisibility, 500);
    }

    /**
     * Shows exactly one preview per mode, the CameraView for video modes and the filtered texture
     * for photo modes, then resets the cover strips and hides the blur.
     */
    private void refreshPreviewVisibility() {
        boolean isVideoMode =
            CameraPrefs.getCaptureMode() == CaptureMode.VIDEO
                    || CameraPrefs.getCaptureMode() == CaptureMode.SLOW_MOTION
                    || CameraPrefs.getCaptureMode() == CaptureMode.TIME_LAPSE;
        previewTextureView.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        if (cameraView != null) {
            cameraView.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        }
        updateCoverAnimated(false);
        coverView.hideBlur();
    }

    /**
     * Applies the video flash pref to a newly opened CameraView; photo flash goes through
     * CameraController in onFlashModeSelected.
     */
    private void applyFlashMode() {
        if (cameraView != null) {
            cameraView.setFlash(flashModeToFlash(CameraPrefs.getVideoFlashMode()));
        }
    }

    /**
     * Photo path: the mode is turned into a setting string and handed to CameraController.
     */
    @Override
    public void onFlashModeSelected(FlashMode mode) {
        updateFlashVisibility();
        String flashSetting = CameraPrefs.flashModeToString(mode);
        CameraController.instance().setFlashMode(context, flashSetting);
    }

    @Override
    public void onFilterClicked() {
        if (!isFilterPanelShown()) {
            showFilterPanel();
        } else {
            hideFilterPanel();
        }
    }

    /**
     * ON maps to TORCH, so the light stays lit through a recording; FLASH_MODE_AUTO maps to AUTO
     * and every other value to OFF.
     */
    private Flash flashModeToFlash(FlashMode mode) {
        switch (mode) {
            case FLASH_MODE_AUTO:
                return Flash.AUTO;
            case FLASH_MODE_ON:
                return Flash.TORCH;
            default:
                return Flash.OFF;
        }
    }

    /**
     * Video path: the new mode goes straight to the current CameraView, if one exists.
     */
    @Override
    public void onFlashModeChanged(FlashMode mode) {
        updateFlashVisibility();
        if (cameraView != null) {
            cameraView.setFlash(flashModeToFlash(mode));
        }
    }

    @Override
    public void onSettingClicked() {
        startActivity(new Intent(this, SettingNewActivity.class));
    }

    private void quitThread(HandlerThread handlerThread, Handler handler) {
        try {
            // quitSafely lets the messages already queued, including the task now running, finish
            // before the looper stops.
            handlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQUARE gives 1:1, PHOTO gives 4:3, and every video mode gives 16:9.
     */
    private CameraPrefs.AspectRatio currentRatio() {
        CameraPrefs.CaptureMode mode = CameraPrefs.getCaptureMode();
        if (mode == CameraPrefs.CaptureMode.SQUARE) return CameraPrefs.AspectRatio.RATIO_1_1;
        if (mode == CameraPrefs.CaptureMode.PHOTO) return CameraPrefs.AspectRatio.RATIO_4_3;
        return CameraPrefs.AspectRatio.RATIO_16_9;
    }

    /**
     * Integer math on screen width: for 1080 px, 1:1 gives 1080, 16:9 gives 1920, and 4:3 or any
     * other ratio gives 1440.
     */
    private int ratioToHeight(CameraPrefs.AspectRatio ratio) {
        switch (ratio) {
            case RATIO_1_1:
                return screenWidth;
            case RATIO_16_9:
                return screenWidth * 16 / 9;
            default:
                return screenWidth * 4 / 3;
        }
    }

    /**
     * 16:9 starts at the top, 4:3 sits just below the toolbar, and 1:1 is centered in the 4:3
     * band.
     */
    private int ratioOffsetY(int height, CameraPrefs.AspectRatio ratio) {
        if (ratio == CameraPrefs.AspectRatio.RATIO_1_1) {
            // For width 1080 the square is 1080 tall inside a 1440 band, so it starts (1440 -
            // 1080) / 2 = 180 px below layoutToolHeight.
            return ((screenWidth * 4 / 3) - height) / 2 + layoutToolHeight;
        } else if (ratio == CameraPrefs.AspectRatio.RATIO_16_9) {
            return 0;
        } else {
            return layoutToolHeight;
        }
    }

    /**
     * The bottom controls get what remains after three quarters of the screen height, the toolbar
     * and the mode strip: a 2400 px screen with a 150 px toolbar and a 100 px strip gives 2400 -
     * 1800 - 150 - 100 = 350.
     */
    private void updateBottomHeight() {
        int heightRemain =
            MediaUtils.getScreenHeight() - MediaUtils.getScreenHeight() * 3 / 4 - layoutToolHeight - layoutModeHeight;
        ViewGroup.LayoutParams layoutParams = layoutControllerBottom.getLayoutParams();
        layoutParams.height = heightRemain;
        layoutControllerBottom.setLayoutParams(layoutParams);
    }

    /**
     * The top strip is as tall as the preview offset and the bottom strip starts at offset plus
     * preview height, so only the preview band stays visible; in PHOTO with a 150 px toolbar on a
     * 1080 px screen the values are 150 and 1590.
     */
    private void updateCoverAnimated(boolean animated) {
        CameraPrefs.AspectRatio ratio = currentRatio();
        final float previewHeight = ratioToHeight(ratio);
        final float targetCoverHeight = ratioOffsetY((int) previewHeight, ratio);

        final RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) viewCoverTop.getLayoutParams();
        final RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) viewCoverBottom.getLayoutParams();

        // The blur cover gets the same geometry first, so a frozen frame lines up with the new
        // band.
        coverView.setBlurGeometry((int) previewHeight, (int) targetCoverHeight);

        // Without animation the strips jump to their targets; animated calls go from the current
        // values over 200 ms, and afterwards scheduleCoverRestore lays out the grid again.
        if (!animated) {
            topParams.height = (int) targetCoverHeight;
            viewCoverTop.setLayoutParams(topParams);

            bottomParams.topMargin = (int) (targetCoverHeight + previewHeight);
            viewCoverBottom.setLayoutParams(bottomParams);
            return;
        }

        // The starting values are read from the live layout params, so an animation begins
        // wherever the strips are now.
        final float minH = topParams.height;
        final float maxH = targetCoverHeight;
        final float minTM = bottomParams.topMargin;
        ViewAnimator.animate(viewCoverTop).custom((view, value) ->
            updateCoverFrame(topParams, minH, maxH, previewHeight, bottomParams, minTM, view, value), 0f, 1f)
                .onStop(this::scheduleCoverRestore).duration(200L).start();
    }

    private void updateCoverFrame(RelativeLayout.LayoutParams params, float minH, float maxH, float previewHeight,
            RelativeLayout.LayoutParams bottomParams, float minTM, View view, float value) {
        // Linear interpolation over value 0 to 1: from 0 to 150, value 0.5 gives a height of 75.
        params.height = (int) (minH + (maxH - minH) * value);
        viewCoverTop.setLayoutParams(params);
        // The bottom margin interpolates toward previewHeight + maxH, the bottom edge of the
        // preview.
        bottomParams.topMargin = (int) (minTM + ((previewHeight + maxH) - minTM) * value);
        viewCoverBottom.setLayoutParams(bottomParams);
    }

    /**
     * Waits 300 ms after the cover animation before laying out the grid for the new ratio.
     */
    private void scheduleCoverRestore() {
        viewCoverTop.postDelayed(this::restorePreview, 300L);
    }

    private void restorePreview() {
        showGridLines();
    }

    /**
     * Index 0 counts as no filter, so the toolbar filter icon is active for any other index.
     */
    private void applyFilterIndex() {
        final int filterIndex = CameraPrefs.getPhotoEffectIndex();
        filterHelper.setFilterIndex(filterIndex);
        photoToolbar.setFilterActive(filterIndex != 0);
    }

    /**
     * Validates the index, saves the new mode, updates the views that depend on it on the calling
     * thread, then moves the camera teardown and setup to a fresh worker thread.
     */
    private void switchMode(int targetIndex) {
        // Out-of-range indexes are ignored, so stepping past the first or last mode with a swipe
        // does nothing: ordinal 0 minus 1 gives -1 and returns here.
        if (targetIndex < 0 || targetIndex >= CameraPrefs.CaptureMode.values().length) return;
        CameraPrefs.CaptureMode oldMode = CameraPrefs.getCaptureMode();
        final CameraPrefs.CaptureMode newMode = CameraPrefs.CaptureMode.values()[targetIndex];

        // Re-selecting the current mode returns early, so duplicate reports from a tap and a
        // scroll do not rebuild the camera.
        if (oldMode == newMode) return;
        // Saved before anything else because the toolbars, flash indicator, covers and camera
        // setup all read the mode from CameraPrefs.
        CameraPrefs.setCaptureMode(newMode);

        updateToolbars();
        photoToolbar.updateFlashClickable();
        updateFlashVisibility();
        applyFilterIndex();

        scrollviewMode.snapToPosition(targetIndex);
        captureButton.updateButtonForMode();

        // A new HandlerThread per switch keeps camera close and open off the UI thread; the task
        // quits its own thread when it ends.
        HandlerThread handlerThread = new HandlerThread("SW");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> onModeSwitchBackground(oldMode, newMode, handlerThread, handler));
    }

    // Runs on the mode-switch worker thread; UI changes are posted back to the main thread.
    private void onModeSwitchBackground(CameraPrefs.CaptureMode oldMode, CameraPrefs.CaptureMode newMode,
            HandlerThread handlerThread, Handler handler) {
        // Leaving any video mode: a CameraView frame becomes the cover, then that view is
        // released, which also handles video-to-video changes such as VIDEO to TIME_LAPSE.
        if (oldMode == CaptureMode.VIDEO
                || oldMode == CaptureMode.SLOW_MOTION
                || oldMode == CaptureMode.TIME_LAPSE) {
            showCover(false);
            releaseCameraView();
        } else if ((oldMode == CaptureMode.PHOTO || oldMode == CaptureMode.SQUARE)
                && (newMode == CaptureMode.VIDEO
                        || newMode == CaptureMode.SLOW_MOTION
                        || newMode == CaptureMode.TIME_LAPSE)) {
            // Photo or square to a video mode: the filtered frame becomes the cover and the filter
            // stops; PHOTO to SQUARE and back matches neither branch, so the filter keeps running.
            showCover(true);
            stopFilterPreview();
        }

        // Any video mode gets a new CameraView with the engine and video mode that
        // createCameraView picks, after the record info is refreshed and the grid removed on the
        // UI thread.
        if (newMode == CaptureMode.VIDEO
                || newMode == CaptureMode.SLOW_MOTION
                || newMode == CaptureMode.TIME_LAPSE) {
            runOnUiThread(this::resetVideoUi);
            createCameraView();
            if (cameraView != null) {
                cameraView.open();
            }
        } else if (newMode == CaptureMode.PHOTO || newMode == CaptureMode.SQUARE) {
            // Tells the controller whether photo output is square.
            CameraController.instance().setSquareMode(newMode == CaptureMode.SQUARE);
            // The filter restarts only when arriving from a video mode, since a switch between
            // PHOTO and SQUARE never stopped it.
            if (oldMode == CaptureMode.VIDEO
                    || oldMode == CaptureMode.SLOW_MOTION
                    || oldMode == CaptureMode.TIME_LAPSE) {
                if (previewTextureView != null) {
                    runOnUiThread(this::showTextureView);
                }
                showGridLines();
                photoToolbar.setFilterActive(
                        newMode == CaptureMode.SQUARE
                                ? CameraPrefs.hasSquareEffect()
                                : CameraPrefs.hasPhotoEffect());
                filterHelper.setFilterIndex(CameraPrefs.getPhotoEffectIndex());
                startFilterPreview();
            }
            // Animates the cover strips to the new ratio on the UI thread, for example from the
            // 4:3 band to the centered square.
            runOnUiThread(this::refreshPhotoCover);
        }

        // Quits the handler thread once this last task ends. Any exception is only logged.
        quitThread(handlerThread, handler);
    }

    private void resetVideoUi() {
        if (videoToolbar != null) {
            videoToolbar.updateRecordInfo();
            layoutCameras.removeView(gridLinesLayout);
        }
    }

    private void showTextureView() {
        previewTextureView.setVisibility(View.VISIBLE);
    }

    private void refreshPhotoCover() {
        updateCoverAnimated(true);
    }

    /**
     * Taps and scroll snaps both route to switchMode, whose same-mode check drops the repeat when
     * both fire for one position.
     */
    @Override
    public void onModeSelected(int position) {
        switchMode(position);
    }

    @Override
    public void onModeChanged(int position) {
        switchMode(position);
    }

    /**
     * Out-of-range indexes are ignored. Swipes in onSnapped scroll smoothly and taps in
     * onFilterPicked snap straight to the item; either way the index goes to filterHelper, the
     * prefs and the floating name.
     */
    private void selectFilter(int targetIndex, boolean smooth) {
        if (targetIndex < 0 || targetIndex >= FilterData.filters.size()) return;
        if (smooth) scrollviewFilter.scrollToPosition(targetIndex);
        else scrollviewFilter.snapToPosition(targetIndex);
        if (filterHelper != null) filterHelper.setFilterIndex(targetIndex);
        // Only PHOTO writes the photo effect; every other mode writes the square effect.
        if (CameraPrefs.getCaptureMode() == CaptureMode.PHOTO) {
            CameraPrefs.setPhotoEffect(FilterData.filters.get(targetIndex));
        } else {
            CameraPrefs.setSquareEffect(FilterData.filters.get(targetIndex));
        }
        photoToolbar.setFilterActive(targetIndex != 0);
        floatingFilter.setFilterName(targetIndex);
    }

    @Override
    public void onSnapped(int position) {
        selectFilter(position, true);
    }

    @Override
    public void onFilterPicked(int position) {
        selectFilter(position, false);
    }

    /**
     * Does nothing while the gallery has no items.
     */
    @OnClick
    public void onIvCoverClicked() {
        if (!MediaUtils.loadGalleryItems(this).isEmpty()) {
            ViewAnimUtils.animateTap(ivRecent);
            startActivity(new Intent(this, GalleryActivity.class));
            startActivity(new Intent(this, DetailGalleryActivity.class));
        }
    }

    @Override
    public void onPhotoTaken() {
        captureWithTimer();
    }

    /**
     * TIMER_MODE_OFF captures at once; otherwise captureNow is posted on the main looper after
     * timerDelayMillis, which gives 3000 ms for TIMER_MODE_3S and 10000 ms for every other timer
     * mode.
     */
    private void captureWithTimer() {
        final CameraPrefs.TimerMode timerMode = CameraPrefs.getTimerMode();
        if (timerMode == CameraPrefs.TimerMode.TIMER_MODE_OFF) {
            captureNow();
        } else {
            Handler uiHandler = new Handler(getMainLooper());
            int delayed = timerDelayMillis(timerMode);
            uiHandler.postDelayed(this::captureNow, delayed);
        }
    }

    /**
     * The flash overlay starts before the picture is requested, and the controller hands the
     * picture to saveCapturedBitmap.
     */
    private void captureNow() {
        try {
            showCaptureFlash();
            CameraController.instance().takePicture(cameraBitmap -> saveCapturedBitmap(cameraBitmap), null);
        } catch (Exception e) {
            // Only exceptions thrown by the calls above become the toast, and no toast is shown
            // while the activity is finishing.
            if (!isFinishing()) {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                                context,
                                                "Capture failed. Please try again!",
                                                Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            }
        }
    }

    private void saveCapturedBitmap(Bitmap bitmap) {
        // A null bitmap is treated as a failed capture and shown as a toast.
        if (bitmap != null) {
            // Shutter sound is optional and a failure to play it is only logged, so it never
            // blocks the save.
            if (CameraPrefs.isCaptureSound()) {
                try {
                    ShutterSound.playShutterSound(context);
                } catch (Exception e) {
                    Log.d(TAG, "#playShutterSound: " + e.getMessage());
                }
            }
            // The picture is written once, through the controller with the filter suffix; its path
            // is used for the thumbnail and the media scan.
            String outputSuffix = FilterData.filterSuffix(CameraPrefs.getPhotoEffectIndex());
            String imagePath = CameraController.instance().savePicture(bitmap, outputSuffix, 1.0f);
            showRecentThumbnail(imagePath);
            MediaUtils.scanMediaFile(context, imagePath);
        } else if (!isFinishing()) {
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                            context,
                                            "Capture failed. Please try again!",
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
        }
    }

    /**
     * Lays a colored overlay exactly over the preview band and fades it from opaque to clear over
     * 300 ms.
     */
    private void showCaptureFlash() {
        CameraPrefs.AspectRatio cameraRatio = currentRatio();
        int height = ratioToHeight(cameraRatio);
        int offsetY = ratioOffsetY(height, cameraRatio);
        final AppCompatImageView captureImageView = new AppCompatImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        captureImageView.setY(offsetY);
        // The overlay is added when the animation starts and removed when it stops, so it exists
        // only while it fades.
        ViewAnimator.animate(captureImageView)
                .alpha(1f, 0f)
                .interpolator(new DecelerateInterpolator())
                .duration(300)
                .onStart(
                        new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                captureImageView.setBackgroundColor(getResources().getColor(R.color.a4));
                                layoutCameras.addView(captureImageView, layoutParams);
                            }
                        })
                .onStop(
                        new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                layoutCameras.removeView(captureImageView);
                            }
                        })
                .start();
    }

    /**
     * A null path is ignored, which covers a failed video frame save.
     */
    private void showRecentThumbnail(String imagePath) {
        if (imagePath != null) {
            Uri image_uri = Uri.fromFile(new File(imagePath));
            // Posted to ivRecent so the Picasso load and the visibility change run on the UI
            // thread, which lets onVideoTaken and save callbacks call this from any thread.
            ivRecent.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Picasso.with(context)
                                    .load(image_uri)
                                    .resize(MediaUtils.dpToPx(50), MediaUtils.dpToPx(50))
                                    .centerCrop()
                                    .into(ivRecent);
                            ivRecent.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * The extracted frame may be null, for example for a file it cannot decode, and then the
     * thumbnail stays as it was; a frame is written to a cache file because showRecentThumbnail
     * loads from a path.
     */
    private void loadVideoThumbnail(String videoPath) {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb != null) {
            final String path = MediaUtils.saveCacheImage(thumb, context);
            showRecentThumbnail(path);
        }
    }

    /**
     * Any mode other than TIMER_MODE_3S, including TIMER_MODE_OFF if passed, gives 10000.
     */
    private int timerDelayMillis(CameraPrefs.TimerMode mode) {
        return (mode == CameraPrefs.TimerMode.TIMER_MODE_3S) ? 3000 : 10000;
    }

    /**
     * Each recording goes to a new path from MediaUtils, and the start beep plays after takeVideo
     * when capture sound is on.
     */
    private void startVideoRecording() {
        if (cameraView != null) {
            String videoPath = MediaUtils.newVideoPath(context);
            File fileOutput = new File(videoPath);
            cameraView.takeVideo(fileOutput);
            if (CameraPrefs.isCaptureSound()) {
                try {
                    ShutterSound.playBeepSound(context);
                } catch (Exception e) {
                    Log.e(TAG, "#playStartRecordSound: " + e.getMessage());
                }
            }
        }
        // The timer and control fade-outs run even when no CameraView exists.
        videoToolbar.startRecordTimer();

        ViewAnimUtils.fadeOut(layoutControllerBottomBg);
        ViewAnimUtils.fadeOut(layoutOptions);
        ViewAnimUtils.fadeOut(ivRecent);
        ViewAnimUtils.fadeOut(ivSwitchCamera);
    }

    /**
     * Stops recording and plays the stop sound; the finished file arrives later in onVideoTaken,
     * which also stops the timer.
     */
    private void stopVideoRecording() {
        if (cameraView != null) {
            cameraView.stopVideo();
            if (CameraPrefs.isCaptureSound()) {
                try {
                    ShutterSound.playCountdownSound(context);
                } catch (Exception e) {
                    Log.e(TAG, "#playStopRecordSound: " + e.getMessage());
                }
            }
        }
        videoToolbar.stopRecordTimer();

        ViewAnimUtils.fadeIn(ivRecent);
        ViewAnimUtils.fadeIn(ivSwitchCamera);
        ViewAnimUtils.fadeIn(layoutOptions);
        ViewAnimUtils.fadeIn(layoutControllerBottomBg);
    }

    @Override
    public void onRecordStart() {
        startVideoRecording();
    }

    @Override
    public void onRecordStop() {
        stopVideoRecording();
    }

    /**
     * SLOW_MOTION and TIME_LAPSE get their own content strings for the premium prompt; any other
     * mode gets rw_vip.
     */
    @Override
    public void onPremiumModeRequested(CaptureMode mode) {
        String iconSource = "rw_vip";
        if (mode == CaptureMode.SLOW_MOTION) iconSource = "rw_slow";
        else if (mode == CaptureMode.TIME_LAPSE) iconSource = "rw_timelapse";
        checkPermissionAndRun(iconSource);
    }

    /**
     * Visibility of the filter wrapper is the only record of whether the panel is open.
     */
    private boolean isFilterPanelShown() {
        return layoutFilterWrapper.getVisibility() == View.VISIBLE;
    }

    /**
     * Replaces the mode strip with the filter strip; the early return makes repeat calls do
     * nothing.
     */
    private void showFilterPanel() {
        if (isFilterPanelShown()) return;
        photoToolbar.onShown();
        filterHelper.setFilterEnabled(true);
        int activeIndex = CameraPrefs.getPhotoEffectIndex();
        floatingFilter.setFilterName(activeIndex);
        layoutFilterWrapper.setVisibility(View.VISIBLE);
        layoutModeWrapper.setVisibility(View.GONE);
        applyFilterIndex();
        scrollviewFilter
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                scrollviewFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                scrollviewFilter.scrollToPosition(CameraPrefs.getPhotoEffectIndex());
                            }
                        });
        // PHOTO animates layoutOptions from mode height to filter height while raising the preview
        // by the growth; SQUARE sets the final height at once and leaves the preview where it is.
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.PHOTO) {
            final int topMargin = ((RelativeLayout.LayoutParams) layoutCameras.getLayoutParams()).topMargin;
            ViewAnimator.animate(layoutOptions)
                    .custom((view, value) -> animateOptionsHeight(topMargin, view, value), layoutModeHeight,
                            layoutFilterHeight)
                    .duration(200).onStart(this::tintCoverTopLight).start();
        } else if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SQUARE) {
            // Sets the height on the existing params object without calling setLayoutParams.
            layoutOptions.getLayoutParams().height = layoutFilterHeight;
        }
    }

    /**
     * Grows layoutOptions and lifts layoutCameras by the same amount: with mode height 100, filter
     * height 180 and top margin 0, the end value 180 puts the cameras at Y -80.
     */
    private void animateOptionsHeight(int topMargin, View view, float value) {
        ViewGroup.LayoutParams params = layoutOptions.getLayoutParams();
        params.height = (int) value;
        layoutOptions.setLayoutParams(params);
        float movedHeight = value - layoutModeHeight;
        layoutCameras.setY(topMargin - movedHeight);
    }

    /**
     * getColor(int) on Context needs API 23, so older devices keep the current tint.
     */
    private void tintCoverTopLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewCoverTop.setBackgroundColor(getColor(R.color.c1));
        }
    }

    /**
     * Reverses showFilterPanel: turns the filter off in filterHelper, hides the floating name and
     * brings the mode strip back; the early return makes repeat calls do nothing.
     */
    private void hideFilterPanel() {
        if (!isFilterPanelShown()) return;
        photoToolbar.onShown();
        filterHelper.setFilterEnabled(false);
        floatingFilter.hideView();
        layoutFilterWrapper.setVisibility(View.GONE);
        layoutModeWrapper.setVisibility(View.VISIBLE);
        // PHOTO animates back from filter height to mode height and restores the dark top tint
        // when done; SQUARE sets the height at once.
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.PHOTO) {
            ViewAnimator.animate(layoutOptions)
                    .custom((view, value) -> animateOptionsBottom(view, value), layoutFilterHeight, layoutModeHeight)
                    .duration(200).onStop(this::tintCoverTopDark).start();
        } else if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SQUARE) {
            layoutOptions.getLayoutParams().height = layoutModeHeight;
        }
    }

    /**
     * Mirrors animateOptionsHeight in reverse, measuring from layoutModeHeight, but sets an
     * absolute Y rather than subtracting from the saved top margin.
     */
    private void animateOptionsBottom(View view, float value) {
        ViewGroup.LayoutParams params = layoutOptions.getLayoutParams();
        params.height = (int) value;
        layoutOptions.setLayoutParams(params);
        // With the same heights, value 180 gives Y -80 and value 100 gives Y 0, the unshifted
        // position.
        float movedHeight = layoutModeHeight - value;
        layoutCameras.setY(movedHeight);
    }

    private void tintCoverTopDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewCoverTop.setBackgroundColor(getColor(R.color.a4));
        }
    }

    /**
     * Swipes are ignored while a video is recording; with the filter panel open they step filters,
     * otherwise they step capture modes, and the range checks in selectFilter and switchMode
     * handle the ends.
     */
    @Override
    public void selectPreviousMode() {
        if (cameraView != null && cameraView.isTakingVideo()) return;
        if (isFilterPanelShown()) {
            int prevIndex = scrollviewFilter.getActivePosition() - 1;
            selectFilter(prevIndex, false);
        } else {
            int prevIndex = CameraPrefs.getCaptureMode().ordinal() - 1;
            switchMode(prevIndex);
        }
    }

    @Override
    public void selectNextMode() {
        if (cameraView != null && cameraView.isTakingVideo()) return;
        if (isFilterPanelShown()) {
            int nextIndex = scrollviewFilter.getActivePosition() + 1;
            selectFilter(nextIndex, false);
        } else {
            int nextIndex = CameraPrefs.getCaptureMode().ordinal() + 1;
            switchMode(nextIndex);
        }
    }

    /**
     * Video modes have no filter panel, so the swipe is ignored there.
     */
    @Override
    public void openFilterPanel() {
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.VIDEO || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SLOW_MOTION || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE) return;
        showFilterPanel();
    }

    @Override
    public void closeFilterPanel() {
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.VIDEO || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SLOW_MOTION || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE) return;
        hideFilterPanel();
    }

    /**
     * Tests the tap against the visible band: x within the texture width, and y from the top strip
     * height to that height plus the preview height, such as 150 to 1590 for PHOTO with a 150 px
     * toolbar.
     */
    private boolean isInPreviewArea(MotionEvent event) {
        float ratioHeight = ratioToHeight(currentRatio());
        float topBoundary = viewCoverTop.getLayoutParams().height;
        return event.getX() >= 0 && event.getX() <= previewTextureView.getWidth() && event.getY() >= topBoundary && event.getY() <= topBoundary + ratioHeight;
    }

    /**
     * Coordinates are checked against the CameraView's own width and height, starting at zero.
     */
    private boolean isInCameraArea(MotionEvent event) {
        return event.getX() >= 0 && event.getX() <= cameraView.getWidth() && event.getY() >= 0 && event.getY() <= cameraView.getHeight();
    }

    @Override
    public void onPreviewTouched(final MotionEvent event) {
        if (CameraPrefs.getCaptureMode() == CaptureMode.VIDEO
                || CameraPrefs.getCaptureMode() == CaptureMode.SLOW_MOTION
                || CameraPrefs.getCaptureMode() == CaptureMode.TIME_LAPSE) {
            if (cameraView != null && isInCameraArea(event)) {
                // Video modes pass the raw tap to the CameraView, whose autofocus start and end
                // come back through cameraListener to draw the indicator.
                cameraView.startAutoFocus(event.getX(), event.getY());
            }
        } else {
            // Photo and square focus reacts only to the up action (masked ACTION_UP), and only
            // inside the visible preview band, so taps on the cover strips do not focus.
            if (previewTextureView.isAvailable() && isInPreviewArea(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
                Log.d(TAG, "Tap to focus");
                // Tap position as a fraction of the texture size: a tap at (270, 360) on 1080 by
                // 1440 gives 0.25 and 0.25, sent to focusAt as (0.25, 0.75).
                float tapRatioX = event.getX() / previewTextureView.getWidth();
                float tapRatioY = event.getY() / previewTextureView.getHeight();
                // With the filter panel open in PHOTO mode only the texture X offset is added;
                // otherwise both texture offsets are added to place the indicator in clPhotoView.
                if (isFilterPanelShown() && CameraPrefs.getCaptureMode() == CaptureMode.PHOTO)
                    showFocusAt(focusView, event.getX() + previewTextureView.getX(), event.getY());
                else
                    showFocusAt(
                            focusView,
                            event.getX() + previewTextureView.getX(),
                            event.getY() + previewTextureView.getY());
                // Exceptions thrown while starting focus become a toast unless the activity is
                // finishing.
                try {
                    // The sensor is rotated relative to the preview, so the tap ratios are swapped.
                    CameraController.instance().focusAt(tapRatioY, 1.0f - tapRatioX,
                            (success, camera) -> onAutoFocusResult(success, camera));
                } catch (Exception e) {
                    if (!isFinishing()) {
                        Toast.makeText(context, "Focus is failed. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Success shows the indicator briefly and, with touch capture on, starts a capture; failure
     * shows a toast and puts the controller back on continuous-picture focus.
     */
    private void onAutoFocusResult(boolean success, Camera camera) {
        if (success) {
            showFocusBriefly(focusView);
            if (CameraPrefs.isTouchCapture()) {
                captureWithTimer();
            }
            Log.d(TAG, "Focus OK");
        } else {
            if (!isFinishing()) {
                Toast.makeText(context, "Focus is failed. Please try again!", Toast.LENGTH_SHORT).show();
            }
            CameraController.instance().setFocusMode("continuous-picture");
        }
    }

    /**
     * Same delayed visibility refresh as when a CameraView opens, here triggered by the
     * controller's preview.
     */
    @Override
    public void onCameraPreviewReady() {
        scheduleViewRefresh();
    }

    /**
     * Either volume key acts as the shutter, timer included, and back goes to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            captureWithTimer();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // Returning true for every key means no key, volume included, reaches the default
        // handling.
        return true;
    }

    /**
     * Opens the farewell screen, records the exit event and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SeeYouNextTimeActivity.class));
        UnlockHelper.recordExit(this, "it_app_exit");
        finish();
    }

    /**
     * Unregisters from the CameraController singleton, then releases the resources of whichever
     * path the current mode uses.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        CameraController.instance().removeCallback(this);
        // Video modes release the CameraView; photo modes release filterHelper and set it to null.
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.VIDEO
                || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SLOW_MOTION
                || CameraPrefs.getCaptureMode() == CaptureMode.TIME_LAPSE) {
            releaseCameraView();
        } else {
            filterHelper.pause();
            filterHelper.release();
            filterHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Reached through the CameraView callback that createCameraView registers for slow motion; the
     * dialog cannot be dismissed by an outside tap, and its listener restarts the app.
     */
    @Override
    public void onConfigFailed() {
        ReopenDialog dialog = new ReopenDialog(this);
        dialog.setListener(this::restartApp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Starts PrepareActivity, then ends the current process.
     */
    private void restartApp() {
        startActivity(new Intent(this, PrepareActivity.class));
        // Kills this process right after the start request, so no later lifecycle callbacks such
        // as onPause or onDestroy run here.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @OnClick
    public void onIvVipClicked() {
        ViewAnimUtils.animateTap(mIvVip);
        checkPermissionAndRun("rw_vip");
    }

    /**
     * Both premium helpers build a new PremiumFlow with updateVipState as its callback; this one
     * asks for the general prompt, checkPermissionAndRun for one feature's content string.
     */
    private void checkPermissions() {
        new PremiumFlow(this, this::updateVipState).showPremiumIfAllowed();
    }

    private void checkPermissionAndRun(String content) {
        new PremiumFlow(this, this::updateVipState).showPremiumForFeature(content);
    }
}
