/*
 * Checks the snap strips' arithmetic and behaviour with a 600 px strip of 100 px items. It covers
 * the static helpers that pick the nearest item and the side padding, a plain strip that centres
 * items and snaps on release, and the camera-mode strip that also recolours labels and reports
 * snaps. Each strip is filled by row(), then measured and laid out by layOut() before any snap,
 * since positions depend on the laid-out width.
 */
package com.drarivio.cameraplus.views.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.ModeItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The snap strips: padding, nearest item on release, active item and the mode colours. */
@RunWith(RobolectricTestRunner.class)
public class SnapScrollViewTest {
    private static final int ITEM = 100;
    private static final int STRIP = 600;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nearestItemIsRoundedAndKeptInRange() {
        // Scroll offset over item width rounds half up: 49/100 stays 0, 50/100 becomes 1 and 340
        // becomes 3; 900 is clamped to the last of 5 items and negative offsets to 0.
        assertEquals(0, SnapCenterScrollView.nearestPosition(49, ITEM, 5));
        assertEquals(1, SnapCenterScrollView.nearestPosition(50, ITEM, 5));
        assertEquals(3, SnapCenterScrollView.nearestPosition(340, ITEM, 5));
        assertEquals(4, SnapCenterScrollView.nearestPosition(900, ITEM, 5));
        assertEquals(0, SnapCenterScrollView.nearestPosition(-30, ITEM, 5));
        // Half of the width the strip has beyond one item: (600 - 100) / 2 = 250; a strip narrower
        // than the item gets 0, not a negative value.
        assertEquals(250, SnapCenterScrollView.sidePadding(STRIP, ITEM));
        assertEquals(0, SnapCenterScrollView.sidePadding(80, ITEM));
    }

    @Test
    public void paddedRowCentresEachItemAndReleaseSnapsToTheNearest() {
        SnapCenterScrollView strip = new SnapCenterScrollView(context);
        LinearLayout row = row(strip, plainItems(5));
        List<Integer> snapped = new ArrayList<>();
        strip.setCallback(snapped::add);
        layOut(strip);
        assertEquals(250, row.getPaddingLeft());
        // Five items plus 250 px of padding on each side make a 1000 px row.
        assertEquals(5 * ITEM + 500, row.getWidth());

        // Snapping to 3 scrolls to 300: the item's left is 250 + 300 = 550 and its centre 600,
        // which minus the scroll gives 300, the strip's middle.
        strip.snapToPosition(3);
        assertEquals(3, strip.getActivePosition());
        View item = row.getChildAt(3);
        assertEquals(STRIP / 2, item.getLeft() + ITEM / 2 - strip.getScrollX());
        strip.snapToPosition(4);
        assertEquals(4 * ITEM, strip.getScrollX());
        // Programmatic snaps do not reach the callback; only released touches do.
        assertEquals(List.of(), snapped);

        // A release at 140 rounds to item 1 and one at 360 to item 4, each reported once and in
        // order.
        strip.scrollTo(140, 0);
        release(strip);
        strip.scrollTo(360, 0);
        release(strip);
        assertEquals(Arrays.asList(1, 4), snapped);
        assertEquals(4, strip.getActivePosition());
    }

    @Test
    public void modeStripColoursTheActiveModeAndReportsSnapsAsModeChanges() {
        CameraModeSnapScrollView strip = new CameraModeSnapScrollView(context);
        View[] modes = new View[3];
        for (int i = 0; i < modes.length; i++) modes[i] = new ModeItemView(context, "mode " + i);
        LinearLayout row = row(strip, modes);
        strip.setWrapperLayout(row);
        List<Integer> changes = new ArrayList<>();
        strip.setModeCallback(changes::add);
        layOut(strip);

        // After snapping to 2, only that label uses c4 and the others c3.
        strip.snapToPosition(2);
        assertSelected(row, 2);
        // A release at 90 rounds to item 1; this is the only mode change reported, since the
        // earlier snap to 2 was programmatic.
        strip.scrollTo(90, 0);
        release(strip);
        assertEquals(List.of(1), changes);
        assertSelected(row, 1);
    }

    private View[] plainItems(int count) {
        View[] items = new View[count];
        for (int i = 0; i < count; i++) items[i] = new View(context);
        return items;
    }

    private LinearLayout row(SnapCenterScrollView strip, View... items) {
        LinearLayout row = new LinearLayout(context);
        for (View item : items) row.addView(item, new LinearLayout.LayoutParams(ITEM, 50));
        strip.addView(row);
        // The item width is set before padding views are added, since the padding depends on it.
        strip.setItemWidth(ITEM);
        strip.addPaddingViews(row);
        return row;
    }

    private void layOut(View strip) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(STRIP, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, STRIP, 50);
    }

    private void release(View strip) {
        // A lone ACTION_UP is enough to snap from wherever scrollTo left the strip.
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void assertSelected(LinearLayout row, int selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = row.getChildAt(i).findViewById(R.id.hk);
            int color = context.getColor(i == selected ? R.color.c4 : R.color.c3);
            // Colours are compared as resolved colour ints, and the failure message names the
            // mode.
            assertEquals("mode " + i, color, label.getCurrentTextColor());
        }
    }
}
