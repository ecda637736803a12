/*
 * Covers the app's entry and exit paths. The launcher's answer to its permission request decides
 * whether the camera screen opens, back on the camera screen leads to a farewell screen, and
 * choosing slow motion offers a restart or not depending on the camera2 capabilities registered.
 * Tests read the intent each activity queued and build the next activity from it by hand. The
 * ButterKnife debounce flag is static and shared between tests, so it is reset before each one.
 */
package com.drarivio.cameraplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.dialog.ReopenDialog;

import java.util.Arrays;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CameraPrefs;
import unnamed.CameraPrefs.CaptureMode;

/** The launcher, the exit screen and the restart. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void enableDebouncedClicks() {
        // a click re-enables ButterKnife's clicks through the looper, which ends with each test
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Starts the launcher and answers its permission request as the user would. */
    private PrepareActivity answerPermissions(int result) {
        // setup() brings the launcher to resume, by which point it has already asked for
        // permissions.
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        PermissionsRequest request = shadowOf(prepare).getLastRequestedPermission();
        shadowOf(prepare).getNextStartedActivity(); // the system's permission dialog
        // One result per requested permission, all the same, as if the user answered every prompt
        // alike.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Granting in the shadow application as well keeps later permission checks consistent with
        // the results passed to the callback.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(prepare.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Called directly with the original request code, as the system would after its dialog
        // closes.
        prepare.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return prepare;
    }

    @Test
    public void grantedPermissionsOpenTheCameraScreenInPhotoMode() {
        PrepareActivity prepare = answerPermissions(PackageManager.PERMISSION_GRANTED);

        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish once it has started the camera screen.
        assertTrue(prepare.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.captureButton).isShown());
        assertEquals(CaptureMode.PHOTO, CameraPrefs.getCaptureMode());
    }

    @Test
    public void refusedPermissionsEndWithAMessage() {
        PrepareActivity prepare = answerPermissions(PackageManager.PERMISSION_DENIED);

        // A refusal starts nothing, finishes the launcher and explains why in a toast.
        assertNull(shadowOf(prepare).getNextStartedActivity());
        assertTrue(prepare.isFinishing());
        assertEquals(prepare.getString(R.string.permissions_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeadsToTheFarewellScreenWhichATapCloses() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Back both starts the farewell screen and finishes the camera screen.
        main.get().onBackPressed();

        Intent farewell = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SeeYouNextTimeActivity.class.getName(), farewell.getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        SeeYouNextTimeActivity screen = Robolectric.buildActivity(SeeYouNextTimeActivity.class, farewell).setup().get();
        // Lets work the farewell screen posted during setup run before its content view is
        // clicked.
        ShadowLooper.idleMainLooper();
        screen.getWindow().getDecorView().findViewById(android.R.id.content).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Selects slow motion, as a tap on its mode does, and waits for the mode-switch worker. */
    private static MainActivity slowMotion() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Children of layoutModes are indexed in CaptureMode order, so the SLOW_MOTION ordinal
        // selects that mode's item.
        main.layoutModes.getChildAt(CaptureMode.SLOW_MOTION.ordinal()).performClick();
        // Polls up to 500 times at 10 ms, about five seconds at most, while a thread named SW is
        // alive; on timeout it simply carries on to the checks.
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("SW")); i++) {
            Thread.sleep(10);
        }
        // Runs what the background work posted back to the main thread before the dialog checks.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void slowMotionWithoutAHighSpeedCameraOffersARestart() throws Exception {
        MainActivity main = slowMotion();

        // With no camera2 camera registered, slow motion cannot open and the reopen dialog must be
        // showing.
        Dialog reopen = ShadowDialog.getLatestDialog();
        assertTrue(reopen instanceof ReopenDialog && reopen.isShowing());
        // Clicking al restarts at the launcher rather than the camera screen.
        reopen.findViewById(R.id.al).performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(PrepareActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void slowMotionOnAHighSpeedCameraOpensWithoutTheRestartDialog() throws Exception {
        // Registers camera "0" whose only capability is constrained high-speed video.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO});
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);

        slowMotion();
        // The latest dialog may be null or some other dialog; only the restart offer is ruled out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReopenDialog);
    }
}
