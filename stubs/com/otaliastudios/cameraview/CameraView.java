package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.engine.CameraEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the camera fork's preview view: a black frame with no camera behind it. It keeps
 * the facing and flash it is given, "records" by creating the output file, and reports its events
 * to the listeners on the main thread, as the real view does. Mode, sounds and the experimental
 * flag change nothing here. Its configuration fails only when it is opened for slow motion on the
 * Camera2 engine and the device's camera service lists no camera that records constrained
 * high-speed video: then the CameraViewCallback hears onConfigFailed on the main thread, and the
 * camera is not opened.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private File recording;
    private final CameraEngine.VideoMode videoMode;
    private Engine engine = Engine.CAMERA1;
    private CameraViewCallback cameraViewCallback;

    public CameraView(Context context, int videoWidth, int videoHeight, CameraEngine.VideoMode videoMode) {
        super(context);
        this.videoMode = videoMode;
        setBackgroundColor(Color.BLACK);
    }

    public interface CameraViewCallback {
        void onConfigFailed();
    }

    public void setExperimental(boolean experimental) {
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public void setCameraViewCallback(CameraViewCallback callback) {
        this.cameraViewCallback = callback;
    }

    public void setMode(Mode mode) {
    }

    public void setPlaySounds(boolean playSounds) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    /** Takes the app's facing number: 0 is the rear camera, 1 the front one. */
    public void updateFacing(int facing) {
        setFacing(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Facing.FRONT : Facing.BACK);
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    public void open() {
        if (engine == Engine.CAMERA2 && videoMode == CameraEngine.VideoMode.SLOW_MOTION && !hasHighSpeedCamera()) {
            if (cameraViewCallback != null) mainHandler.post(cameraViewCallback::onConfigFailed);
            return;
        }
        CameraOptions options = new CameraOptions();
        dispatch(listener -> listener.onCameraOpened(options));
    }

    private boolean hasHighSpeedCamera() {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                int[] capabilities = manager.getCameraCharacteristics(id).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                for (int capability : capabilities == null ? new int[0] : capabilities) {
                    if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) return true;
                }
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot read the cameras", e);
        }
        return false;
    }

    /** Closing ends a recording in progress, which then reports its file. */
    public void close() {
        stopVideo();
    }

    public void destroy() {
        listeners.clear();
    }

    /** Focus always succeeds at once: start and end are reported for the same point. */
    public void startAutoFocus(float x, float y) {
        PointF point = new PointF(x, y);
        dispatch(listener -> listener.onAutoFocusStart(point));
        dispatch(listener -> listener.onAutoFocusEnd(true, point));
    }

    /** Starts "recording" into the file, which is created empty. Ignored while recording. */
    public void takeVideo(File file) {
        if (recording != null) return;
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "cannot create " + file, e);
            return;
        }
        recording = file;
    }

    public boolean isTakingVideo() {
        return recording != null;
    }

    public void stopVideo() {
        if (recording == null) return;
        VideoResult result = new VideoResult(recording);
        recording = null;
        dispatch(listener -> listener.onVideoTaken(result));
    }

    /** A black frame of the view's size (at least 1x1 before layout). */
    public Bitmap getCameraPreviewBitmap() {
        return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
    }

    /** The listeners are copied now, so an event posted before destroy() still arrives. */
    private void dispatch(Consumer<CameraListener> event) {
        List<CameraListener> targets = new ArrayList<>(listeners);
        mainHandler.post(() -> {
            for (CameraListener listener : targets) {
                event.accept(listener);
            }
        });
    }
}
