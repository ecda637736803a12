package com.drarivio.cameraplus.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of equal items, each itemWidth wide, that centres one item at a time. The item
 * row is padded on both sides by half the strip's free width, so the first and last items can reach
 * the centre too, and item i is centred exactly at scroll offset i * itemWidth. When the finger
 * lifts, the strip scrolls to the item nearest the centre and reports it.
 */
public class SnapCenterScrollView extends HorizontalScrollView {
    private SnapCallback callback;
    /** The row of items, one child per position. */
    LinearLayout itemLayout;
    private int itemWidth;
    /**
     * Starts at 0, the first item.
     */
    private int activePosition;

    public SnapCenterScrollView(Context context) {
        super(context);
    }

    public SnapCenterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapCenterScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SnapCallback callback) {
        this.callback = callback;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Takes the row of items and pads it so that both end items can be centred. The padding
     * follows the strip's width on every measure; until then the screen width stands in for it.
     */
    public void addPaddingViews(LinearLayout layout) {
        itemLayout = layout;
        // getWidth is 0 until the first layout.
        updatePadding(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
    }

    /** Scrolls smoothly to the item and makes it active, without reporting it. */
    public void scrollToPosition(int position) {
        setActivePosition(position);
        // Item i centres at i * itemWidth because the side padding already puts item 0 in the
        // middle.
        smoothScrollTo(position * itemWidth, 0);
    }

    /** Jumps to the item and makes it active, without reporting it. */
    public void snapToPosition(int position) {
        setActivePosition(position);
        scrollTo(position * itemWidth, 0);
    }

    public int getActivePosition() {
        return activePosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec carries no usable width, so the padding is left as it is.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            updatePadding(MeasureSpec.getSize(widthMeasureSpec));
        }
        // The padding is set before measuring, so the row's measured width includes it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A scroll set before the first layout was cut to 0, so the active item is centred again. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(activePosition * itemWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles the touch first; the snap runs after it has seen the release.
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && itemLayout != null && itemLayout.getChildCount() > 0) {
            // Example: itemWidth 200 and scrollX 330 give 1.65, which rounds to item 2.
            int position = nearestPosition(getScrollX(), itemWidth, itemLayout.getChildCount());
            scrollToPosition(position);
            // Reported on every release, even when the item has not changed.
            reportSnap(position);
        }
        return handled;
    }

    /** The snap on release replaces the fling. */
    @Override
    public void fling(int velocityX) {
    }

    /** Reports the item the strip snapped to after the finger lifted. */
    protected void reportSnap(int position) {
        if (callback != null) {
            callback.onSnapped(position);
        }
    }

    /** Called whenever another item becomes the active one. */
    protected void onActivePositionChanged(int position) {
    }

    private void setActivePosition(int position) {
        activePosition = position;
        onActivePositionChanged(position);
    }

    private void updatePadding(int stripWidth) {
        if (itemLayout == null) return;
        int padding = sidePadding(stripWidth, itemWidth);
        // Set only when it differs, since setPadding requests a new layout.
        if (itemLayout.getPaddingLeft() != padding || itemLayout.getPaddingRight() != padding) {
            itemLayout.setPadding(padding, itemLayout.getPaddingTop(), padding, itemLayout.getPaddingBottom());
        }
    }

    /** The padding on each side of the row: half the strip width that one item leaves free. */
    static int sidePadding(int stripWidth, int itemWidth) {
        // Example: a 1080 strip and 200 item give (1080 - 200) / 2 = 440 on each side. A strip
        // narrower than one item gives 0.
        return Math.max(0, (stripWidth - itemWidth) / 2);
    }

    /** The item whose centre is nearest the strip's centre at this scroll offset. */
    static int nearestPosition(int scrollX, int itemWidth, int itemCount) {
        // An item width not yet set (0) would divide by zero, so the first item is used.
        if (itemWidth <= 0) return 0;
        int position = Math.round((float) scrollX / itemWidth);
        // Clamped, so an overscroll past either end picks the end item; an itemCount of 0 would
        // give -1, which is why onTouchEvent checks the count first.
        return Math.max(0, Math.min(itemCount - 1, position));
    }

    public interface SnapCallback {
        void onSnapped(int position);
    }
}
