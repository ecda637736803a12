/*
 * Lacks the library's andAnimate and thenAnimate, so one builder animates one view only.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the property animations of one view. Each property takes its keyframe values; a single
 * value animates from the property's current value. Timing and listeners go to the ViewAnimator.
 */
public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View view;
    final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator viewAnimator, View view) {
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    private AnimationBuilder property(Property<View, Float> property, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property(View.ALPHA, alpha);
    }

    public AnimationBuilder scaleX(float... scaleX) {
        return property(View.SCALE_X, scaleX);
    }

    public AnimationBuilder scaleY(float... scaleY) {
        return property(View.SCALE_Y, scaleY);
    }

    public AnimationBuilder scale(float... scale) {
        return scaleX(scale).scaleY(scale);
    }

    public AnimationBuilder translationX(float... x) {
        return property(View.TRANSLATION_X, x);
    }

    public AnimationBuilder translationY(float... y) {
        return property(View.TRANSLATION_Y, y);
    }

    public AnimationBuilder rotationY(float... rotationY) {
        return property(View.ROTATION_Y, rotationY);
    }

    /** Animates a plain value through the given keyframes and hands each frame to the update. */
    public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(animation -> update.update(view, (Float) animation.getAnimatedValue()));
        animators.add(animator);
        return this;
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator(interpolator);
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        viewAnimator.repeatMode(repeatMode);
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        viewAnimator.repeatCount(repeatCount);
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        viewAnimator.onStart(startListener);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    public ViewAnimator decelerate() {
        return viewAnimator.interpolator(new DecelerateInterpolator());
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }
}
