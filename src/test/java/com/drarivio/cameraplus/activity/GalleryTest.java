/*
 * Builds JPEG files and minimal MP4 files with chosen modification days in a folder on
 * Robolectric's external storage. It then drives GalleryActivity and DetailGalleryActivity on the
 * paused main looper to check listing, paging, the info dialogs, deletion and video playback.
 * Tests write their files before building an activity. The idle and click helpers run posted work
 * after each interaction. onPage maps the pager's current position back to its fragment through
 * the list loadGalleryItems returns, so that list's order must match the pager's.
 */
package com.drarivio.cameraplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.dialog.PhotoInforDialog;
import com.drarivio.cameraplus.views.dialog.VideoInforDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.myUtils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.GalleryItem;
import unnamed.MediaUtils;

/** The gallery list and the detail pager over pictures and videos written into the app folder. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The app's media folder under this test's external storage, made in setUp and filled by photo
     * and video.
     */
    private File folder;

    @Before
    public void setUp() {
        // Robolectric gives every test a new external storage folder; the app's stand-in caches it.
        FileUtil.externalStorageDirectory = Environment.getExternalStorageDirectory();
        // ButterKnife's debounce turns this static flag off on a click and back on through a
        // posted task. A flag left off by an earlier test would swallow the first click here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Registers MediaProvider under the media authority so MediaStore calls from the app reach
        // a provider. One test later registers another provider under the same authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        folder = new File(Environment.getExternalStorageDirectory(), "iCameraPlus");
        folder.mkdirs();
    }

    /**
     * Writes a 40 by 30 pixel JPEG at quality 90 and dates it. The info test expects exactly these
     * dimensions as "40 x 30".
     */
    private File photo(String name, String day) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return dated(file, day);
    }

    // a movie header only: 1000 units a second, 125000 units long
    private File video(String name, String day) throws Exception {
        // 136 bytes in all: a 20-byte ftyp box plus a 116-byte moov box holding a 108-byte mvhd.
        // allocate zero-fills the mvhd fields not written here, and ByteBuffer's default
        // big-endian order matches the box format.
        ByteBuffer mp4 = ByteBuffer.allocate(136);
        // Box size, type and major brand, minor version 0, then one compatible brand: 4 + 8 + 4 +
        // 4 = 20 bytes.
        mp4.putInt(20).put("ftypisom".getBytes()).putInt(0).put("isom".getBytes());
        // After mvhd's version/flags and the creation and modification times come timescale 1000
        // and duration 125000. That gives 125000 / 1000 = 125 s, shown as 02:05 or 00:02:05.
        // 0x10000 and 0x100 are rate 1.0 and volume 1.0 in fixed point.
        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(125000).putInt(0x10000).putShort((short) 0x100);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4.array());
        }
        return dated(file, day);
    }

    /**
     * Sets the modification time to noon of a dd/MM/yyyy day in the default zone, so "05/03/2021"
     * becomes 5 March 2021 12:00. The list headers and the info dialog are expected to show the
     * same day text.
     */
    private static File dated(File file, String day) throws Exception {
        file.setLastModified(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(day + " 12:00").getTime());
        return file;
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock; delayed tasks
     * need advance.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick calls the listener directly. Idling afterwards lets any work it posted, such as
     * a dialog or ButterKnife re-enabling clicks, run before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Opens the detail screen fully set up. With a file it passes a GalleryItem carrying only the
     * path; with null it sends no extra, and the pager is then expected at position 0.
     */
    private DetailGalleryActivity detail(File opened) {
        Intent intent = new Intent();
        if (opened != null) {
            intent.putExtra("item_gallery", new GalleryItem("", opened.getAbsolutePath(), ""));
        }
        return Robolectric.buildActivity(DetailGalleryActivity.class, intent).setup().get();
    }

    private static ViewPager pager(DetailGalleryActivity activity) {
        return activity.findViewById(R.id.detail_pager);
    }

    /**
     * Fake-drags 60% of the pager's width to the left, past half a page, so releasing settles on
     * the next position. The tapping test checks this going from 1 to 2.
     */
    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        idle();
    }

    /**
     * Loads the gallery list again, takes the path at the pager's position and returns the view
     * from the fragment whose "key_file_path" argument equals it. Fragments without a view are
     * skipped. No match fails the test with an AssertionError.
     */
    private static View onPage(DetailGalleryActivity activity, int id) {
        String path = MediaUtils.loadGalleryItems(activity).get(pager(activity).getCurrentItem()).getPath();
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (path.equals(page.getArguments().getString("key_file_path")) && page.getView() != null) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page for " + path);
    }

    @Test
    public void galleryListsDateGroupsNewestFirstWithVideoDuration() throws Exception {
        photo("1.jpg", "01/03/2021");
        video("2.mp4", "05/03/2021");
        ListView list = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.gallery_list);
        idle();

        // Two day groups, newest first: 05/03 before 01/03. Each group has a header TextView at
        // child 0 and its one item at child 1.
        assertEquals(2, list.getChildCount());
        ViewGroup newest = (ViewGroup) list.getChildAt(0);
        assertEquals("05/03/2021", ((TextView) newest.getChildAt(0)).getText().toString());
        assertEquals(2, newest.getChildCount());
        TextView duration = newest.getChildAt(1).findViewById(R.id.gallery_item_label);
        assertEquals(View.VISIBLE, duration.getVisibility());
        // 125000 / 1000 = 125 s, which is 2 min 5 s in mm:ss.
        assertEquals("02:05", duration.getText().toString());
        ViewGroup older = (ViewGroup) list.getChildAt(1);
        assertEquals("01/03/2021", ((TextView) older.getChildAt(0)).getText().toString());
        // A photo's label is hidden.
        assertEquals(View.GONE, older.getChildAt(1).findViewById(R.id.gallery_item_label).getVisibility());
    }

    @Test
    public void emptyFolderShowsEmptyList() {
        ListView list = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.gallery_list);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void onlyPhotosAndVideosOutsideNoMediaFoldersAreListedNewestFirst() throws Exception {
        photo("old.jpg", "01/03/2021");
        photo("new.jpg", "02/03/2021");
        // A non-media file that must not be listed.
        new File(folder, "notes.txt").createNewFile();
        MediaUtils.ensureCacheDirectory();
        // This photo is the newest by date (04/03), so its absence from the two results shows the
        // .Cache folder is skipped rather than sorted last.
        photo(".Cache/cached.jpg", "04/03/2021");

        List<GalleryItem> items = MediaUtils.loadGalleryItems(RuntimeEnvironment.getApplication());

        assertEquals(2, items.size());
        // 02/03 before 01/03: newest modification time first.
        assertTrue(items.get(0).getPath().endsWith("new.jpg"));
        assertTrue(items.get(1).getPath().endsWith("old.jpg"));
    }

    @Test
    public void tappingAnItemOpensThePagerThereAndSwipingShowsTheNext() throws Exception {
        photo("1.jpg", "01/03/2021");
        File tapped = photo("2.jpg", "02/03/2021");
        photo("3.jpg", "03/03/2021");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        // Groups run 03, 02, 01 March, so child 1 is the group of 2.jpg, and its child 1 is the
        // tapped item.
        ViewGroup middleDay = (ViewGroup) ((ListView) gallery.findViewById(R.id.gallery_list)).getChildAt(1);
        click(middleDay.getChildAt(1).findViewById(R.id.gallery_item_image));

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DetailGalleryActivity.class.getName(), opened.getComponent().getClassName());
        GalleryItem item = opened.getParcelableExtra("item_gallery");
        assertEquals(tapped.getAbsolutePath(), item.getPath());
        // Built from the same intent: position 1 in the newest-first list 3.jpg, 2.jpg, 1.jpg is
        // 2.jpg.
        ViewPager pager = pager(Robolectric.buildActivity(DetailGalleryActivity.class, opened).setup().get());
        assertEquals(1, pager.getCurrentItem());

        swipeLeft(pager);
        // One swipe left reaches position 2, the oldest photo, 1.jpg.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAnItemThePagerOpensAtTheNewestAndShowsThePhoto() throws Exception {
        photo("1.jpg", "01/03/2021");
        photo("2.jpg", "02/03/2021");
        DetailGalleryActivity activity = detail(null);
        // With no item passed, position 0 is the newer 2.jpg.
        assertEquals(0, pager(activity).getCurrentItem());

        // the view decodes on its own threads, from the file's descriptor as a device's decoder
        // does (native graphics), and starts the picture's decode when it is drawn
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) onPage(activity, R.id.cw);
        // The bitmap is sized to the laid-out view, so draw runs at the view's real size.
        Canvas screen = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        // Polls at most 200 rounds of 10 ms, about two seconds of real time. It idles so callbacks
        // posted to the main thread are delivered. The assert after the loop fails if the image
        // never loads.
        for (int i = 0; i < 200 && !image.isImageLoaded(); i++) {
            Thread.sleep(10);
            idle();
            image.draw(screen);
        }
        assertTrue(image.isImageLoaded());
    }

    @Test
    public void infoShowsPhotoMetadataAndOpensTheVideoDialog() throws Exception {
        File jpg = photo("1.jpg", "01/03/2021");
        File mp4 = video("2.mp4", "02/03/2021");

        click(detail(jpg).findViewById(R.id.detail_info));
        PhotoInforDialog photoInfo = (PhotoInforDialog) ShadowDialog.getLatestDialog();
        assertTrue(photoInfo.isShowing());
        assertEquals("1.jpg", ((TextView) photoInfo.findViewById(R.id.i2)).getText().toString());
        assertEquals("image/jpeg", ((TextView) photoInfo.findViewById(R.id.hu)).getText().toString());
        // The expected size text is built by the same helper from the byte count, so it follows
        // the JPEG's actual length.
        assertEquals(MediaUtils.formatFileSize(jpg.length() + " bytes"),
                ((TextView) photoInfo.findViewById(R.id.hz)).getText().toString());
        assertEquals("40 x 30", ((TextView) photoInfo.findViewById(R.id.i7)).getText().toString());
        assertEquals("01/03/2021", ((TextView) photoInfo.findViewById(R.id.hm)).getText().toString());

        click(detail(mp4).findViewById(R.id.detail_info));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoInforDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 125 s from the mvhd, in hh:mm:ss.
        assertEquals("00:02:05", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ho)).getText().toString());
    }

    @Test
    public void deleteRemovesFileAndPageOnConfirmOnlyAndTheLastClosesTheScreen() throws Exception {
        File older = photo("1.jpg", "01/03/2021");
        File newer = photo("2.jpg", "02/03/2021");
        // With no item the pager starts on newer, so each confirmed delete removes the current
        // page, newer first.
        DetailGalleryActivity activity = detail(null);

        click(activity.findViewById(R.id.detail_delete));
        // Pressing ai in the delete dialog keeps the file and both pages.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ai));
        assertTrue(newer.exists());
        assertEquals(2, pager(activity).getAdapter().getCount());

        click(activity.findViewById(R.id.detail_delete));
        // Pressing ak deletes the shown file and its page. One page remains, so the screen stays
        // open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ak));
        assertFalse(newer.exists());
        assertEquals(1, pager(activity).getAdapter().getCount());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.detail_delete));
        // Deleting the last page finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ak));
        assertFalse(older.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playStartsTheVideoAndPauseShowsThePlayIconAgain() throws Exception {
        DetailGalleryActivity activity = detail(video("1.mp4", "01/03/2021"));
        // Looked up once and reused, so the later checks rely on the page keeping these same view
        // objects.
        View play = onPage(activity, R.id.d9);
        VideoView video = (VideoView) onPage(activity, R.id.ix);
        assertEquals(View.VISIBLE, play.getVisibility());

        click(play);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());

        click(onPage(activity, R.id.d8));
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());

        // played to its end and replayed, the thumbnail strip is built anew, not appended to
        ViewGroup strip = (ViewGroup) onPage(activity, R.id.ec);
        int thumbnails = strip.getChildCount();
        // Fires the completion listener the page registered, as a player would at the end, passing
        // a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        click(play);
        assertEquals(thumbnails, strip.getChildCount());
    }

    /** The page's video, prepared as a player of that length reports it. */
    private static VideoView prepared(DetailGalleryActivity activity, int duration) {
        // Sets the length the shadow reports from getDuration, then fires the page's prepared
        // listener so the page reads that length. The duration must be set first.
        VideoView video = (VideoView) onPage(activity, R.id.ix);
        shadowOf(video).setDuration(duration);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    /**
     * Moves the main looper's clock forward and runs each task due within that many seconds.
     */
    private static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void draggingTheStripOfATenMinuteVideoSeeksThereAndWhilePausedTheStripStaysStill() throws Exception {
        DetailGalleryActivity activity = detail(video("1.mp4", "01/03/2021"));
        // 600000 ms is ten minutes.
        VideoView video = prepared(activity, 600000);
        click(onPage(activity, R.id.d9));
        click(onPage(activity, R.id.d8));
        View strip = onPage(activity, R.id.ci);
        // One second of looper time lets tasks delayed after the pause run.
        advance(1);

        // 301 thumbnails, one each two seconds: half of them is five minutes in
        int half = 301 * MediaUtils.dpToPx(64) / 2;
        // The position is checked with no idle in between, so the seek must follow the scroll
        // directly.
        strip.scrollTo(half, 0);
        assertEquals(300000, video.getCurrentPosition());
        advance(2);
        // Two seconds later the scroll is unchanged: while paused, the strip does not move.
        assertEquals(half, strip.getScrollX());
    }

    @Test
    public void aVideoSwipedAwayAndBackSeeksWhenDraggedAndStopsCountingWhenTheScreenCloses() throws Exception {
        video("1.mp4", "01/03/2021");
        // The second video is newer, so the pager opens at position 0 on 2.mp4, and a swipe left
        // reaches 1.mp4.
        Intent intent = new Intent().putExtra("item_gallery",
                new GalleryItem("", video("2.mp4", "02/03/2021").getAbsolutePath(), ""));
        ActivityController<DetailGalleryActivity> controller = Robolectric.buildActivity(DetailGalleryActivity.class, intent).setup();
        DetailGalleryActivity activity = controller.get();
        // 10000 ms is ten seconds.
        VideoView video = prepared(activity, 10000);
        click(onPage(activity, R.id.d9));
        swipeLeft(pager(activity));
        // Returns to the first page, whose VideoView the variable video still holds.
        pager(activity).setCurrentItem(0);
        advance(1);
        assertTrue(video.isPlaying());

        // six thumbnails for ten seconds: three of them is five seconds in
        onPage(activity, R.id.ci).scrollTo(3 * MediaUtils.dpToPx(64), 0);
        // Three of six thumbnail widths is half the strip, and half of 10000 ms is 5000.
        assertEquals(5000, video.getCurrentPosition());

        // Taken before the activity is destroyed; afterwards it is read as a detached view.
        TextView remaining = (TextView) onPage(activity, R.id.hp);
        controller.pause().stop().destroy();
        String shown = remaining.getText().toString();
        // Moving the position and running a second of looper time would change this text if its
        // updates still ran.
        video.seekTo(8000);
        advance(1);
        assertEquals(shown, remaining.getText().toString());
    }

    /** A media provider that finds the file but deletes no row of it. */
    public static class RefusingMediaProvider extends MediaProvider {
        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            // Zero rows deleted, whatever the uri or selection.
            return 0;
        }
    }

    @Test
    public void aDeleteThatRemovedNothingSaysSoAndKeepsThePage() throws Exception {
        // Registered after setUp's MediaProvider under the same authority, so this test's deletes
        // reach this provider.
        Robolectric.setupContentProvider(RefusingMediaProvider.class, "media");
        File kept = photo("1.jpg", "01/03/2021");
        DetailGalleryActivity activity = detail(null);

        click(activity.findViewById(R.id.detail_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ak));
        // A zero row count gives this toast, and both the file and its page stay.
        assertEquals("File not deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
        assertEquals(1, pager(activity).getAdapter().getCount());
    }

    @Test
    public void swipingAwayStopsTheVideoLeftAndStartsTheNext() throws Exception {
        video("1.mp4", "01/03/2021");
        DetailGalleryActivity activity = detail(video("2.mp4", "02/03/2021"));
        View play = onPage(activity, R.id.d9);
        // This is the VideoView of the opened page, 2.mp4; after the swipe, onPage returns the
        // next page's.
        VideoView left = (VideoView) onPage(activity, R.id.ix);
        click(play);

        swipeLeft(pager(activity));
        assertFalse(left.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // Looked up anew, because the current page is now 1.mp4.
        assertTrue(((VideoView) onPage(activity, R.id.ix)).isPlaying());
    }

    @Test
    public void tappingAVideoTogglesTheBarsAndDraggingItDownClosesTheScreen() throws Exception {
        DetailGalleryActivity activity = detail(video("1.mp4", "01/03/2021"));
        View content = onPage(activity, R.id.fs);
        View bottomBar = activity.findViewById(R.id.detail_bottom_bar);

        // Down and up at the same y form a tap, which hides both bars.
        touch(content, MotionEvent.ACTION_DOWN, 100);
        touch(content, MotionEvent.ACTION_UP, 100);
        assertEquals(View.GONE, bottomBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detail_top_bar).getVisibility());
        touch(content, MotionEvent.ACTION_DOWN, 100);
        touch(content, MotionEvent.ACTION_UP, 100);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // With the bottom bar shown again, fo sits 48 dp above it, within half a pixel.
        assertEquals(bottomBar.getY() - MediaUtils.dpToPx(48), onPage(activity, R.id.fo).getY(), 0.5f);

        // A 300 pixel drag downward, from y 100 to 400, finishes the activity.
        touch(content, MotionEvent.ACTION_DOWN, 100);
        touch(content, MotionEvent.ACTION_MOVE, 400);
        touch(content, MotionEvent.ACTION_UP, 400);
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float y) {
        // The event is at x 50 with down and event times 0. It is dispatched, then recycled to the
        // pool, and idling runs the work it posted.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
