/*
 * Drives the settings screen the way a user reaches it. Each test starts from a resumed camera
 * activity and follows the intent its click started into SettingNewActivity. It then clicks rows
 * and checks the stored preferences, the camera screen, the dialogs and the intents that were
 * started. The click helpers let the main looper run for a second afterwards, so posted dialog and
 * preference work has finished before each assertion. Dialogs are found through Robolectric's
 * record of the latest one shown, so each such check refers to whatever the preceding click
 * opened.
 */
package com.drarivio.cameraplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.util.Size;
import com.drarivio.cameraplus.views.dialog.AboutDialog;
import com.drarivio.cameraplus.views.dialog.CaptureSizeDialog;
import com.drarivio.cameraplus.views.dialog.FeedBackDialog;
import com.drarivio.cameraplus.views.dialog.RateDialog;
import com.orhanobut.hawk.Hawk;
import com.otaliastudios.cameraview.internal.GridLinesLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AspectTextureView;
import unnamed.CameraPrefs;
import unnamed.SizeLabelFormatter;

/** The settings screen and its dialogs, opened from the camera screen's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingNewActivityTest {
    /**
     * Kept as a controller rather than a bare activity so the toggle test can pause and resume the
     * camera screen after changing settings.
     */
    private ActivityController<MainActivity> mainController;
    private SettingNewActivity settings;

    @Before
    public void openSettingsFromCameraScreen() {
        // setup() runs create, start and resume, so the camera screen is fully shown before its
        // view dc is clicked.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        click(mainController.get().findViewById(R.id.dc));
        // The click's intent is only queued, not started, and the assertion below fails the setup
        // if any other screen was requested.
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        assertEquals(SettingNewActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the camera screen produced, so the settings activity gets the same
        // extras a real launch would.
        settings = Robolectric.buildActivity(SettingNewActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs posted and delayed work up to one second ahead, so dialogs, toasts and preference
        // writes caused by the click are visible to the next assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view) {
        // Down and up share one timestamp and the point (1,1) inside the view, making a complete
        // press; unlike performClick this passes through any touch listener the view has.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private <T extends Dialog> T openDialog(int rowId) {
        click(settings.findViewById(rowId));
        // The cast is unchecked and the caller's declared type decides it; if a different dialog
        // type is showing, the caller's assignment throws ClassCastException.
        return (T) ShadowDialog.getLatestDialog();
    }

    private static void rate(RateDialog dialog, int stars) {
        // Stars count from one while children count from zero, so 5 stars clicks child 4; 0 picks
        // no star and only clicks ey, which exercises the unrated path.
        if (stars > 0) click(((ViewGroup) dialog.findViewById(R.id.fb)).getChildAt(stars - 1));
        click(dialog.findViewById(R.id.ey));
    }

    @Test
    public void togglesChangePrefsAndCameraShowsGridLinesOnResume() {
        MainActivity main = mainController.get();
        // The preview surface is ready, as once the texture view has been drawn.
        ReflectionHelpers.setField(child(main.layoutCameras, AspectTextureView.class), "mSurface", new SurfaceTexture(0));
        // Each id is clicked once to turn all three on and then once more to turn them off, so the
        // first assertion relies on all three starting off.
        int[] ids = {R.id.setting_touch_capture, R.id.setting_capture_sound, R.id.setting_grid_lines};
        for (int id : ids) click(settings.findViewById(id));
        assertTrue(CameraPrefs.isTouchCapture() && CameraPrefs.isCaptureSound() && CameraPrefs.isGridLines());
        // Grid lines are checked only after a pause and resume, so the camera screen must reread
        // the setting on resume for the overlay to appear or go away.
        mainController.pause().resume();
        idle();
        assertNotNull(child(main.layoutCameras, GridLinesLayout.class));
        for (int id : ids) click(settings.findViewById(id));
        assertFalse(CameraPrefs.isTouchCapture() || CameraPrefs.isCaptureSound() || CameraPrefs.isGridLines());
        mainController.pause().resume();
        idle();
        assertNull(child(main.layoutCameras, GridLinesLayout.class));
    }

    /**
     * Searches from the last child back, so with several matches the topmost, most recently added
     * one wins; returns null when none matches.
     */
    private static <T> T child(ViewGroup group, Class<T> type) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    /**
     * Expects the dialog to list every saved size and tick only the row whose width and height
     * equal current, then picks the first row and expects the dialog to close by itself.
     */
    private void pickFirstSize(int rowId, List<Size> saved, Size current) {
        CaptureSizeDialog dialog = openDialog(rowId);
        RecyclerView list = dialog.findViewById(R.id.fc);
        assertEquals(saved.size(), list.getChildCount());
        for (int i = 0; i < saved.size(); i++) {
            boolean ticked = list.getChildAt(i).findViewById(R.id.dg).getVisibility() == View.VISIBLE;
            Size size = saved.get(i);
            assertEquals(size.getWidth() == current.getWidth() && size.getHeight() == current.getHeight(), ticked);
        }
        click(list.getChildAt(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizeRowsStorePickedSizeAndShowItsLabel() {
        // Read before picking, so the expected first entry and its label come from the same list
        // the dialog shows.
        List<Size> photos = CameraPrefs.getRearPhotoSizes();
        pickFirstSize(R.id.setting_photo_size, photos, CameraPrefs.getRearPhotoSize());
        assertEquals(photos.get(0).getWidth(), CameraPrefs.getRearPhotoSize().getWidth());
        // The row text must contain the label built from the picked size, so the row and the
        // stored preference agree.
        assertTrue(((TextView) settings.findViewById(R.id.setting_photo_size)).getText().toString()
                .contains(SizeLabelFormatter.photoLabel(photos.get(0))));
        List<Size> videos = CameraPrefs.getRearVideoSizes();
        pickFirstSize(R.id.setting_video_size, videos, CameraPrefs.getRearVideoSize());
        assertEquals(videos.get(0).getWidth(), CameraPrefs.getRearVideoSize().getWidth());
        assertTrue(((TextView) settings.findViewById(R.id.setting_video_size)).getText().toString()
                .contains(SizeLabelFormatter.videoLabel(videos.get(0))));
    }

    @Test
    public void frontFacingStoresPickedSizesForFrontCamera() {
        // Facing changes after the settings screen was created, so the size rows must read the
        // facing when clicked, not when the screen opened.
        CameraPrefs.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Saved so the last assertion can show that picking front sizes left the rear photo size
        // unchanged.
        Size rearPhoto = CameraPrefs.getRearPhotoSize();
        pickFirstSize(R.id.setting_photo_size, CameraPrefs.getFrontPhotoSizes(), CameraPrefs.getFrontPhotoSize());
        assertEquals(CameraPrefs.getFrontPhotoSizes().get(0).getWidth(), CameraPrefs.getFrontPhotoSize().getWidth());
        pickFirstSize(R.id.setting_video_size, CameraPrefs.getFrontVideoSizes(), CameraPrefs.getFrontVideoSize());
        assertEquals(CameraPrefs.getFrontVideoSizes().get(0).getWidth(), CameraPrefs.getFrontVideoSize().getWidth());
        assertEquals(rearPhoto.getWidth(), CameraPrefs.getRearPhotoSize().getWidth());
    }

    /** A camera that another app holds: it cannot be opened, so no size is known. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Every Camera.open in a test using this shadow throws, as it would for a camera held
         * elsewhere.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void withoutAKnownSizeTheRowsShowNoSizeAndOpenNothing() {
        // With no size known, the row shows its format string filled with an empty size.
        assertEquals(settings.getString(R.string.setting_photo_size_row, ""),
                ((TextView) settings.findViewById(R.id.setting_photo_size)).getText().toString());
        assertEquals(settings.getString(R.string.setting_video_size_row, ""),
                ((TextView) settings.findViewById(R.id.setting_video_size)).getText().toString());
        click(settings.findViewById(R.id.setting_photo_size));
        click(settings.findViewById(R.id.setting_video_size));
        // Null because no dialog was shown during this test, so neither click opened a size
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fiveStarsOpenStorePageAndMarkRated() {
        rate(openDialog(R.id.setting_rate), 5);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=com.drarivio.cameraplus", intent.getDataString());
        assertTrue(Hawk.get("pref_rated", false));
    }

    @Test
    public void lowRatingOpensFeedbackAndNoRatingOnlyPrompts() {
        RateDialog dialog = openDialog(R.id.setting_rate);
        rate(dialog, 0);
        // With no star picked, only a toast appears and the rate dialog remains the latest one
        // shown.
        assertEquals("Please rating!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // Two stars on the same dialog open feedback instead of the store and do not mark the app
        // as rated.
        rate(dialog, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedBackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(Hawk.get("pref_rated", false));
    }

    @Test
    public void feedbackSendsMailOnlyWithTextAndClosesBothDialogs() {
        RateDialog rateDialog = openDialog(R.id.setting_rate);
        rate(rateDialog, 2);
        FeedBackDialog feedback = (FeedBackDialog) ShadowDialog.getLatestDialog();
        View submit = feedback.findViewById(R.id.am);
        // An empty feedback text must start nothing when submitted.
        tap(submit);
        assertNull(shadowOf(settings).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.bs)).setText("Focus is slow");
        tap(submit);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body carries both the typed text and the rating written as two out of five.
        assertTrue(body.contains("Focus is slow") && body.contains("2/5"));
        // Sending feedback is what sets the rated flag, unlike the low rating alone; it also
        // closes both dialogs.
        assertTrue(Hawk.get("pref_rated", false));
        assertFalse(feedback.isShowing() || rateDialog.isShowing());
    }

    @Test
    public void aboutShowsVersionAndChecksUpdateInStore() {
        AboutDialog dialog = openDialog(R.id.setting_about);
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.ig)).getText().toString());
        // Clicking aj must open the app's own store page.
        click(dialog.findViewById(R.id.aj));
        assertEquals("market://details?id=com.drarivio.cameraplus",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
