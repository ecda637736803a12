/*
 * Drives MainActivity under Robolectric and checks what the camera screen shows, which preferences
 * it stores, the camera parameters it sets, the sounds it plays and the files it saves after taps,
 * swipes, key presses and timed waits. The helpers start the activity, hand the preview its
 * surface, run or advance the main looper, wait for the mode-switch worker and list the saved
 * files. Some tests swap in shadows: a media player whose prepare follows a device's states, and a
 * camera that returns real JPEG data. Tests that read sounds must call players before start.
 */
package com.drarivio.cameraplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.drarivio.cameraplus.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.internal.GridLinesLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AspectTextureView;
import unnamed.CameraController;
import unnamed.CameraPrefs;
import unnamed.CameraPrefs.CaptureMode;
import unnamed.CameraPrefs.FlashMode;
import unnamed.MediaUtils;

/** The camera screen, driven through MainActivity as the app builds it. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Granted before any activity is built, so the screen finds camera, audio and storage
        // access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller, the storage folder and ButterKnife's click debounce are kept per
        // process; a test ending before its click's re-enable ran would block every later click.
        CameraController.instance().setSquareMode(false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Empties the folder that new videos and photos are saved in, so savedFiles counts only
        // this test's files.
        for (File file : new File(MediaUtils.newVideoPath(RuntimeEnvironment.getApplication())).getParentFile().listFiles()) {
            file.delete();
        }
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, so controller is null unless this test called
        // start.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start() {
        // setup runs create, start, resume and the rest of the visible lifecycle; idle then runs
        // what those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long millis) {
        // Moves the main-looper clock forward by millis and runs each task that falls due on the
        // way; timers, fades and recording time are driven with this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Hands the photo preview its surface, as the window does once the texture view is drawn. */
    private void surfaceReady() {
        TextureView preview = child(activity.layoutCameras, AspectTextureView.class);
        SurfaceTexture surface = new SurfaceTexture(0);
        // Without mSurface set, the texture view's getSurfaceTexture returns null even after the
        // listener call below.
        ReflectionHelpers.setField(preview, "mSurface", surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        idle();
    }

    private static Camera camera() {
        // Reads the controller's private camera field, so tests can check the Camera it opened and
        // that camera's parameters.
        return ReflectionHelpers.getField(CameraController.instance(), "camera");
    }

    /** The topmost child of that type. */
    private static <T> T child(ViewGroup group, Class<T> type) {
        // Searches from the last child, the one drawn on top, looks at direct children only, and
        // returns null when none matches.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    /**
     * Counts direct children only; nested views are not searched.
     */
    private static int count(ViewGroup group, Class<?> type) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) count++;
        }
        return count;
    }

    private void tapMode(CaptureMode mode) throws InterruptedException {
        // The test relies on the mode strip's children being in CaptureMode's declaration order,
        // so the ordinal picks that mode's view.
        activity.layoutModes.getChildAt(mode.ordinal()).performClick();
        settle();
    }

    /** Waits for the mode-switch worker "SW" to end. */
    private static void settle() throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about 5 s, then idles so that the results the
        // worker posted run on the main looper.
        for (int i = 0; i < 500 && switching(); i++) Thread.sleep(10);
        idle();
    }

    private static boolean switching() {
        // Any live thread named "SW" counts, including one left over from an earlier test.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("SW"));
    }

    /** The players of the sounds, each given a 10 s clip, so a started one still plays when read. */
    private static List<ShadowMediaPlayer> players() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // MediaInfo(10000, 0): a 10 000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Only players created after this listener is set are collected, hence the call before
        // start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /**
     * A device's player: prepare() works from INITIALIZED only and tells no OnPreparedListener,
     * which hears prepareAsync alone. Robolectric's lets a second prepare() pass and tells it.
     */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void prepare() {
            // After one prepare the state is PREPARED, so a second call on the same player throws
            // and fails the test, as it would on a device.
            if (getState() != State.INITIALIZED) throw new IllegalStateException("prepare() called in state " + getState());
            setState(State.PREPARED);
        }
    }

    private static void assertPlaying(List<ShadowMediaPlayer> players, int count) {
        // Exactly count players must exist, and each must still be STARTED when read.
        assertEquals(count, players.size());
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, meta state 0; x and y are in the view's own
        // frame, and the event goes through the view's touch handling as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void press(View view) {
        // A lift at (5, 5) stays inside any view at least 5 px wide and high, so a listener that
        // checks where the finger lifts reads a release rather than a cancel.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    private void swipe(float dx) throws InterruptedException {
        touch(activity.layoutCameras, MotionEvent.ACTION_DOWN, 160, 200);
        // A dx of -200 is right to left. 40 dp stays within 200 px up to density 5, so -200 always
        // clears the swipe minimum at the default density.
        touch(activity.layoutCameras, MotionEvent.ACTION_UP, 160 + dx, 200);
        settle();
    }

    private void volumeKey() {
        // Calls onKeyDown directly, skipping key dispatch; in these tests volume up takes a photo.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle();
    }

    private List<File> savedFiles(String extension) {
        // The same folder that setUp empties, found as the parent of a new video path.
        File folder = new File(MediaUtils.newVideoPath(activity)).getParentFile();
        List<File> files = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (file.getName().endsWith(extension)) files.add(file);
        }
        return files;
    }

    private static String scannedPath() {
        // Exactly one path must have gone to the media scanner, and that path is the saved file.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        return ShadowMediaScannerConnection.getSavedPaths().iterator().next();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // ShadowCamera then reports this facing and sensor orientation for the id; the tests
        // register rear 0 and front 1 before start.
        ShadowCamera.addCameraInfo(id, info);
    }

    private void chooseFlash(View toolbar, int option) {
        // Clicks R.id.di in the toolbar and then the option, letting 400 ms pass after each click
        // so timed UI steps finish before the next.
        toolbar.findViewById(R.id.di).performClick();
        advance(400);
        toolbar.findViewById(option).performClick();
        advance(400);
    }

    @Test
    @Config(shadows = DeviceMediaPlayer.class)
    public void captureButtonWithThreeSecondTimerSavesOnePhotoAfterThreeSecondsWithTheShutterSound() {
        CameraPrefs.setCaptureSound(true);
        List<ShadowMediaPlayer> sounds = players();
        start();
        surfaceReady();
        // Set after start and the surface, so the capture press reads the 3 s timer.
        CameraPrefs.setTimerMode(CameraPrefs.TimerMode.TIMER_MODE_3S);

        press(activity.captureButton);
        // 2.5 s into a 3 s timer, no photo may exist yet.
        advance(2500);
        assertTrue(savedFiles(".jpg").isEmpty());

        // 1000 ms more makes 3.5 s in all, past the 3 s mark, and exactly one photo must then be
        // scanned and saved.
        advance(1000);
        File photo = new File(scannedPath());
        assertEquals(Arrays.asList(photo), savedFiles(".jpg"));
        assertEquals(View.VISIBLE, activity.ivRecent.getVisibility());
        assertPlaying(sounds, 1);
    }

    /** A camera whose pictures are real 160x120 JPEGs instead of Robolectric's empty one. */
    @Implements(Camera.class)
    public static class FourByThreeCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // A black 160x120 image is 4:3. Squaring keeps its 120 px side, so the test below
                // expects 120x120.
                ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Only the JPEG callback is called; the shutter and raw callbacks are not.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Test
    @Config(shadows = FourByThreeCamera.class)
    public void squareModeSavesASquarePicture() throws Exception {
        start();
        surfaceReady();
        tapMode(CaptureMode.SQUARE);

        press(activity.captureButton);

        BufferedImage saved = ImageIO.read(new File(scannedPath()));
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void tappingAModeAndSwipingSwitchModeToolbarAndButton() throws Exception {
        start();
        View recordShape = activity.captureButton.findViewById(R.id.it);
        // The child count before any switch, used later to check that SQUARE leaves exactly one
        // fewer child.
        int children = activity.layoutCameras.getChildCount();
        assertEquals(1, count(activity.layoutCameras, CameraView.class));

        tapMode(CaptureMode.VIDEO);
        advance(300);
        assertEquals(1, count(activity.layoutCameras, CameraView.class));
        assertEquals(CaptureMode.VIDEO, CameraPrefs.getCaptureMode());
        assertEquals(View.VISIBLE, activity.videoToolbar.getVisibility());
        assertEquals(View.GONE, activity.photoToolbar.getVisibility());
        // The record shape is fully opaque in VIDEO and at alpha 0 back in PHOTO.
        assertEquals(1f, recordShape.getAlpha(), 0f);

        // A right-to-left swipe selects the next mode, which here goes from VIDEO to PHOTO.
        swipe(-200);
        advance(300);
        assertEquals(CaptureMode.PHOTO, CameraPrefs.getCaptureMode());
        assertEquals(View.VISIBLE, activity.photoToolbar.getVisibility());
        assertEquals(View.GONE, activity.videoToolbar.getVisibility());
        assertEquals(0f, recordShape.getAlpha(), 0f);

        swipe(-200);
        // Two more next-mode swipes from PHOTO end at SQUARE.
        swipe(-200);
        assertEquals(CaptureMode.SQUARE, CameraPrefs.getCaptureMode());
        // the camera views were removed when closed, and no mode-switch worker is left waiting
        assertEquals(0, count(activity.layoutCameras, CameraView.class));
        assertEquals(children - 1, activity.layoutCameras.getChildCount());
        assertFalse(switching());
    }

    @Test
    @Config(shadows = DeviceMediaPlayer.class)
    public void frontVideoRecordsFromTheFirstPressToTheSecondWithBeepsAndKeepsItsLooks() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraPrefs.setCaptureSound(true);
        List<ShadowMediaPlayer> sounds = players();
        start();
        tapMode(CaptureMode.VIDEO);
        activity.ivSwitchCamera.performClick();
        idle();
        CameraView cameraView = child(activity.layoutCameras, CameraView.class);
        TextView recordTime = activity.videoToolbar.findViewById(R.id.i6);
        View recordShape = activity.captureButton.findViewById(R.id.it);
        // The shape's width before any recording, compared after the quick record cycles at the
        // end.
        int captureWidth = recordShape.getWidth();

        press(activity.captureButton);
        // One second into recording, the time label reads 00:00:01 and the switch and options
        // views are hidden.
        advance(1000);
        assertTrue(cameraView.isTakingVideo());
        assertPlaying(sounds, 1);
        assertEquals("00:00:01", recordTime.getText().toString());
        assertEquals(View.INVISIBLE, activity.ivSwitchCamera.getVisibility());
        assertEquals(View.INVISIBLE, activity.layoutOptions.getVisibility());

        press(activity.captureButton);
        // 400 ms after the second press, recording has stopped, the label is back to 00:00:00 and
        // one .mp4 exists; each press started one sound player.
        advance(400);
        assertFalse(cameraView.isTakingVideo());
        assertEquals("00:00:00", recordTime.getText().toString());
        assertEquals(View.VISIBLE, activity.ivSwitchCamera.getVisibility());
        assertPlaying(sounds, 2);
        List<File> videos = savedFiles(".mp4");
        assertEquals(1, videos.size());
        // the size label comes back for the front camera too; its flash stays hidden
        assertEquals(View.VISIBLE, activity.videoToolbar.findViewById(R.id.i5).getVisibility());
        // R.id.i5 is visible again after recording, and R.id.di stays INVISIBLE for the front
        // camera.
        assertEquals(View.INVISIBLE, activity.videoToolbar.findViewById(R.id.di).getVisibility());

        // Three more cycles, each recording 1.1 s with a 1 s wait before it; afterwards the shape
        // must be back at its first width.
        for (int i = 0; i < 3; i++) {
            advance(1000);
            press(activity.captureButton);
            advance(1100);
            press(activity.captureButton);
        }
        advance(1000);
        assertEquals(captureWidth, recordShape.getWidth());
    }

    @Test
    public void flashChoiceSetsThePhotoCameraAndTheVideoTorchAndTheTimerLabelReturns() throws Exception {
        // Declares a flash on the device, so the flash choice can reach the camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // A 10 s timer set before start; its label must still be at alpha 1 after a flash choice.
        CameraPrefs.setTimerMode(CameraPrefs.TimerMode.TIMER_MODE_10S);
        start();
        surfaceReady();
        View timerLabel = activity.photoToolbar.findViewById(R.id.i9);

        chooseFlash(activity.photoToolbar, R.id.ht);
        assertEquals(FlashMode.FLASH_MODE_ON, CameraPrefs.getPhotoFlashMode());
        // The opened Camera's parameters carry the choice as the strings "on", and "auto" for
        // R.id.hr.
        assertEquals("on", camera().getParameters().getFlashMode());
        assertEquals(View.VISIBLE, activity.floatingFlash.getVisibility());
        assertEquals(1f, timerLabel.getAlpha(), 0f);
        chooseFlash(activity.photoToolbar, R.id.hr);
        assertEquals("auto", camera().getParameters().getFlashMode());

        tapMode(CaptureMode.VIDEO);
        chooseFlash(activity.videoToolbar, R.id.ht);
        assertEquals(FlashMode.FLASH_MODE_ON, CameraPrefs.getVideoFlashMode());
        // In video, FLASH_MODE_ON becomes the CameraView's TORCH.
        assertEquals(Flash.TORCH, child(activity.layoutCameras, CameraView.class).getFlash());
    }

    @Test
    public void switchCameraFlipsFacingFlashIndicatorAndVideoCameraView() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // With the flash on, the floating indicator shows for the rear camera and must hide for
        // the front one.
        CameraPrefs.setPhotoFlashMode(FlashMode.FLASH_MODE_ON);
        start();
        surfaceReady();
        assertEquals(View.VISIBLE, activity.floatingFlash.getVisibility());

        activity.ivSwitchCamera.performClick();
        idle();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraPrefs.getFacing());
        // The switch reopens the camera by id: 1, the front one registered above.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.INVISIBLE, activity.floatingFlash.getVisibility());

        tapMode(CaptureMode.VIDEO);
        CameraView front = child(activity.layoutCameras, CameraView.class);
        assertEquals(Facing.FRONT, front.getFacing());
        activity.ivSwitchCamera.performClick();
        idle();
        CameraView rear = child(activity.layoutCameras, CameraView.class);
        // In video, a switch replaces the CameraView with a new one facing the other way.
        assertNotSame(front, rear);
        assertEquals(Facing.BACK, rear.getFacing());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraPrefs.getFacing());
    }

    @Test
    public void pickedFilterIsStoredShownAndNamesThePhoto() {
        start();
        surfaceReady();
        // The preview's y before the panel opens, compared once it closes.
        float previewY = activity.layoutCameras.getY();

        activity.photoToolbar.findViewById(R.id.dh).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.layoutFilterWrapper.getVisibility());
        ((ViewGroup) activity.layoutFilters.getChildAt(2)).getChildAt(0).performClick();
        idle();
        // The first child of the third entry in layoutFilters picks "sepia", shown by name as
        // "Sepia".
        assertEquals("sepia", CameraPrefs.getPhotoEffect());
        assertEquals("Sepia", ((TextView) activity.floatingFilter.findViewById(R.id.hq)).getText().toString());
        ImageView filterIcon = activity.photoToolbar.findViewById(R.id.dh);
        // After a pick, the filter icon shows R.drawable.bp.
        assertEquals(R.drawable.bp, shadowOf(filterIcon.getDrawable()).getCreatedFromResId());

        volumeKey();
        List<File> saved = savedFiles(".jpg");
        assertEquals(1, saved.size());
        // The effect's name ends the photo's file name.
        assertTrue(saved.get(0).getName().endsWith("_sepia.jpg"));

        // closing the panel puts the preview back where it was
        activity.photoToolbar.findViewById(R.id.dh).performClick();
        // 300 ms lets the panel's close finish before its visibility and the preview's y are read.
        advance(300);
        assertEquals(View.GONE, activity.layoutFilterWrapper.getVisibility());
        assertEquals(previewY, activity.layoutCameras.getY(), 0f);
    }

    @Test
    public void tapFocusesTheCameraThereAndTouchCaptureTakesAPhoto() {
        CameraPrefs.setTouchCapture(true);
        start();
        surfaceReady();
        Camera camera = camera();
        // Allows one focus area, so the tap sets exactly one.
        shadowOf(camera.getParameters()).setMaxNumFocusAreas(1);
        TextureView preview = child(activity.layoutCameras, AspectTextureView.class);

        // A quarter across and half way down the preview is (0.5, 0.75) on the turned sensor.
        float x = preview.getWidth() / 4f;
        // Taps a quarter across and halfway down the preview.
        float y = preview.getHeight() / 2f;
        touch(activity.layoutCameras, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.layoutCameras, MotionEvent.ACTION_UP, x, y);
        idle();
        assertNotNull(child(activity.clPhotoView, ImageView.class));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        // Focus areas span -1000 to 1000, so v * 2000 - 1000 maps 0.5 to 0 and 0.75 to 500.
        assertEquals(0, area.centerX());
        assertEquals(500, area.centerY());
        // With touch capture on, the photo waits for the focus result.
        assertTrue(savedFiles(".jpg").isEmpty());

        // A successful focus callback then takes the photo.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        assertFalse(savedFiles(".jpg").isEmpty());
    }

    @Test
    public void frontCameraTouchCaptureTakesOnePhotoPerTapOnItsTimer() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraPrefs.setTouchCapture(true);
        start();
        surfaceReady();
        activity.ivSwitchCamera.performClick();
        idle();
        TextureView preview = child(activity.layoutCameras, AspectTextureView.class);

        touch(activity.layoutCameras, MotionEvent.ACTION_DOWN, preview.getWidth() / 2f, preview.getHeight() / 2f);
        touch(activity.layoutCameras, MotionEvent.ACTION_UP, preview.getWidth() / 2f, preview.getHeight() / 2f);
        idle();
        // The front camera is not asked to focus, and nothing is saved at once; the tap starts the
        // timer instead.
        assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
        assertTrue(savedFiles(".jpg").isEmpty());
        // After 1600 ms, one tap has given exactly one photo.
        advance(1600);
        assertEquals(1, savedFiles(".jpg").size());
    }

    @Test
    public void gridLinesFollowTheSetting() {
        CameraPrefs.setGridLines(true);
        start();
        surfaceReady();
        assertNotNull(child(activity.layoutCameras, GridLinesLayout.class));

        controller.pause();
        // Changed while paused, the setting must take effect on resume.
        CameraPrefs.setGridLines(false);
        controller.resume();
        idle();
        assertNull(child(activity.layoutCameras, GridLinesLayout.class));
    }

    @Test
    public void anUndecodablePictureSavesNothingAndSaysSo() {
        // Makes bitmap decoding reject Robolectric's empty picture data, so the capture cannot be
        // decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        start();
        surfaceReady();

        volumeKey();
        assertTrue(savedFiles(".jpg").isEmpty());
        assertEquals("Capture failed. Please try again!", ShadowToast.getTextOfLatestToast());
    }
}
