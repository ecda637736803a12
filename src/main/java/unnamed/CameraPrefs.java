/*
 * Keeps the camera app's settings in Hawk key-value storage behind static getters and setters, so
 * the class holds no instance state. Each setting has its own private key constant. Its getter
 * returns a default until the setter or a reset has written that key. The stored facing (0 for the
 * back camera) chooses between the rear and front keys in getPhotoSize and getPhotoSizes. The
 * capture mode chooses between the photo and square effects. Size lists and the preview size are
 * copied from SizeLabelFormatter by the save methods, and their getters return null until those
 * save methods have run.
 */
package unnamed;

import android.hardware.Camera;

import com.drarivio.cameraplus.util.Size;
import com.orhanobut.hawk.Hawk;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CameraPrefs {

  // PHOTO is the default that getCaptureMode returns and the value resetCaptureMode writes.
  public enum CaptureMode {
    TIME_LAPSE, SLOW_MOTION, VIDEO, PHOTO, SQUARE
  }

  // flashModeToString maps these constants to "auto", "on" and "off".
  public enum FlashMode {
    FLASH_MODE_AUTO, FLASH_MODE_ON, FLASH_MODE_OFF
  }

  // isTimerOn is true for both TIMER_MODE_3S and TIMER_MODE_10S.
  public enum TimerMode {
    TIMER_MODE_OFF, TIMER_MODE_3S, TIMER_MODE_10S
  }

  public enum AspectRatio {
    RATIO_1_1, RATIO_4_3, RATIO_16_9
  }

  // Same value as the platform's Camera.CameraInfo.CAMERA_FACING_BACK. Every facing check in this
  // class compares against this value only, so any other stored int is treated as the front
  // camera.
  private static final int CAMERA_FACING_BACK = 0;

  // Writes the same value getFacing falls back to, so after a reset the reads match a fresh
  // install.
  public static void resetFacing() {
    Hawk.put(PREF_CAMERA_FACING, CAMERA_FACING_BACK);
  }

  // Like resetFacing, this restores the getter's default of PHOTO.
  public static void resetCaptureMode() {
    Hawk.put(PREF_CAMERA_CAPTURE_MODE, CaptureMode.PHOTO);
  }

  private static final String PREF_SETTING_TOUCH_CAPTURE = "pref_setting_touch_capture";

  // The touch capture, capture sound and grid line settings all read as false until their setters
  // are called.
  public static boolean isTouchCapture() {
    return Hawk.get(PREF_SETTING_TOUCH_CAPTURE, false);
  }

  public static void setTouchCapture(boolean on) {
    Hawk.put(PREF_SETTING_TOUCH_CAPTURE, on);
  }

  private static final String PREF_SETTING_CAPTURE_SOUND = "pref_setting_capture_sound";

  public static boolean isCaptureSound() {
    return Hawk.get(PREF_SETTING_CAPTURE_SOUND, false);
  }

  public static void setCaptureSound(boolean on) {
    Hawk.put(PREF_SETTING_CAPTURE_SOUND, on);
  }

  private static final String PREF_SETTING_GRID_LINES = "pref_setting_grid_lines";

  public static boolean isGridLines() {
    return Hawk.get(PREF_SETTING_GRID_LINES, false);
  }

  public static void setGridLines(boolean on) {
    Hawk.put(PREF_SETTING_GRID_LINES, on);
  }

  private static final String PREF_CAMERA_FACING = "pref_camera_facing";

  // Reads through getFacing, so it is true before any facing has been stored.
  public static boolean isRearFacing() {
    return getFacing() == CAMERA_FACING_BACK;
  }

  public static int getFacing() {
    return Hawk.get(PREF_CAMERA_FACING, CAMERA_FACING_BACK);
  }

  public static void setFacing(int facing) {
    Hawk.put(PREF_CAMERA_FACING, facing);
  }

  private static final String PREF_CAMERA_CAPTURE_MODE = "pref_camera_capture_mode";

  public static CaptureMode getCaptureMode() {
    return Hawk.get(PREF_CAMERA_CAPTURE_MODE, CaptureMode.PHOTO);
  }

  public static void setCaptureMode(CaptureMode captureMode) {
    Hawk.put(PREF_CAMERA_CAPTURE_MODE, captureMode);
  }

  private static final String PREF_CAMERA_TIMER_MODE = "pref_camera_timer_mode";

  public static boolean isTimerOn() {
    return getTimerMode() != TimerMode.TIMER_MODE_OFF;
  }

  public static TimerMode getTimerMode() {
    return Hawk.get(PREF_CAMERA_TIMER_MODE, TimerMode.TIMER_MODE_OFF);
  }

  public static void setTimerMode(TimerMode timerMode) {
    Hawk.put(PREF_CAMERA_TIMER_MODE, timerMode);
  }

  private static final String PREF_CAMERA_PHOTO_FLASH_MODE = "pref_camera_photo_flash_mode";

  // Only FLASH_MODE_ON counts, so FLASH_MODE_AUTO makes this false.
  public static boolean isFlashOn() {
    return getPhotoFlashMode() == FlashMode.FLASH_MODE_ON;
  }

  public static FlashMode getPhotoFlashMode() {
    return Hawk.get(PREF_CAMERA_PHOTO_FLASH_MODE, FlashMode.FLASH_MODE_OFF);
  }

  public static void setPhotoFlashMode(FlashMode flashMode) {
    Hawk.put(PREF_CAMERA_PHOTO_FLASH_MODE, flashMode);
  }

  // Switching on a null enum throws NullPointerException. The default branch sends any constant
  // not listed above to "off".
  public static String flashModeToString(FlashMode flashMode) {
    switch (flashMode) {
      case FLASH_MODE_AUTO:
        return "auto";
      case FLASH_MODE_ON:
        return "on";
      case FLASH_MODE_OFF:
      default:
        return "off";
    }
  }

  private static final String PREF_CAMERA_VIDEO_FLASH_MODE = "pref_camera_video_flash_mode";

  // Video flash uses its own key, so changing the photo flash mode leaves this result unchanged.
  public static boolean isVideoFlashOn() {
    return getVideoFlashMode() == FlashMode.FLASH_MODE_ON;
  }

  public static FlashMode getVideoFlashMode() {
    return Hawk.get(PREF_CAMERA_VIDEO_FLASH_MODE, FlashMode.FLASH_MODE_OFF);
  }

  public static void setVideoFlashMode(FlashMode flashMode) {
    Hawk.put(PREF_CAMERA_VIDEO_FLASH_MODE, flashMode);
  }

  private static final String PREF_CAMERA_PHOTO_EFFECT_MODE = "pref_camera_photo_effect_mode";

  // Photo mode uses the photo effect; every other mode uses the square effect.
  public static int getPhotoEffectIndex() {
    if (getCaptureMode() == CaptureMode.PHOTO) {
      // indexOf returns -1 when the stored name is no longer in FilterData.filters, so callers
      // must handle a missing entry.
      return FilterData.filters.indexOf(getPhotoEffect());
    } else {
      return FilterData.filters.indexOf(getSquareEffect());
    }
  }

  public static boolean hasPhotoEffect() {
    // The first entry of FilterData.filters counts as "no effect"; reordering that list changes
    // what hasPhotoEffect and hasSquareEffect report.
    return !FilterData.filters.get(0).equals(getPhotoEffect());
  }

  public static String getPhotoEffect() {
    // Until an effect is chosen, the first name in FilterData.filters is returned, which
    // hasPhotoEffect treats as no effect.
    return Hawk.get(PREF_CAMERA_PHOTO_EFFECT_MODE, FilterData.filters.get(0));
  }

  public static void setPhotoEffect(String effect) {
    Hawk.put(PREF_CAMERA_PHOTO_EFFECT_MODE, effect);
  }

  private static final String PREF_CAMERA_SQUARE_EFFECT_MODE = "pref_camera_square_effect_mode";

  public static boolean hasSquareEffect() {
    return !FilterData.filters.get(0).equals(getSquareEffect());
  }

  // The default argument FilterData.filters.get(0) is evaluated on every call, even when a value
  // is stored, so FilterData.filters must not be empty.
  public static String getSquareEffect() {
    return Hawk.get(PREF_CAMERA_SQUARE_EFFECT_MODE, FilterData.filters.get(0));
  }

  public static void setSquareEffect(String effect) {
    Hawk.put(PREF_CAMERA_SQUARE_EFFECT_MODE, effect);
  }

  private static final String PREF_PREVIEW_SIZE = "pref_preview_size";

  // Stores a snapshot of SizeLabelFormatter's current preview size. Later changes there are not
  // seen until this is called again.
  public static void savePreviewSize() {
    Hawk.put(PREF_PREVIEW_SIZE, SizeLabelFormatter.getPreviewSize());
  }

  public static Size getPreviewSize() {
    // Returns null until savePreviewSize has run.
    return Hawk.get(PREF_PREVIEW_SIZE, null);
  }

  private static final String PREF_REAR_PHOTO_SIZES = "pref_rear_photo_sizes";

  // Records the back camera's photo sizes under the rear key. saveFrontPhotoSizes does the same
  // for the front camera with the platform's front-facing constant.
  public static void saveRearPhotoSizes() {
    Hawk.put(PREF_REAR_PHOTO_SIZES, SizeLabelFormatter.getPhotoSizes(CAMERA_FACING_BACK));
  }

  public static List<Size> getRearPhotoSizes() {
    return Hawk.get(PREF_REAR_PHOTO_SIZES, null);
  }

  private static final String PREF_GL_MAX_TEXTURE_SIZE = "pref_gl_max_texture_size";

  public static int getGlMaxTextureSize() {
    // -1 means no texture size has been recorded yet, so callers can tell an unset value from a
    // real one.
    return Hawk.get(PREF_GL_MAX_TEXTURE_SIZE, -1);
  }

  public static void setGlMaxTextureSize(int size) {
    Hawk.put(PREF_GL_MAX_TEXTURE_SIZE, size);
  }

  private static final String PREF_SETTING_REAR_PHOTO_SIZE = "pref_setting_rear_photo_size";

  public static Size getRearPhotoSize() {
    // Java evaluates the default argument before the lookup, so
    // SizeLabelFormatter.getDefaultPhotoSize runs on every call, even when a size is stored.
    return Hawk.get(PREF_SETTING_REAR_PHOTO_SIZE, SizeLabelFormatter.getDefaultPhotoSize(CAMERA_FACING_BACK));
  }

  public static void setRearPhotoSize(Size size) {
    Hawk.put(PREF_SETTING_REAR_PHOTO_SIZE, size);
  }

  private static final String PREF_FRONT_PHOTO_SIZES = "pref_front_photo_sizes";

  // Until this runs, getFrontPhotoSizes returns null, and so does getPhotoSizes when the front
  // camera is selected.
  public static void saveFrontPhotoSizes() {
    Hawk.put(PREF_FRONT_PHOTO_SIZES, SizeLabelFormatter.getPhotoSizes(Camera.CameraInfo.CAMERA_FACING_FRONT));
  }

  public static List<Size> getFrontPhotoSizes() {
    return Hawk.get(PREF_FRONT_PHOTO_SIZES, null);
  }

  private static final String PREF_SETTING_FRONT_PHOTO_SIZE = "pref_setting_front_photo_size";

  public static Size getFrontPhotoSize() {
    // As with the rear size, the default is computed on every call.
    return Hawk.get(PREF_SETTING_FRONT_PHOTO_SIZE, SizeLabelFormatter.getDefaultPhotoSize(Camera.CameraInfo.CAMERA_FACING_FRONT));
  }

  public static void setFrontPhotoSize(Size size) {
    Hawk.put(PREF_SETTING_FRONT_PHOTO_SIZE, size);
  }

  public static Size getPhotoSize() {
    // For example, a stored facing of 1 fails this test and reads the front photo size.
    if (getFacing() == CAMERA_FACING_BACK) {
      return getRearPhotoSize();
    } else
      return getFrontPhotoSize();
  }

  // Can return null when the save method for the current facing has not yet run.
  public static List<Size> getPhotoSizes() {
    if (getFacing() == CAMERA_FACING_BACK) {
      return getRearPhotoSizes();
    } else
      return getFrontPhotoSizes();
  }

  private static final String PREF_REAR_VIDEO_SIZES = "pref_rear_video_sizes";

  // Lists the back camera's video sizes. The chosen size is kept separately under the rear video
  // setting key.
  public static void saveRearVideoSizes() {
    Hawk.put(PREF_REAR_VIDEO_SIZES, SizeLabelFormatter.getVideoSizes(CAMERA_FACING_BACK));
  }

  public static List<Size> getRearVideoSizes() {
    return Hawk.get(PREF_REAR_VIDEO_SIZES, null);
  }

  private static final String PREF_SETTING_REAR_VIDEO_SIZE = "pref_setting_rear_video_size";

  public static Size getRearVideoSize() {
    // The default comes from SizeLabelFormatter.getDefaultVideoSize and is evaluated on each call
    // before the stored value is checked.
    return Hawk.get(PREF_SETTING_REAR_VIDEO_SIZE, SizeLabelFormatter.getDefaultVideoSize(CAMERA_FACING_BACK));
  }

  public static void setRearVideoSize(Size size) {
    Hawk.put(PREF_SETTING_REAR_VIDEO_SIZE, size);
  }

  private static final String PREF_FRONT_VIDEO_SIZES = "pref_front_video_sizes";

  public static void saveFrontVideoSizes() {
    // Until this runs, getFrontVideoSizes returns null.
    Hawk.put(PREF_FRONT_VIDEO_SIZES, SizeLabelFormatter.getVideoSizes(Camera.CameraInfo.CAMERA_FACING_FRONT));
  }

  public static List<Size> getFrontVideoSizes() {
    return Hawk.get(PREF_FRONT_VIDEO_SIZES, null);
  }

  private static final String PREF_SETTING_FRONT_VIDEO_SIZE = "pref_setting_front_video_size";

  public static Size getFrontVideoSize() {
    // Any size stored by setFrontVideoSize replaces this computed default.
    return Hawk.get(PREF_SETTING_FRONT_VIDEO_SIZE, SizeLabelFormatter.getDefaultVideoSize(Camera.CameraInfo.CAMERA_FACING_FRONT));
  }

  public static void setFrontVideoSize(Size size) {
    Hawk.put(PREF_SETTING_FRONT_VIDEO_SIZE, size);
  }


}
