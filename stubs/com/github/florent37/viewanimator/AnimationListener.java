package com.github.florent37.viewanimator;

import android.view.View;

/** Callbacks of a ViewAnimator: when it starts, when it stops, and each frame of a custom value. */
public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }

    interface Update {
        void update(View view, float value);
    }
}
