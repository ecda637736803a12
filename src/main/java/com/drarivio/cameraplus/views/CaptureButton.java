/*
 * Acts as a shutter button: each accepted release either asks for a photo or starts or stops a
 * recording, depending on the capture mode read from CameraPrefs. The touch listener handles press
 * scaling, a one-second click lock and the dispatch. toggleRecording tells the callback to start
 * or stop based on swapped, and animateShape morphs the record view between the capture and record
 * shapes, flipping swapped when its animation ends. In time-lapse mode a CircleView arc is wound
 * up, looped while recording and run out on stop. updateButtonForMode and updateLockIcon refresh
 * the visuals after the mode or premium state changes.
 */
package com.drarivio.cameraplus.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import unnamed.CameraPrefs;
import unnamed.PremiumState;
import unnamed.PressTouchListener;

public class CaptureButton extends RelativeLayout {
    private Context context;
    @BindView(R.id.d7)
    AppCompatImageView mIvLock;
    @BindView(R.id.iv)
    View viewStroke;
    @BindView(R.id.dm)
    RelativeLayout layoutButton;
    @BindView(R.id.is)
    View viewButton;
    @BindView(R.id.it)
    AppCompatImageView viewButtonRecord;
    @BindDimen(R.dimen.bi)
    int btnRecordingCorner;
    @BindDimen(R.dimen.bg)
    int btnCaptureCorner;
    @BindView(R.id.b1)
    View mCircleBackground;
    @BindView(R.id.b0)
    CircleView mCircleView;
    @BindView(R.id.az)
    View mUnitView;
    /**
     * True only while animateShape's animator set runs; record toggles on release and new morphs
     * are both skipped during that time.
     */
    boolean animating;
    /**
     * False while the capture look is shown and true while the record look is shown; it flips only
     * when the shape animation ends. toggleRecording reads it to choose between start and stop.
     */
    boolean swapped;
    /** The capture look's width before the morph to the record shape, which the way back uses. */
    private int captureDimen;
    /**
     * Shared with animateShape, which animates this drawable's cornerRadius between the two corner
     * dimensions.
     */
    private GradientDrawable recordBackground;
    private CaptureCallback callback;
    /**
     * Cleared on each accepted release and restored by a one-second timer, so a release within a
     * second of an accepted one only scales the button back.
     */
    private boolean clickEnabled = true;
    /**
     * shrinkAnimator and expandAnimator are kept so that each scale animation can cancel the other
     * when press and release come quickly.
     */
    private ViewAnimator shrinkAnimator;
    private ViewAnimator expandAnimator;
    /**
     * Holds the running time-lapse loop or run-out, so stopping can cancel the endless loop before
     * starting the run-out.
     */
    private ViewAnimator rotateAnimator;

