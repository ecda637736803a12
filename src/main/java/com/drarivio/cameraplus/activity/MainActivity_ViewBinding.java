/*
 * Fills MainActivity's fields in a fixed pass: each required view is looked up under source, cast
 * to its field type and stored, three of them also get a debounced click listener that calls a
 * MainActivity method, and finally dimension sizes and a string array are read from resources.
 * unbind undoes the same set: it nulls every view field and detaches the three listeners through
 * views kept here. Construction must come after the activity's content is set, since the required
 * lookups raise an error when a view is missing or has another type. The quoted strings only name
 * the field and method in that error.
 */
package com.drarivio.cameraplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.CameraBlurCoverView;
import com.drarivio.cameraplus.views.CaptureButton;
import com.drarivio.cameraplus.views.FilterFloatingView;
import com.drarivio.cameraplus.views.FlashFloatingView;
import com.drarivio.cameraplus.views.PhotoToolbar;
import com.drarivio.cameraplus.views.VideoToolbar;
import com.drarivio.cameraplus.views.layout.CameraModeSnapScrollView;
import com.drarivio.cameraplus.views.layout.SnapCenterScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views, dimensions, mode labels and click handlers from layout ag, and
 * clears them again in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value is what marks the binding as
     * already cleared.
     */
    private MainActivity target;

    /**
     * Kept apart from target.ivRecent so unbind can still reach the view to remove its listener
     * after the target's field is nulled.
     */
    private View recentView;

    /**
     * Same role for the VIP view, whose listener calls onIvVipClicked.
     */
    private View vipView;

    /**
     * Same role for the switch-camera view, whose listener calls switchCamera.
     */
    private View switchCameraView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window from the decor view, so every view of the content layout is
        // reachable once it is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.clPhotoView = Utils.findRequiredViewAsType(source, R.id.clPhotoView, "field 'clPhotoView'", RelativeLayout.class);
        target.layoutControllerBottomBg = Utils.findRequiredView(source, R.id.layoutControllerBottomBg, "field 'layoutControllerBottomBg'");
        // Views that also have a click method are found as a plain View first and cast in a second
        // step, so one lookup both fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.ivRecent, "field 'ivRecent' and method 'onIvCoverClicked'");
        target.ivRecent = Utils.castView(view, R.id.ivRecent, "field 'ivRecent'", RoundedImageView.class);
        recentView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap calls onIvCoverClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured constructor parameter, not this.target, so the call
                // does not depend on the field that unbind nulls.
                target.onIvCoverClicked();
            }
        });
        // Fields without a click method are found and cast in one call.
        target.captureButton = Utils.findRequiredViewAsType(source, R.id.captureButton, "field 'captureButton'", CaptureButton.class);
        target.videoToolbar = Utils.findRequiredViewAsType(source, R.id.videoToolbar, "field 'videoToolbar'", VideoToolbar.class);
        target.photoToolbar = Utils.findRequiredViewAsType(source, R.id.photoToolbar, "field 'photoToolbar'", PhotoToolbar.class);
        target.layoutControllerTopBg = Utils.findRequiredView(source, R.id.layoutControllerTopBg, "field 'layoutControllerTopBg'");
        target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", CameraBlurCoverView.class);
        target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layoutOptions, "field 'layoutOptions'", RelativeLayout.class);
        target.layoutControllerBottom = Utils.findRequiredViewAsType(source, R.id.layoutControllerBottom, "field 'layoutControllerBottom'", RelativeLayout.class);
        target.layoutControllerTop = Utils.findRequiredViewAsType(source, R.id.layoutControllerTop, "field 'layoutControllerTop'", RelativeLayout.class);
        target.layoutFilters = Utils.findRequiredViewAsType(source, R.id.layoutFilters, "field 'layoutFilters'", LinearLayout.class);
        target.scrollviewFilter = Utils.findRequiredViewAsType(source, R.id.scrollviewFilter, "field 'scrollviewFilter'", SnapCenterScrollView.class);
        target.layoutFilterWrapper = Utils.findRequiredViewAsType(source, R.id.layoutFilterWrapper, "field 'layoutFilterWrapper'", RelativeLayout.class);
        target.viewCoverTop = Utils.findRequiredView(source, R.id.viewCoverTop, "field 'viewCoverTop'");
        target.viewCoverBottom = Utils.findRequiredView(source, R.id.viewCoverBottom, "field 'viewCoverBottom'");
        target.floatingFilter = Utils.findRequiredViewAsType(source, R.id.floatingFilter, "field 'floatingFilter'", FilterFloatingView.class);
        target.layoutCameras = Utils.findRequiredViewAsType(source, R.id.layoutCameras, "field 'layoutCameras'", RelativeLayout.class);
        target.layoutModeWrapper = Utils.findRequiredViewAsType(source, R.id.layoutModeWrapper, "field 'layoutModeWrapper'", LinearLayout.class);
        target.layoutModes = Utils.findRequiredViewAsType(source, R.id.layoutModes, "field 'layoutModes'", LinearLayout.class);
        target.scrollviewMode = Utils.findRequiredViewAsType(source, R.id.scrollviewMode, "field 'scrollviewMode'", CameraModeSnapScrollView.class);
        target.floatingFlash = Utils.findRequiredViewAsType(source, R.id.floatingFlash, "field 'floatingFlash'", FlashFloatingView.class);
        // Same find, cast, keep and listen steps as ivRecent, for the VIP icon.
        view = Utils.findRequiredView(source, R.id.mIvVip, "field 'mIvVip' and method 'onIvVipClicked'");
        target.mIvVip = Utils.castView(view, R.id.mIvVip, "field 'mIvVip'", AppCompatImageView.class);
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvVipClicked();
            }
        });
        // Same steps again for the switch-camera icon.
        view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'switchCamera'");
        target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCamera();
            }
        });

        // Resources come from the source view's context, which is the activity's window.
        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 pixel for a non-zero
        // dimension, so these are ready for layout math.
        target.itemModeWidth = res.getDimensionPixelSize(R.dimen.bj);
        target.itemModeHeight = res.getDimensionPixelSize(R.dimen.bk);
        target.layoutToolHeight = res.getDimensionPixelSize(R.dimen.bl);
        target.layoutModeHeight = res.getDimensionPixelSize(R.dimen.bm);
        target.layoutFilterHeight = res.getDimensionPixelSize(R.dimen.bn);
        // The mode labels are read once here and kept as an array on the activity.
        target.cameraModeArr = res.getStringArray(R.array.a);
    }

    /**
     * Clears the view fields and click listeners. A second call throws because target is already
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy, so the fields can still be cleared after this.target is set to null.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.clPhotoView = null;
        target.layoutControllerBottomBg = null;
        target.ivRecent = null;
        target.captureButton = null;
        target.videoToolbar = null;
        target.photoToolbar = null;
        target.layoutControllerTopBg = null;
        target.coverView = null;
        target.layoutOptions = null;
        target.layoutControllerBottom = null;
        target.layoutControllerTop = null;
        target.layoutFilters = null;
        target.scrollviewFilter = null;
        target.layoutFilterWrapper = null;
        target.viewCoverTop = null;
        target.viewCoverBottom = null;
        target.floatingFilter = null;
        target.layoutCameras = null;
        target.layoutModeWrapper = null;
        target.layoutModes = null;
        target.scrollviewMode = null;
        target.floatingFlash = null;
        target.mIvVip = null;
        target.ivSwitchCamera = null;

        // Listeners are removed last, through the kept views, because the matching target fields
        // are already null by now.
        recentView.setOnClickListener(null);
        recentView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
    }
}
