/*
 * Drives SizeLabelFormatter and CameraPrefs through their static methods with Robolectric's camera
 * behind them. Sizes are compared as "WxH" strings joined by commas, so one assertion checks a
 * whole list, its order and its length. The first test also gives the front camera a video size
 * list of its own through its parameters. The effect test expects index 0 and no effect at its
 * start, so it relies on nothing having been stored before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.drarivio.cameraplus.util.Size;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CameraPrefs.CaptureMode;

/**
 * The rules the camera screen rests on: the size lists read from the camera, their labels, and
 * the settings kept per facing and per mode. Robolectric's camera lists the picture sizes
 * 320x240, 640x480 and 800x600, the preview sizes 320x240 and 640x480, and no video sizes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    /**
     * Renders one size as width, "x", height; 640 by 480 gives "640x480".
     */
    private static String text(Size size) {
        return size.getWidth() + "x" + size.getHeight();
    }

    /**
     * Keeps list order and puts commas with no spaces between entries; an empty list gives an
     * empty string.
     */
    private static String text(List<Size> sizes) {
        return sizes.stream().map(CameraRulesTest::text).collect(Collectors.joining(","));
    }

    @Test
    public void sizeListsComeFromTheCameraAndVideoFallsBackToPreviewSizes() {
        // The default photo size is 800x600, the largest of the three listed sizes.
        assertEquals("320x240,640x480,800x600", text(SizeLabelFormatter.getPhotoSizes(Camera.CameraInfo.CAMERA_FACING_BACK)));
        assertEquals("800x600", text(SizeLabelFormatter.getDefaultPhotoSize(Camera.CameraInfo.CAMERA_FACING_BACK)));
        // With no video sizes on this camera, the video list equals the preview list, and its
        // default is 640x480, the larger of the two.
        assertEquals("320x240,640x480", text(SizeLabelFormatter.getVideoSizes(Camera.CameraInfo.CAMERA_FACING_BACK)));
        assertEquals("640x480", text(SizeLabelFormatter.getDefaultVideoSize(Camera.CameraInfo.CAMERA_FACING_BACK)));
        assertEquals("640x480", text(SizeLabelFormatter.getPreviewSize()));

        // Camera 1 gets a video-size-values list, which is set and the camera released before the
        // formatter reads it. The result must therefore come from the camera's parameters rather
        // than from the preview fallback.
        Camera front = Camera.open(1);
        Camera.Parameters params = front.getParameters();
        params.set("video-size-values", "1280x720,1920x1080,640x480");
        front.setParameters(params);
        front.release();
        // The list comes back in the order it was set, not sorted.
        assertEquals("1280x720,1920x1080,640x480", text(SizeLabelFormatter.getVideoSizes(Camera.CameraInfo.CAMERA_FACING_FRONT)));
        // 1920x1080 is the largest of the three sizes, though it is neither the first nor the last
        // entry.
        assertEquals("1920x1080", text(SizeLabelFormatter.getDefaultVideoSize(Camera.CameraInfo.CAMERA_FACING_FRONT)));
    }

    @Test
    public void labelsShowMegapixelsAndLines() {
        // 4000 × 3000 = 12,000,000 pixels, shown in millions with one decimal place and then the
        // dimensions with spaces around the x.
        assertEquals("12.0 MP (4000 x 3000)", SizeLabelFormatter.photoLabel(new Size(4000, 3000)));
        assertEquals("1080p (1920 x 1080)", SizeLabelFormatter.videoLabel(new Size(1920, 1080)));
        // The record info label keeps only the line count, without the dimensions.
        assertEquals("720p", SizeLabelFormatter.recordInfoLabel(new Size(1280, 720)));
    }

    @Test
    public void savedSizesComeBackAndThePhotoSizeFollowsTheFacing() {
        // Stores the rear camera's list; with no choice made yet, the photo size is 800x600.
        CameraPrefs.saveRearPhotoSizes();
        assertEquals("320x240,640x480,800x600", text(CameraPrefs.getRearPhotoSizes()));
        assertEquals("800x600", text(CameraPrefs.getPhotoSize()));

        CameraPrefs.setRearPhotoSize(new Size(640, 480));
        assertEquals("640x480", text(CameraPrefs.getPhotoSize()));
        // After switching to the front camera the photo size is 800x600 again, so the 640x480 rear
        // choice does not carry over.
        CameraPrefs.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertFalse(CameraPrefs.isRearFacing());
        assertEquals("800x600", text(CameraPrefs.getPhotoSize()));
    }

    @Test
    public void filterIsKeptByKeyPerModeAndNamesTheFile() {
        assertEquals(0, CameraPrefs.getPhotoEffectIndex());
        assertFalse(CameraPrefs.hasPhotoEffect());

        // Choosing entry 1 of FilterData.filters stores its index as 1.
        CameraPrefs.setPhotoEffect(FilterData.filters.get(1));
        assertEquals(1, CameraPrefs.getPhotoEffectIndex());
        assertTrue(CameraPrefs.hasPhotoEffect());
        // In square mode the index reads 0 again, so the effect is kept separately for each mode.
        CameraPrefs.setCaptureMode(CaptureMode.SQUARE);
        assertEquals(0, CameraPrefs.getPhotoEffectIndex());
        // A stored key that matches no filter gives -1.
        CameraPrefs.setSquareEffect("removed");
        assertEquals(-1, CameraPrefs.getPhotoEffectIndex());

        // Filter 0 adds nothing to the file name, while filter 1 adds "_mono".
        assertEquals("", FilterData.filterSuffix(0));
        assertEquals("_mono", FilterData.filterSuffix(1));
    }
}
