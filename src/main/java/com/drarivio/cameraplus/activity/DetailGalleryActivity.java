/*
 * Loads the gallery list once, hands it to a fragment pager adapter, and answers the adapter's
 * listener callbacks (visibility, zoom, single tap, media ready, dismiss, drag start and cancel)
 * by routing every bar change through setBarsVisible. That method keeps barsVisible, the two bar
 * views, the system UI flags and the posted SystemUiChangedEvent in step. Page changes go out on
 * the shared event bus as the new position followed by a stop for the page being left, so
 * currentPosition must be replaced only after both posts. Deletion refills the same items list in
 * place and then asks the adapter to rebuild.
 */
package com.drarivio.cameraplus.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.dialog.DeleteConfirmDialog;
import com.drarivio.cameraplus.views.dialog.PhotoInforDialog;
import com.drarivio.cameraplus.views.dialog.VideoInforDialog;

import java.util.ArrayList;

import unnamed.EventBusProvider;
import unnamed.GalleryItem;
import unnamed.GalleryPagerAdapter;
import unnamed.MediaUtils;
import unnamed.PageChangedEvent;
import unnamed.StopVideoEvent;
import unnamed.SystemUiChangedEvent;

/**
 * Pages through the app folder's photos and videos, opened at the item of extra "item_gallery"
 * (the newest without one), with back, info and delete bars that a tap shows or hides. Hiding
 * them also hides the system bars; the offset posted to the pages is the bottom bar's top (kept
 * while it is gone), or the window's bottom plus the navigation bar that the window then gains.
 */
public class DetailGalleryActivity extends AppCompatActivity implements GalleryPagerAdapter.GalleryPagerListener {
    /**
     * The list given to the adapter; confirmDelete clears and refills this same object instead of
     * assigning a new list.
     */
    private ArrayList<GalleryItem> items;
    private GalleryPagerAdapter adapter;
    private ViewPager pager;
    private View root;
    private View topBar;
    private View bottomBar;
    /**
     * Index of the page last selected; it stays 0 when no extra matches, so the pager then opens
     * at index 0.
     */
    private int currentPosition;
    /**
     * Starts true because the layout shows both bars; onSingleTap flips it and onMediaPrepared
     * reapplies it unchanged.
     */
    private boolean barsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_gallery);
        root = findViewById(R.id.detail_root);
        topBar = findViewById(R.id.detail_top_bar);
        bottomBar = findViewById(R.id.detail_bottom_bar);
        pager = findViewById(R.id.detail_pager);
        items = MediaUtils.loadGalleryItems(this);
        adapter = new GalleryPagerAdapter(getSupportFragmentManager(), items);
        adapter.setListener(this);
        pager.setAdapter(adapter);
        GalleryItem opened = getIntent().getParcelableExtra("item_gallery");
        // A null extra skips the loop entirely. There is no break, so if two items share a path
        // the later index wins.
        for (int i = 0; opened != null && i < items.size(); i++) {
            if (items.get(i).getPath().equals(opened.getPath())) {
                currentPosition = i;
            }
        }
        // False jumps without the slide animation; the page listener is added only afterwards, so
        // this first selection posts no events.
        pager.setCurrentItem(currentPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // StopVideoEvent carries the old currentPosition, so the field is overwritten
                // last. Swiping from page 2 to 3 posts PageChangedEvent(3), then
                // StopVideoEvent(2), then stores 3.
                EventBusProvider.getBus().post(new PageChangedEvent(position));
                EventBusProvider.getBus().post(new StopVideoEvent(currentPosition));
                currentPosition = position;
            }
        });
        findViewById(R.id.detail_back).setOnClickListener(v -> finish());
        findViewById(R.id.detail_info).setOnClickListener(v -> showInfo());
        findViewById(R.id.detail_delete).setOnClickListener(v -> confirmDelete());
    }

    private void showInfo() {
        // Reads the pager's own index rather than currentPosition; the two agree once a selection
        // has been handled.
        String path = items.get(pager.getCurrentItem()).getPath();
        // A path that passes neither check opens no dialog.
        if (MediaUtils.isJpegFile(path)) {
            new PhotoInforDialog(this, path).show();
        } else if (MediaUtils.isMp4File(path)) {
            new VideoInforDialog(this, path).show();
        }
    }

    private void confirmDelete() {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, items.get(pager.getCurrentItem()).getPath());
        // Runs only when the dialog confirms; the list is reloaded from MediaUtils rather than
        // edited, so it matches what loadGalleryItems finds after the delete.
        dialog.setOnDeleteConfirmListener(() -> {
            items.clear();
            items.addAll(MediaUtils.loadGalleryItems(this));
            // An empty list leaves nothing to page through, so the screen closes instead of
            // showing an empty pager.
            if (items.isEmpty()) {
                finish();
                return;
            }
            // One item is gone, so every page gets a fresh fragment id.
            adapter.advanceIdOffset(1);
            adapter.notifyDataSetChanged();
            // Resynced to whatever index the pager shows after the rebuild.
            currentPosition = pager.getCurrentItem();
        });
        dialog.show();
    }

    private void setBarsVisible(boolean visible) {
        barsVisible = visible;
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The | binds tighter than ?:, so hiding sets all three flags together, and showing passes
        // SYSTEM_UI_FLAG_VISIBLE, which is 0 and clears them.
        getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Computed on both branches but posted only when hiding; when showing, the event carries
        // bottomBar's top instead.
        int height = root.getHeight();
        if (MediaUtils.isNavigationBarShowing(height)) {
            height += MediaUtils.getNavigationBarHeight(this);
        }
        EventBusProvider.getBus().post(new SystemUiChangedEvent(visible ? bottomBar.getY() : height));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setBarsVisible(visible);
    }

    @Override
    public void onZoomed() {
        setBarsVisible(false);
    }

    @Override
    public void onSingleTap() {
        setBarsVisible(!barsVisible);
    }

    @Override
    public void onMediaPrepared() {
        // place the video controls for the current bars
        setBarsVisible(barsVisible);
    }

    @Override
    public void onDismissed() {
        finish();
    }

    @Override
    public void onDragStarted() {
        // Hides only when the bars are shown, so a drag that starts with them hidden posts no
        // extra event.
        if (barsVisible) {
            setBarsVisible(false);
        }
    }

    @Override
    public void onDragCancelled() {
        // Always shows the bars, even if they were hidden before the drag began.
        setBarsVisible(true);
    }
}
