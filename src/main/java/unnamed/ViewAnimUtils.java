package unnamed;

import android.view.View;

import com.github.florent37.viewanimator.ViewAnimator;

/**
 * The small view animations of the camera screen and its panels. Showing and the enabled state
 * change at once, so callers can read them right after the call; hide and fadeOut make the view
 * INVISIBLE once its fade ends. A hidden view ends at alpha 0 and a shown one at alpha 1, which
 * panels such as FlashToolDetail read as closed and opened; mid-fade they are neither.
 */
public final class ViewAnimUtils {
    private static final long SHOW_MILLIS = 200;
    private static final long FADE_MILLIS = 300;
    private static final long PULSE_MILLIS = 150;
    private static final float DISABLED_ALPHA = 0.4f;
    private static final float DIMMED_ALPHA = 0.2f;

    private ViewAnimUtils() {
    }

    /** Makes the view visible now and fades it in from its current alpha. */
    public static void show(View view) {
        // Made visible before the fade starts, so a view that was INVISIBLE or GONE is seen fading
        // in.
        view.setVisibility(View.VISIBLE);
        fadeTo(view, 1f, SHOW_MILLIS);
    }

    /** Fades the view out, then hides it, keeping its place in the layout (INVISIBLE, alpha 0). */
    public static void hide(View view) {
        // Visibility changes only at the end; a show before then cancels it, leaving the view
        // visible.
        fadeTo(view, 0f, SHOW_MILLIS, () -> view.setVisibility(View.INVISIBLE));
    }

    /** show for whole panels, such as the toolbars. */
    public static void showView(View view) {
        show(view);
    }

    /** Hides a whole panel now and gives its space up (GONE, alpha 0). */
    public static void hideView(View view) {
        hideNow(view, View.GONE);
    }

    /** Like show, over a slower fade. */
    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        fadeTo(view, 1f, FADE_MILLIS);
    }

    /**
     * Fades the view out, then makes it INVISIBLE. A later show or fadeIn cancels the fade, and
     * the view then stays visible.
     */
    public static void fadeOut(View view) {
        fadeTo(view, 0f, FADE_MILLIS, () -> view.setVisibility(View.INVISIBLE));
    }

    /** Presses the view in and back, for taps on the screen's own buttons. */
    public static void animateTap(View view) {
        // 0.85 shrinks the view by 15% and back.
        pulse(view, 0.85f);
    }

    /** Pops the view out and back, for taps on toolbar icons and options. */
    public static void animateClick(View view) {
        pulse(view, 1.15f);
    }

    /** Enables the view and brings it to full alpha. */
    public static void showEnabled(View view) {
        view.setEnabled(true);
        // Enabled at once, so taps work while it is still fading.
        fadeTo(view, 1f, SHOW_MILLIS);
    }

    /** Disables the view and greys it out: the tool is not available. */
    public static void showDisabled(View view) {
        view.setEnabled(false);
        // setEnabled takes effect before the fade, so taps are refused at once.
        fadeTo(view, DISABLED_ALPHA, SHOW_MILLIS);
    }

    /** Disables the view and dims it further: another tool's options are open over it. */
    public static void showDimmed(View view) {
        view.setEnabled(false);
        fadeTo(view, DIMMED_ALPHA, SHOW_MILLIS);
    }

    private static void hideNow(View view, int visibility) {
        // ViewPropertyAnimator runs no end action on cancel, so a fade underway cannot change
        // alpha or visibility afterwards.
        view.animate().cancel();
        // Alpha 0 at once, so a later show fades in from 0.
        view.setAlpha(0f);
        view.setVisibility(visibility);
    }

    private static void fadeTo(View view, float alpha, long millis) {
        fadeTo(view, alpha, millis, null);
    }

    /** Starting an alpha animation cancels the view's running one, end action included. */
    private static void fadeTo(View view, float alpha, long millis, Runnable endAction) {
        view.animate().alpha(alpha).setDuration(millis).withEndAction(endAction).start();
    }

    private static void pulse(View view, float scale) {
        // Scales from 1 to the factor and back to 1, so the view always ends at its normal size.
        ViewAnimator.animate(view).scale(1f, scale, 1f).duration(PULSE_MILLIS).start();
    }
}
