package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays the animations of an AnimationBuilder together on Android's animators. Start and stop
 * listeners fire when the set starts and ends; a cancelled set ends too, so onStop also follows
 * cancel().
 */
public class ViewAnimator {
    private AnimationBuilder builder;
    private AnimatorSet animatorSet;
    private long duration = 3000;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    /**
     * Takes one view, whereas the library's animate accepts several views at once.
     */
    public static AnimationBuilder animate(View view) {
        ViewAnimator viewAnimator = new ViewAnimator();
        viewAnimator.builder = new AnimationBuilder(viewAnimator, view);
        return viewAnimator.builder;
    }

    ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    ViewAnimator repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    ViewAnimator onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        for (Animator animator : builder.animators) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(builder.animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
