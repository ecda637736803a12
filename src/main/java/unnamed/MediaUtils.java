/*
 * Static helpers for the app's media: screen and grid sizing, file-type checks by extension,
 * querying MediaStore for the photos and videos in the app's folder and grouping them by day,
 * deleting and scanning files, saving bitmaps as JPEG, formatting sizes, dates and durations, and
 * storing rating preferences through Hawk. loadGalleryItems feeds groupGalleryItems, and both the
 * query and the save paths get the folder location from getAppDirectory.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.wysaid.myUtils.FileUtil;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();

    /**
     * Four columns fill the screen after 40dp of margins: a 1080px screen at density 2.75 gives
     * (1080 - 110) / 4 = 242px.
     */
    public static int getGridItemSize() {
        return (getScreenWidth() - dpToPx(40)) / 4;
    }
    public static int getScreenWidth() {
        // This uses the system display metrics, not an activity's resources.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        // The cast truncates toward zero, so 1.5dp at density 1 becomes 1px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String newVideoPath(Context context) {
        long timestamp = System.currentTimeMillis();
        return getAppDirectory(context, "") + "/" + timestamp + ".mp4";
    }

    public static boolean isJpegFile(String filePath) {
        String lastPath = null;
        if (filePath != null) {
            // The type is whatever follows the last dot, compared case-sensitively: a.JPG is not a
            // jpeg, a null path is neither type, and a path with no dot is tested whole.
            String[] splitPath = filePath.split("\\.");
            lastPath = splitPath[splitPath.length - 1];
        }
        return "jpg".equals(lastPath);
    }

    public static boolean isMp4File(String filePath) {
        String lastPath = null;
        if (filePath != null) {
            String[] splitPath = filePath.split("\\.");
            lastPath = splitPath[splitPath.length - 1];
        }
        return "mp4".equals(lastPath);
    }

    public static ArrayList<GalleryGroup> groupGalleryItems(Context context) {
        ArrayList<GalleryGroup> groups = new ArrayList<>();

        // Every matching item is loaded once, then that list is grouped in memory.
        ArrayList<GalleryItem> items = loadGalleryItems(context);

        //list all names
        ArrayList<String> groupNames = new ArrayList<>();
        // Distinct dates are kept in first-seen order; items arrive newest first, so groups come
        // out newest day first.
        for (GalleryItem item : items) {
            String groupName = item.getDate();
            if (!groupNames.contains(groupName)) groupNames.add(groupName);
        }

        //loop and create list of items by group
        for (String groupName : groupNames) {
            ArrayList<GalleryItem> subItems = new ArrayList<>();
            // Each name rescans the whole list and copies the matching items into its group.
            for (GalleryItem item : items) {
                if (groupName.equals(item.getDate())) {
                    GalleryItem subItem = new GalleryItem(item.getDate(), item.getPath(), item.getDuration());
                    subItems.add(subItem);
                }
            }
            if (!subItems.isEmpty()) {
                groups.add(new GalleryGroup(groupName, subItems));
            }
        }

        return groups;
    }

    public static ArrayList<GalleryItem> loadGalleryItems(Context context) {
        // The query matches every external file whose path contains the app directory, newest
        // modification first.
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{"*"};

        ArrayList<GalleryItem> items = new ArrayList<>();

        try {
            Cursor cursor = context.getContentResolver().query(filesUri,
                    projection,
                    MediaStore.Images.Media.DATA + " like ? ",
                    new String[]{"%" + getAppDirectory(context, "") + "%"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // DATA is the absolute file path, which the type checks below and the
                    // thumbnails rely on.
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    // DATE_MODIFIED is in seconds, and formatTimestamp turns it into a day string.
                    String date = formatTimestamp(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));

                    // Only mp4 and jpg files become items; videos get their duration formatted and
                    // photos get an empty string.
                    if (isMp4File(data)) {
                        String duration = formatDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        items.add(new GalleryItem(date, data, duration));
                    } else if (isJpegFile(data)) {
                        items.add(new GalleryItem(date, data, ""));
                    }
                }
                cursor.close();
            } else
                Log.e(TAG, "getAllItemGalleryFromPath: CURSOR NULL");
        } catch (SQLiteException e) {
            Log.e(TAG, "SQLiteException: " + e.getMessage());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException: " + e.getMessage());
        }
        return items;
    }

    public static int deleteMediaFile(Context context, String filePath) {
        // -1 means the query failed, returned no cursor or found no row with that exact path; any
        // other value is the count the resolver reports deleted.
        int result = -1;
        try {
            long id;
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{filePath}, null);
            if (cursor == null) return result;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // The row is deleted through a content URI built from the looked-up id.
                Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
                result = context.getContentResolver().delete(uri, null, null);
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.e(TAG, "SQLiteException: " + e.getMessage());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException: " + e.getMessage());
        }
        return result;
    }

    public static void scanMediaFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    public static String formatRemainingTime(int duration, int currentPosition) {
        // Both values are in milliseconds, and the remainder is formatted like a video duration.
        return formatDuration(duration - currentPosition);
    }

    public static String formatFileSize(String fileSize) {
        // This reads the byte count before the first space and scales it by 1024: 1536 gives a log
        // ratio of 1.06, so 1 group and 1.5 kb.
        long input = Long.parseLong(fileSize.split(" ")[0]);
        // Zero or negative sizes return 0 early, which also keeps the logarithm defined.
        if (input <= 0) return "0";

        final String[] units = new String[]{"b", "kb", "mb", "gb", "tb"};
        int digitGroups = (int) (Math.log10(input) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(input / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    public static String getNumberPart(String input) {
        return input.split(" ")[0];
    }
    public static String formatResolution(String height, String width){
        return String.format("%s x %s", height, width);
    }
    public static String formatDate(String dateStr){
        // This pattern uses the default locale and matches metadata-extractor's date description,
        // whose offset has a colon ("+07:00"); a parse failure leaves date null, and format(null)
        // then throws.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd hh:mm:ss XXX yyyy");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parsed date is printed again as day/month/year.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        return sdfDate.format(date);
    }
    public static String formatFrequency(String freqStr){
        // The same scaling in steps of 1000: 44100 gives 1 group and 44.1 kHz.
        long input = Long.parseLong(freqStr);
        if (input <= 0) return "0";

        final String[] units = new String[]{"Hz", "kHz", "MHz", "GHz", "THz"};
        int digitGroups = (int) (Math.log10(input) / Math.log10(1000));
        return new DecimalFormat("#,##0.#").format(input / Math.pow(1000, digitGroups)) + " " + units[digitGroups];
    }

    public static boolean isNavigationBarShowing(float normalHeight) {
        // The bar counts as showing when the given height plus 48dp still fits within the system
        // screen height.
        boolean isShowing = (int) normalHeight + dpToPx(48) <= getScreenHeight();
        Log.i(TAG, "NavigationBar is showing: " + isShowing);
        return isShowing;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // This reads the platform's navigation_bar_height dimension and falls back to 0 when the
        // id is not found.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isBillingAvailable(Context context) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        // True only when at least one service in the Play Store package answers the billing bind
        // action.
        return (context.getPackageManager().queryIntentServices(serviceIntent, 0) != null
                && !context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty());
    }

    private static String getAppDirectory(Context context, String folder) {
        String directory;
        // The iCameraPlus folder under external storage is created on demand.
        directory = FileUtil.externalStorageDirectory.getAbsolutePath() + "/iCameraPlus/" + folder;
        File file = new File(directory);
        if (!file.exists()) {  // if folder does not exist
            if (!file.mkdirs()) { // if you cannot make folder on external memory
                // The fallback path applies to this call only; the next call tries external
                // storage again.
                directory = FileUtil.getPathInPackage(context, true);
            }
        }
        return directory;
    }

    private static String saveBitmapFile(Bitmap bitmap, String filePath) {
        Log.i(TAG, "saving Bitmap : " + filePath);

        // Maximum JPEG quality; the stream is flushed and closed before the path is returned, and
        // any IOException returns null instead.
        final int JPEG_QUALITY = 100;
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            Log.e(TAG, "Err when saving bitmap...");
            e.printStackTrace();
            return null;
        }

        Log.i(TAG, "Bitmap " + filePath + " saved!");
        return filePath;
    }

    public static String saveImage(Bitmap bitmap, Context context) {
        long timestamp = System.currentTimeMillis();
        // Files are named by the current time in milliseconds, as in newVideoPath.
        String filePath = getAppDirectory(context, "") + "/" + timestamp + ".jpg";
        return saveBitmapFile(bitmap, filePath);
    }

    public static String saveCacheImage(Bitmap bitmap, Context context) {
        long timestamp = System.currentTimeMillis();
        // Cache images go to the .Cache subfolder, which getAppDirectory creates on demand.
        String filePath = getAppDirectory(context, ".Cache") + "/" + timestamp + ".jpg";
        return saveBitmapFile(bitmap, filePath);
    }

    public static boolean ensureCacheDirectory() {
        String directory = FileUtil.externalStorageDirectory.getAbsolutePath() + "/iCameraPlus/.Cache/.nomedia";
        File file = new File(directory);
        if (!file.exists()) {
            // mkdirs creates .nomedia itself as a directory along with its parents; the result is
            // true if it already existed or was created.
            return file.mkdirs();
        }
        return true;
    }

    public static void setRated(boolean isRated) {
        // Stored under a Hawk key so it persists across launches.
        Hawk.put("pref_rated", isRated);
    }

    public static void setRating(int rating) {
        Hawk.put("pref_rating", rating);
    }

    public static int getRating() {
        // Defaults to 0 when no rating was stored.
        return Hawk.get("pref_rating", 0);
    }

    private static String formatTimestamp(long timeInSeconds) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        // Seconds become milliseconds for Date, and the result is formatted in the default time
        // zone.
        Date date = new Date(timeInSeconds * 1000);
        return sdfDate.format(date);
    }

    private static boolean hasHours(int duration) {
        // Whole hours from milliseconds; anything under 3600000 ms counts as no hours.
        return TimeUnit.MILLISECONDS.toHours(duration) > 0;
    }

    private static String formatDuration(int duration) {
        String videoDurationStr;
        // Hours appear only for an hour or more: 3725000 ms gives 01:02:05 and 65000 ms gives
        // 01:05.
        if (hasHours(duration)) {
            videoDurationStr = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));
        } else {
            videoDurationStr = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));
        }
        return videoDurationStr;
    }
}