    private PressTouchListener touchListener = new PressTouchListener() {
        @Override
        public void onPress() {
            scaleUp();
        }

        @Override
        public void onRelease() {
            scaleDown();
            if (clickEnabled) {
                clickEnabled = false;
                // With both arguments at 1000 ms, onFinish runs once after one second; onTick does
                // nothing.
                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        clickEnabled = true;
                    }
                }.start();
                // Photo modes call the callback directly, with no shape morph and no check of
                // animating.
                if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SQUARE || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.PHOTO) {
                    takePhoto();
                } else {
                    // A release during a morph is dropped here, although it still took the
                    // one-second click lock above.
                    if (!animating) {
                        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SLOW_MOTION) {
                            if (!PremiumState.isPremium(context)) {
                                // For a locked mode the callback is asked for premium instead; no
                                // recording starts and swapped stays unchanged.
                                callback.onPremiumModeRequested(CameraPrefs.getCaptureMode());
                            } else {
                                // toggleRecording runs before the morph, and swapped flips only
                                // when the morph ends, so it still sees the state from before this
                                // release.
                                toggleRecording();
                                animateShape();
                            }
                        } else {
                            toggleRecording();
                            animateShape();
                        }
                    }
                }
            }
        }

        @Override
        public void onCancel() {
            scaleDown();
        }
    };

    public CaptureButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    void initView() {
        inflate(getContext(), R.layout.al, this);
        ButterKnife.bind(this);
        setOnTouchListener(touchListener);

        // The cast requires the drawable to be a GradientDrawable, because cornerRadius is
        // animated on it by name.
        recordBackground = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.af);
        viewButtonRecord.setBackground(recordBackground);
    }

    public void updateLockIcon() {
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SLOW_MOTION ||
                CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE) {
            mIvLock.setVisibility(PremiumState.isPremium(context) ? GONE : VISIBLE);
        } else {
            mIvLock.setVisibility(GONE);
        }
    }

    public void updateButtonForMode() {
        // Photo modes restore full scale and opacity on viewButton, which animateShape hides by
        // setting its alpha to 0.
        if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.SQUARE || CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.PHOTO) {
            viewButton.setScaleX(1);
            viewButton.setScaleY(1);
            viewButton.setAlpha(1);
        }

        // Target opacity for the record view: 1 for the three recording modes and 0 otherwise. It
        // fades from its current alpha over 200 ms.
        float alpha = 0;
        CameraPrefs.CaptureMode mode = CameraPrefs.getCaptureMode();
        if (mode == CameraPrefs.CaptureMode.VIDEO || mode == CameraPrefs.CaptureMode.SLOW_MOTION || mode == CameraPrefs.CaptureMode.TIME_LAPSE) {
            switch (mode) {
                case VIDEO:
                    mIvLock.setVisibility(GONE);
                    viewStroke.setVisibility(VISIBLE);
                    viewStroke.setBackground(getResources().getDrawable(R.drawable.ag));
                    mCircleView.setVisibility(GONE);
                    mCircleBackground.setVisibility(GONE);
                    break;
                case SLOW_MOTION:
                    mIvLock.setVisibility(PremiumState.isPremium(context) ? GONE : VISIBLE);
                    viewStroke.setVisibility(VISIBLE);
                    viewStroke.setBackground(getResources().getDrawable(R.drawable.c9));
                    mCircleView.setVisibility(GONE);
                    mCircleBackground.setVisibility(GONE);
                    break;
                case TIME_LAPSE:
                    mIvLock.setVisibility(PremiumState.isPremium(context) ? GONE : VISIBLE);
                    viewStroke.setVisibility(GONE);
                    mCircleView.setVisibility(VISIBLE);
                    mCircleBackground.setBackgroundResource(R.drawable.cf);
                    mCircleBackground.setVisibility(VISIBLE);
                    break;
            }
            alpha = 1;
        } else {
            mIvLock.setVisibility(GONE);
            viewStroke.setVisibility(VISIBLE);
            viewStroke.setBackground(getResources().getDrawable(R.drawable.ag));
            mCircleView.setVisibility(GONE);
            mCircleBackground.setVisibility(GONE);
        }

        ViewAnimator.animate(viewButtonRecord).alpha(viewButtonRecord.getAlpha(), alpha).duration(200).start();
    }

    private void takePhoto() {
        if (this.callback != null) {
            this.callback.onPhotoTaken();
        }
    }

    private void toggleRecording() {
        // Without a callback nothing happens here, but the caller's animateShape still morphs the
        // button and flips swapped.
        if (this.callback == null) {
            return;
        } else if (!this.swapped) {
            if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE) {
                // Animates the arc angle from 360 to 720 in 500 ms. That is an odd turn in
                // CircleView, so a full disc shrinks to nothing. The unit view appears at the
                // start, and the endless loop begins at the end.
                ViewAnimator
                        .animate(mCircleView)
                        .custom(this::rotateCircleForward, 360, 720)
                        .duration(500)
                        .interpolator(new DecelerateInterpolator())
                        .onStart(this::showUnit)
                        .onStop(this::startRotationLoop)
                        .start();
            }
            this.callback.onRecordStart();
        } else {
            if (CameraPrefs.getCaptureMode() == CameraPrefs.CaptureMode.TIME_LAPSE) {
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
                // Because the division is done in floats, angle360 is the current angle plus 360
                // or plus 1080. The end value passed below is therefore 360 for an even round and
                // 1080 for an odd one. For example, 200 gives round 0 and animates 200 to 360 in
                // 500 ms, while 500 gives round 1 and animates 500 to 1080 in 1000 ms. Both ends
                // are odd multiples of 360, which CircleView draws as a full disc.
                int round = (int) (mCircleView.getAngle() / 360);
                long duration = 500;
                float angle360;
                if (round % 2 == 0) {
                    angle360 = (mCircleView.getAngle() / 360 + 1) * 360;
                } else {
                    angle360 = (mCircleView.getAngle() / 360 + 3) * 360;
                    duration = 1000;
                }

                float angle = angle360 - mCircleView.getAngle();
                rotateAnimator = ViewAnimator
                        .animate(mCircleView)
                        .custom(this::rotateCircleTimelapse, mCircleView.getAngle(), angle)
                        .duration(duration)
                        .interpolator(new DecelerateInterpolator())
                        .onStop(this::hideUnit)
                        .start();
            }
            this.callback.onRecordStop();
        }
    }

    /**
     * The unit view turns by the same value as the arc angle, so the two stay in step; the other
     * two rotate callbacks below do the same.
     */
    private void rotateCircleForward(View view, float value) {
        mUnitView.setRotation(value);
        mCircleView.setAngle(value);
        mCircleView.invalidate();
    }

    private void showUnit() {
        mUnitView.setVisibility(VISIBLE);
        mCircleBackground.setBackgroundResource(R.drawable.cg);
    }

    /**
     * A linear 0 to 720 run over 15 s, restarting without end: the arc grows over the first 7.5 s
     * and shrinks over the next 7.5 s.
     */
    private void startRotationLoop() {
        rotateAnimator = ViewAnimator
                .animate(mCircleView)
                .custom(this::rotateCircleLoop, 0, 720)
                .duration(15_000)
                .repeatMode(ValueAnimator.RESTART)
                .repeatCount(ObjectAnimator.INFINITE)
                .interpolator(new LinearInterpolator())
                .start();
    }

    private void rotateCircleLoop(View view, float value) {
        mUnitView.setRotation(value);
        mCircleView.setAngle(value);
        mCircleView.invalidate();
    }

    private void rotateCircleTimelapse(View view, float value) {
        mUnitView.setRotation(value);
        mCircleView.setAngle(value);
        mCircleView.invalidate();
    }

    /**
     * Runs when the stop animation ends, putting back the background that updateButtonForMode sets
     * for time-lapse.
     */
    private void hideUnit() {
        mUnitView.setVisibility(GONE);
        mCircleBackground.setBackgroundResource(R.drawable.cf);
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    private void scaleDown() {
        // Cancelling the pending press animation first keeps the two from fighting over
        // layoutButton's scale.
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        expandAnimator = ViewAnimator.animate(layoutButton)
                .scale(0.9f, 1f)
                .interpolator(new DecelerateInterpolator())
                .duration(200)
                .start();
    }

    private void scaleUp() {
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        // The first keyframe is this view's own scaleX, not layoutButton's current scale. It then
        // dips to 0.9, bounces to 0.95 and settles at 0.9 over 400 ms.
        shrinkAnimator = ViewAnimator
                .animate(layoutButton)
                .scale(this.getScaleX(), 0.9f, 0.95f, 0.9f)
                .interpolator(new DecelerateInterpolator())
                .duration(400)
                .start();
    }

    public void animateShape() {
        // While a morph is running, a second call is ignored instead of restarting from a
        // mid-animation width.
        if (animating) {
            return;
        }

        int startCorner;
        int endCorner;

        // Before the first layout the width is 0, so the morph then runs from 0 to 0 and changes
        // only the corners.
        int startDimen = viewButtonRecord.getWidth();
        // Record shape is 14/25 of the current width, e.g. 100 px becomes 56; the reverse path
        // returns to the width the capture look had before the morph.
        int endDimen = startDimen * 14 / 25;

        if (!swapped) {
            // Storing the width before the shrink lets the way back return to it exactly: scaling
            // back by 25/14 would drift. For example, 99 shrinks to 55, and 55 * 25 / 14 gives 98.
            captureDimen = startDimen;
            startCorner = btnCaptureCorner;
            endCorner = btnRecordingCorner;
        } else {
            endDimen = captureDimen;
            startCorner = btnRecordingCorner;
            endCorner = btnCaptureCorner;
        }

        // Set before starting, so that a release arriving during these 200 ms is blocked by the
        // checks on animating.
        animating = true;
        setClickable(false);
        // viewButton is hidden in both directions; only updateButtonForMode in a photo mode makes
        // it visible again.
        viewButton.setAlpha(0);

        ObjectAnimator cAnim = ObjectAnimator.ofFloat(recordBackground, "cornerRadius", startCorner, endCorner);
        ValueAnimator dAnim = ValueAnimator.ofInt(startDimen, endDimen);
        dAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                if (viewButtonRecord != null) {
                    ViewGroup.LayoutParams params = viewButtonRecord.getLayoutParams();
                    // Width and height take the same value on every frame, so the record view
                    // stays square throughout.
                    params.width = params.height = val;
                    viewButtonRecord.setLayoutParams(params);
                }
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(cAnim, dAnim);
        // onAnimationEnd also fires if the set is cancelled, so swapped flips and clicks come back
        // either way.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setClickable(true);
                swapped = !swapped;
            }
        });
        set.start();
    }

    /**
     * Methods are called from the touch listener as the user lifts a finger. Record start and stop
     * follow swapped, and premium requests come only for slow-motion and time-lapse modes.
     */
    public interface CaptureCallback {
        void onPhotoTaken();

        void onRecordStart();

        void onRecordStop();

        void onPremiumModeRequested(CameraPrefs.CaptureMode mode);
    }
}
