/*
 * Feeds synthetic down, move and up events to PreviewTouchListener.onTouch. It records which of
 * the four swipe callbacks run, in order, and the masked action of every event handed to
 * onPreviewTouched. gesture() clears both lists first and returns a copy of the swipes, so each
 * result holds only that gesture's callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which callback a gesture on the preview reaches. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTouchListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The swipe threshold in pixels is SWIPE_DP times the display density, so the cases hold at
     * any density.
     */
    private final float swipe = PreviewTouchListener.SWIPE_DP * context.getResources().getDisplayMetrics().density;
    private final List<String> swipes = new ArrayList<>();
    private final List<Integer> touches = new ArrayList<>();
    private final PreviewTouchListener listener = new PreviewTouchListener(context,
            new PreviewTouchListener.PreviewTouchCallback() {
                @Override
                public void selectPreviousMode() {
                    swipes.add("previous");
                }

                @Override
                public void selectNextMode() {
                    swipes.add("next");
                }

                @Override
                public void openFilterPanel() {
                    swipes.add("open");
                }

                @Override
                public void closeFilterPanel() {
                    swipes.add("close");
                }

                @Override
                public void onPreviewTouched(MotionEvent event) {
                    touches.add(event.getActionMasked());
                }
            });

    @Test
    public void swipesGoByTheirLongerAxisAndDirection() {
        // Here |dx| equals the threshold and beats |dy| = swipe - 1, so the horizontal axis
        // decides, and a leftward move selects the next mode.
        assertEquals(List.of("next"), gesture(-swipe, swipe - 1));
        assertEquals(List.of("previous"), gesture(swipe, 0));
        // Upward by exactly the threshold with the shorter dx opens the panel, which shows that a
        // move equal to the threshold counts.
        assertEquals(List.of("open"), gesture(swipe - 1, -swipe));
        assertEquals(List.of("close"), gesture(0, swipe));
    }

    @Test
    public void shorterMovesAndTapsAreNoSwipe() {
        // Both axes sit one pixel short, so no swipe fires even though the diagonal is about 1.41
        // × (swipe - 1). The threshold applies per axis, not to the distance.
        assertEquals(List.of(), gesture(swipe - 1, -(swipe - 1)));
        assertEquals(List.of(), gesture(0, 0));
    }

    @Test
    public void everyEventReachesThePreviewAndIsConsumed() {
        // Even a gesture that triggers a swipe callback still passes down, move and up to
        // onPreviewTouched, in that order.
        gesture(-swipe, 0);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), touches);
    }

    private List<String> gesture(float dx, float dy) {
        swipes.clear();
        touches.clear();
        View view = new View(context);
        float x = 500;
        float y = 500;
        send(view, MotionEvent.ACTION_DOWN, x, y);
        // The move lands halfway, and the up event lands at the full offset from the down point at
        // (500, 500).
        send(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        send(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        return new ArrayList<>(swipes);
    }

    private void send(View view, int action, float x, float y) {
        // Every event must return true from onTouch; the events are built with zero down time,
        // event time and meta state.
        assertTrue(listener.onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0)));
    }
}
