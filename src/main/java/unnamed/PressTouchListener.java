package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into press, release and cancel: a finger that goes down presses, and
 * lifting it inside the view releases, while lifting it outside or a cancelled gesture cancels.
 * It consumes the whole gesture.
 */
public abstract class PressTouchListener implements View.OnTouchListener {
    public abstract void onPress();

    public abstract void onRelease();

    public abstract void onCancel();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // MOVE and other actions are ignored; only where the finger lifts decides release or
        // cancel.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPress();
                break;
            case MotionEvent.ACTION_UP:
                if (isInside(view, event)) {
                    onRelease();
                } else {
                    onCancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;
        }
        // Returning true for DOWN is what brings the later UP and CANCEL to this listener.
        return true;
    }

    private static boolean isInside(View view, MotionEvent event) {
        // Inclusive view-local bounds: lifting exactly on an edge still releases.
        return event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
    }
}
