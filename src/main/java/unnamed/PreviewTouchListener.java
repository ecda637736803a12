package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads swipes on the camera preview. Lifting the finger at least SWIPE_DP away from where it went
 * down is a swipe along the longer axis: right to left selects the next mode and left to right the
 * previous one, upwards opens the filter panel and downwards closes it. Every event, swipe or not,
 * also goes to onPreviewTouched, where the screen picks out its taps.
 */
public class PreviewTouchListener implements View.OnTouchListener {
    static final float SWIPE_DP = 40;

    private final PreviewTouchCallback callback;
    private final float minSwipeDistance;
    private float downX;
    private float downY;

    public PreviewTouchListener(Context context, PreviewTouchCallback callback) {
        this.callback = callback;
        // Converted to pixels once: at density 2.0, 40 dp needs an 80 px move.
        this.minSwipeDistance = SWIPE_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Sent before the swipe check, so every event reaches the callback, swipes included.
        callback.onPreviewTouched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                onSwipe(event.getX() - downX, event.getY() - downY);
                break;
        }
        return true;
    }

    private void onSwipe(float dx, float dy) {
        // A move shorter than the threshold on both axes is no swipe.
        if (Math.max(Math.abs(dx), Math.abs(dy)) < minSwipeDistance) return;
        // Equal dx and dy count as vertical.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx < 0) {
                callback.selectNextMode();
            } else {
                callback.selectPreviousMode();
            }
        } else if (dy < 0) {
            // Screen y grows downwards, so a negative dy is an upward swipe.
            callback.openFilterPanel();
        } else {
            callback.closeFilterPanel();
        }
    }

    public interface PreviewTouchCallback {
        void selectPreviousMode();

        void selectNextMode();

        void openFilterPanel();

        void closeFilterPanel();

        void onPreviewTouched(MotionEvent event);
    }
}
