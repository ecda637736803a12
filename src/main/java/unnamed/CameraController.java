package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarivio.cameraplus.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the Camera1 device of the photo and square preview: opens it for the saved facing and
 * photo size, previews into the surface FilterHelper hands over, applies flash and focus, and
 * takes and saves pictures.
 */
public class CameraController {
    private static final String TAG = "CameraController";
    /**
     * One shared instance, so the device is opened at most once.
     */
    private static CameraController instance;

    /**
     * Each is notified on the main thread every time a preview starts.
     */
    private final List<ControllerCallback> callbacks = new ArrayList<>();
    private Context context;
    private Camera camera;
    private int facing;
    private boolean squareMode;

    public static synchronized CameraController instance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    /**
     * The id of the first camera with the given facing; without such a camera the facing itself,
     * which is the usual id of the rear (0) and front (1) camera.
     */
    static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return facing;
    }

    public void addCallback(ControllerCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ControllerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Opens the camera on first use and starts its preview. Camera callbacks arrive on the looper
     * of the opening thread, so a call from a worker thread is moved to the main thread.
     */
    void startPreview(Context context, SurfaceTexture surface, Camera.PreviewCallback frameCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> startPreview(context, surface, frameCallback));
            return;
        }
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        try {
            // The device is opened only on first use. Later calls reuse it and only change the
            // surface and frame callback.
            if (camera == null) {
                facing = CameraPrefs.getFacing();
                Size size = CameraPrefs.getPhotoSize();
                camera = Camera.open(cameraId(facing));
                // The front preview is mirrored, so its turn is inverted: orientation 270 gives
                // (360 - 270) % 360 = 90.
                camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - orientation()) % 360 : orientation());
                Camera.Parameters params = camera.getParameters();
                // With no saved size the device keeps its default picture size.
                if (size != null) params.setPictureSize(size.getWidth(), size.getHeight());
                camera.setParameters(params);
                // Flash and focus each read the parameters again after setParameters, so the
                // picture size is kept.
                setFlashMode(context, CameraPrefs.flashModeToString(CameraPrefs.getPhotoFlashMode()));
                setFocusMode("continuous-picture");
            }
            camera.setPreviewTexture(surface);
            camera.setPreviewCallback(frameCallback);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot start the preview: " + e.getMessage());
            return;
        }
        for (ControllerCallback callback : callbacks) {
            callback.onCameraPreviewReady();
        }
    }

    void stopPreview() {
        if (camera != null) {
            // The frame callback is cleared first, so no frame reaches the renderer after the
            // stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    void release() {
        if (camera != null) {
            stopPreview();
            camera.release();
            // Null marks the device closed, so the next startPreview opens it again with the saved
            // settings.
            camera = null;
        }
    }

    /**
     * Takes "auto", "on" or "off"; devices without a flash keep theirs off.
     */
    public void setFlashMode(Context context, String flashMode) {
        // Before the camera opens this does nothing; startPreview applies the saved flash mode
        // when it opens.
        if (camera == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(flashMode);
        camera.setParameters(params);
    }

    public void setFocusMode(String focusMode) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        // An unsupported mode is skipped, since setParameters throws on values the device does not
        // list.
        if (modes != null && modes.contains(focusMode)) {
            params.setFocusMode(focusMode);
            camera.setParameters(params);
        }
    }

    public void setSquareMode(boolean squareMode) {
        this.squareMode = squareMode;
    }

    /**
     * x and y are ratios (0..1) of the sensor; the focus area is a square of a tenth of the
     * sensor around that point, in the camera's -1000..1000 coordinates. Only the rear camera
     * autofocuses: the front one captures on MainActivity's focus timer instead.
     */
    public void focusAt(float x, float y, Camera.AutoFocusCallback callback) {
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            // Ratio to camera coordinates: x = 0.75 gives 0.75 * 2000 - 1000 = 500, so the area
            // spans 400..600.
            int centerX = Math.round(x * 2000 - 1000);
            int centerY = Math.round(y * 2000 - 1000);
            // Clamped to -1000..1000; near an edge the square shrinks, for example to -1000..-900
            // at x = 0.
            Rect area = new Rect(Math.max(centerX - 100, -1000), Math.max(centerY - 100, -1000),
                    Math.min(centerX + 100, 1000), Math.min(centerY + 100, 1000));
            // 1000 is the highest allowed area weight.
            params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            params.setFocusMode("auto");
            camera.setParameters(params);
        }
        // A focus still running is cancelled so the new area takes effect.
        camera.cancelAutoFocus();
        // The front camera gets the area but no autoFocus call, so its callback never runs.
        if (facing != Camera.CameraInfo.CAMERA_FACING_FRONT) camera.autoFocus(callback);
    }

    /**
     * The callback gets the picture turned upright (cropped to its centre square in square mode),
     * or null when it cannot be decoded. The preview starts again afterwards.
     */
    public void takePicture(BitmapCallback callback, Camera.ShutterCallback shutterCallback) {
        camera.takePicture(shutterCallback, null, (data, taken) -> {
            // Camera1 stops the preview after a capture, so it restarts before the picture is
            // processed.
            taken.startPreview();
            callback.onBitmapTaken(uprightBitmap(data));
        });
    }

    private Bitmap uprightBitmap(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        // Turned by the sensor orientation: a 4000x3000 picture at 90 becomes 3000x4000.
        matrix.postRotate(orientation());
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (squareMode) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Centre crop: 3000x4000 keeps a 3000 square starting at y = 500.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        return bitmap;
    }

    /**
     * The clockwise turn that shows this camera's pictures upright in portrait (the front
     * preview, being mirrored, turns the other way); 0 when the device does not list the camera.
     */
    private int orientation() {
        int id = cameraId(facing);
        // cameraId falls back to the facing value, which may name no camera.
        if (id >= Camera.getNumberOfCameras()) return 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.orientation;
    }

    /**
     * Writes the picture as a JPEG of the given quality (0..1) into the app folder, named by the
     * time and the filter suffix. Returns the file's path, or null when it could not be written.
     */
    public String savePicture(Bitmap bitmap, String suffix, float quality) {
        // Photos go into the folder of the video path, so both share one folder.
        File folder = new File(MediaUtils.newVideoPath(context)).getParentFile();
        File file = new File(folder, System.currentTimeMillis() + suffix + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 0.9 becomes 90, on the 0..100 scale compress expects.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + file + ": " + e.getMessage());
            return null;
        }
    }

    public interface ControllerCallback {
        void onCameraPreviewReady();
    }

    public interface BitmapCallback {
        void onBitmapTaken(Bitmap bitmap);
    }
}
