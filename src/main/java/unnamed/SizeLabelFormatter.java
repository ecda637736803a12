/*
 * Each query opens the camera for the given facing, copies one list from its parameters into Size
 * objects and releases the camera again. While the app itself holds that camera open, Camera.open
 * throws and the list comes back empty. The defaults and the preview size are the entry with the
 * most pixels.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

import com.drarivio.cameraplus.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the photo, video and preview sizes a camera offers (facing 0 rear, 1 front) from its
 * parameters, picks the largest as default, and formats the labels shown for a size.
 */
public class SizeLabelFormatter {
    private static final String TAG = "SizeLabelFormatter";
    private static final int PHOTO = 0;
    private static final int VIDEO = 1;
    private static final int PREVIEW = 2;

    /**
     * Always reads the rear camera's preview list, whichever facing is in use.
     */
    public static Size getPreviewSize() {
        return largest(readSizes(Camera.CameraInfo.CAMERA_FACING_BACK, PREVIEW));
    }

    public static List<Size> getPhotoSizes(int facing) {
        return readSizes(facing, PHOTO);
    }

    public static List<Size> getVideoSizes(int facing) {
        return readSizes(facing, VIDEO);
    }

    public static Size getDefaultPhotoSize(int facing) {
        return largest(getPhotoSizes(facing));
    }

    public static Size getDefaultVideoSize(int facing) {
        return largest(getVideoSizes(facing));
    }

    public static String photoLabel(Size size) {
        // Megapixels are width times height over one million, to one decimal: 4000 x 3000 gives
        // "12.0 MP (4000 x 3000)". Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f MP (%d x %d)",
                size.getWidth() * size.getHeight() / 1000000f, size.getWidth(), size.getHeight());
    }

    public static String videoLabel(Size size) {
        return String.format(Locale.US, "%s (%d x %d)", recordInfoLabel(size), size.getWidth(), size.getHeight());
    }

    public static String recordInfoLabel(Size size) {
        // The shorter side names the resolution: 1920 x 1080 gives "1080p", and videoLabel then
        // gives "1080p (1920 x 1080)".
        return Math.min(size.getWidth(), size.getHeight()) + "p";
    }

    /**
     * Devices that list no video sizes record at their preview sizes. A camera that cannot be
     * opened gives an empty list.
     */
    private static List<Size> readSizes(int facing, int kind) {
        List<Size> sizes = new ArrayList<>();
        Camera camera = null;
        try {
            camera = Camera.open(CameraController.cameraId(facing));
            Camera.Parameters params = camera.getParameters();
            // Starts from the preview list; only PHOTO, or VIDEO with a non-null video list,
            // replaces it.
            List<Camera.Size> supported = params.getSupportedPreviewSizes();
            if (kind == PHOTO) {
                supported = params.getSupportedPictureSizes();
            } else if (kind == VIDEO && params.getSupportedVideoSizes() != null) {
                supported = params.getSupportedVideoSizes();
            }
            for (Camera.Size size : supported) {
                sizes.add(new Size(size.width, size.height));
            }
        } catch (RuntimeException e) {
            // A RuntimeException from open, getParameters or the copy is logged, and the sizes
            // added so far are returned.
            Log.e(TAG, "Cannot read sizes of camera " + facing + ": " + e.getMessage());
        } finally {
            // Released after an error too, so the next query can open the camera again.
            if (camera != null) camera.release();
        }
        return sizes;
    }

    private static Size largest(List<Size> sizes) {
        // An empty list gives null, so the default and preview getters can return null. When two
        // areas are equal, the one seen first stays.
        Size largest = null;
        for (Size size : sizes) {
            if (largest == null || size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
        }
        return largest;
    }
}
