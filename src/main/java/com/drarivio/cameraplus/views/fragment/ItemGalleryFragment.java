/*
 * Shows one gallery item, either a zoomable still image or an MP4 video with a scrubbable strip of
 * thumbnails, and lets the user drag it downward to dismiss it. newInstance stores the path and
 * page position, and onCreateView picks the image or video branch from the file type. The image
 * and video touch handlers share originalY, dragOffsetY and one VelocityTracker; they move the
 * content, fade the black backdrop, and report drag start, dismiss or cancel to the
 * PlaybackListener. For video, onPrepared records the duration, and playing starts a
 * remaining-time runnable plus a linear scroll animation of the strip, while scrolling the strip
 * seeks the video in proportion. Bus events pause, reset or start playback depending on whether
 * their position matches this fragment's position.
 */
package com.drarivio.cameraplus.views.fragment;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.MediaUtils;
import unnamed.PageChangedEvent;
import unnamed.StopVideoEvent;
import unnamed.SystemUiChangedEvent;
import unnamed.EventBusProvider;
import unnamed.ViewAnimUtils;

public class ItemGalleryFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SubsamplingScaleImageView.OnStateChangedListener {
    private static final String TAG = "ItemGalleryFragment";
    private static final String ARG_FILE_PATH = "key_file_path";
    /**
     * Thumbnail width in dp, so the strip's scrollable length in pixels is pageCount *
     * dpToPx(itemWidthDp); seeking and the scroll animation both map that length linearly onto the
     * video duration.
     */
    private final int itemWidthDp = 64;
    /**
     * Read once when the fragment is constructed; half of it is the width of the blank spacer at
     * each end of the thumbnail strip.
     */
    private final int screenWidth = MediaUtils.getScreenWidth();
    /**
     * Video length in milliseconds, 0 until onPrepared sets it; while it is 0 the strip gets one
     * thumbnail and no scroll animation starts.
     */
    private int duration = 0;
    /**
     * Number of thumbnails in the strip, where 0 means the strip is not built; it is also the
     * divisor guard for seeking from the scroll position.
     */
    private int pageCount = 0;
    private String filePath;
    // -111 means no drag has recorded a start position yet
    private float originalY = -111;
    /**
     * Difference between the content view's Y and the finger's raw Y at ACTION_DOWN, so rawY +
     * dragOffsetY is where the view's top should follow the finger.
     */
    private float dragOffsetY;
    /**
     * Vertical centre last reported by onCenterChanged, compared against the view height in
     * canDragDismiss.
     */
    private float centerY;
    /**
     * Origin code from the last onScaleChanged; it is reset to -1 at the end of every image touch
     * sequence, so it only blocks dragging within the gesture that zoomed.
     */
    private int scaleOrigin;
    /**
     * Obtained lazily on the first ACTION_DOWN and cleared on later ones; both touch handlers
     * share it, and it is recycled in onDestroy.
     */
    private VelocityTracker velocityTracker = null;
    private GestureDetector gestureDetector;
    private PlaybackListener listener;
    /**
     * Created on the first play and set back to null on completion and on leaving the page, so the
     * next play creates a fresh Handler.
     */
    private Handler progressHandler;
    /**
     * Null means the strip has not been animated since it was last reset; startProgressAnimation
     * uses that to build thumbnails and run over the full duration.
     */
    private ViewAnimator scrollAnimator = null;
    private boolean controlsVisible = true;
    /**
     * Set by onSingleTapUp and cleared by onSingleTapConfirmed, so it is still true after the 300
     * ms wait only when the tap turned into a double tap, which then does not toggle the controls.
     */
    private boolean singleTapped = false;
    /**
     * True from ACTION_DOWN to ACTION_UP on the strip; it lets the scroll listener seek even on
     * scroll steps of 5 px or less.
     */
    private boolean touchDown;
    /**
     * Decided once per gesture at ACTION_DOWN from the image's zoom state, then checked on every
     * MOVE and on UP.
     */
    private boolean canDismiss = true;
    private int position;
    /**
     * Shows the remaining time and reposts itself; it runs on progressHandler, so removing
     * callbacks from that handler stops it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            mTvEndDuration.setText(MediaUtils.formatRemainingTime(duration, mVvContent.getCurrentPosition()));
            // Remaining time refreshes every 200 ms until removeCallbacks is called on pause,
            // completion, page change, stop or destroy.
            progressHandler.postDelayed(this, 200);
        }
    };
    @BindView(R.id.ct)
    View mIvBlackBackGround;
    @BindView(R.id.cw)
    SubsamplingScaleImageView mIvContent;
    @BindView(R.id.fs)
    RelativeLayout mRlContent;
    @BindView(R.id.ix)
    VideoView mVvContent;
    @BindView(R.id.hp)
    TextView mTvEndDuration;
    @BindView(R.id.fo)
    RelativeLayout mRlSeekBar;
    @BindView(R.id.ci)
    HorizontalScrollView mHsProgress;
    @BindView(R.id.ec)
    LinearLayout mLlProgress;
    @BindView(R.id.cu)
    AppCompatImageView mIvCenterProgress;
    @BindView(R.id.d9)
    AppCompatImageView mIvPlay;
    @BindView(R.id.d8)
    AppCompatImageView mIvPause;
    private View.OnScrollChangeListener scrollListener = null;

    /**
     * Arguments go into a Bundle rather than fields so that onCreate can read them back after the
     * framework recreates the fragment.
     */
    public static ItemGalleryFragment newInstance(String filePath, int position) {
        ItemGalleryFragment galleryFragment = new ItemGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        args.putInt("key_position", position);
        galleryFragment.setArguments(args);
        return galleryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing path becomes "", which takes the image branch in onCreateView unless
            // MediaUtils treats it as MP4.
            filePath = getArguments().getString(ARG_FILE_PATH, "");
            position = getArguments().getInt("key_position", 0);
        }
        // Registered here and unregistered in onDestroy, so page, stop and system UI events reach
        // every fragment instance that is alive, not only the visible one.
        EventBusProvider.getBus().register(this);
        // The detector is created once per instance and feeds the single-tap flags through
        // GestureListener.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from touching views or the player while the rest of
        // teardown runs.
        EventBusProvider.getBus().unregister(this);
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ab, container, false);
        ButterKnife.bind(this, contentView);
        // Videos get the player, strip and controls; any other path is shown as a subsampled
        // image.
        if (MediaUtils.isMp4File(filePath)) {
            mRlContent.setVisibility(View.VISIBLE);
            mVvContent.setVisibility(View.VISIBLE);
            // The controls show only while controlsVisible is true; it starts true and is toggled
            // by taps, so a recreated view keeps the last toggle state.
            if (controlsVisible) {
                mTvEndDuration.setVisibility(View.VISIBLE);
                mRlSeekBar.setVisibility(View.VISIBLE);
                mHsProgress.setVisibility(View.VISIBLE);
                mLlProgress.setVisibility(View.VISIBLE);
                mIvCenterProgress.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
            }
            mVvContent.setVideoPath(filePath);
            mVvContent.setKeepScreenOn(true);
            mVvContent.setOnPreparedListener(this);
            mVvContent.setOnCompletionListener(this);
            // onProgressTouched only tracks whether a finger is down and returns false, so the
            // scroll view still handles the scroll itself.
            mHsProgress.setOnTouchListener((v, event) -> onProgressTouched(v, event));
            mHsProgress.setSmoothScrollingEnabled(true);
            // OnScrollChangeListener exists only from API 23, so on older devices moving the strip
            // never seeks the video.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (scrollListener == null) {
                    scrollListener = new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // When no finger is on the strip, steps of 5 px or less, such as small
                            // animation or fling steps, neither seek nor restart the animation.
                            if (touchDown || Math.abs(scrollX - oldScrollX) > 5) {
                                if (pageCount > 0) {
                                    // Maps scroll offset to milliseconds; the long cast keeps
                                    // scrollX * duration from overflowing. Example: duration 10000
                                    // ms gives pageCount 6, and with 64 dp = 192 px the strip is
                                    // 1152 px, so scrollX 576 seeks to 5000 ms.
                                    mVvContent.seekTo((int) ((long) scrollX * duration / (pageCount * MediaUtils.dpToPx(itemWidthDp))));
                                }
                                mTvEndDuration.setText(MediaUtils.formatRemainingTime(duration, mVvContent.getCurrentPosition()));
                                if (mVvContent.isPlaying()) {
                                    // While playing, the animation is rebuilt from the new scroll
                                    // offset over the remaining time, so the strip keeps moving
                                    // from where the user left it.
                                    startProgressAnimation();
                                }
                            }
                        }
                    };
                }
                mHsProgress.setOnScrollChangeListener(scrollListener);
            }
        } else {
            mIvContent.setVisibility(View.VISIBLE);
            mIvContent.setImage(ImageSource.uri(filePath));
            // Scale and centre callbacks feed scaleOrigin and centerY, which decide whether a
            // downward drag may dismiss the image.
            mIvContent.setOnStateChangedListener(this);
        }
        return contentView;
    }

    private boolean onProgressTouched(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            touchDown = true;
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            touchDown = false;
        }
        return false;
    }

    @OnTouch(R.id.cw)
    public boolean onIvContentTouched(MotionEvent event) {
        // A detected tap schedules the controls toggle after 300 ms, giving onSingleTapConfirmed
        // time to clear singleTapped, and snaps back any partial drag.
        if (gestureDetector.onTouchEvent(event)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!singleTapped && listener != null) {
                        controlsVisible = !controlsVisible;
                        listener.onSingleTap();
                    }
                }
            }, 300);
            // originalY stays at -111 until the first ACTION_DOWN that is not a detected gesture,
            // so there is no snap-back before any drag has started.
            if (originalY != -111) {
                ViewAnimator.animate(mIvContent)
                        .translationY(originalY)
                        .duration(200)
                        .start();
                ViewAnimator.animate(mIvBlackBackGround)
                        .alpha(1)
                        .duration(200)
                        .start();
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // canDragDismiss reads the current zoom and centre, so an image zoomed in away
                    // from its top edge cannot be dragged away.
                    canDismiss = canDragDismiss();
                    originalY = mIvContent.getY();
                    dragOffsetY = mIvContent.getY() - event.getRawY();
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    // Returning false lets SubsamplingScaleImageView receive the event too, so pan
                    // and zoom keep working alongside the drag logic.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The drag moves the image only downward from its start. scaleOrigin ORIGIN_TOUCH
                    // is set by onScaleChanged and suppresses dragging while it holds. Zoom is disabled
                    // during the drag so the image library does not also pan the image.
                    if (event.getRawY() + dragOffsetY > 0 && canDismiss && scaleOrigin != SubsamplingScaleImageView.ORIGIN_TOUCH) {
                        mIvContent.setZoomEnabled(false);
                        mIvContent.setTranslationY(event.getRawY() + dragOffsetY);
                        // The drag counts as started, and the backdrop fades, only once the view
                        // is more than 1 dp below its start position.
                        if (event.getRawY() + dragOffsetY - originalY > MediaUtils.dpToPx(1) && listener != null) {
                            listener.onDragStarted();
                            // Alpha falls linearly with the view's Y: at one tenth of the screen
                            // height it is 0.5, and at one fifth it reaches 0.
                            mIvBlackBackGround.setAlpha(1 - ((event.getRawY() + dragOffsetY) * 5) / MediaUtils.getScreenHeight());
                        }
                        velocityTracker.addMovement(event);
                        // Velocity is in pixels per second and is computed only on MOVE, so the
                        // check on UP reads the last velocity computed during the drag.
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (canDismiss) {
                        // A downward fling faster than 2000 px/s dismisses at once whatever the
                        // distance; the backdrop is hidden before the listener is told.
                        if (velocityTracker.getYVelocity() > 2000 && scaleOrigin != SubsamplingScaleImageView.ORIGIN_TOUCH && listener != null) {
                            mIvBlackBackGround.setVisibility(View.GONE);
                            listener.onDragStarted();
                            listener.onDismissed();
                            return false;
                        }
                        // Without a fast fling, the image dismisses if its top ended more than one
                        // fifth of the screen height down, for example 400 px on a 2000 px screen.
                        // Otherwise it animates back and the drag is cancelled.
                        if (event.getRawY() + dragOffsetY > MediaUtils.getScreenHeight() / 5 && scaleOrigin != SubsamplingScaleImageView.ORIGIN_TOUCH) {
                            if (listener != null) {
                                listener.onDismissed();
                            }
                        } else {
                            ViewAnimator.animate(mIvContent)
                                    .translationY(originalY)
                                    .duration(200)
                                    .start();
                            ViewAnimator.animate(mIvBlackBackGround)
                                    .alpha(1)
                                    .duration(200)
                                    .start();
                            if (listener != null) {
                                listener.onDragCancelled();
                            }
                        }
                    }
                    // Both run for every UP or CANCEL, even when canDismiss was false, so the next
                    // gesture starts with zoom enabled and no blocking scale origin.
                    scaleOrigin = -1;
                    mIvContent.setZoomEnabled(true);
                    return false;
            }
        }
        return false;
    }

    @OnClick(R.id.d9)
    public void onIvPlayClicked() {
        // Calls while already playing are ignored, so a second tap cannot post the updater twice.
        if (!mVvContent.isPlaying()) {
            mVvContent.start();
            mIvPlay.setVisibility(View.GONE);
            if (progressHandler == null) {
                progressHandler = new Handler();
            }
            // post runs the updater at once, and it then keeps reposting itself.
            progressHandler.post(progressUpdater);
            startProgressAnimation();
        }
    }

    @OnClick(R.id.d8)
    public void onIvPauseClicked() {
        // Pausing stops the remaining-time updates and freezes the strip by cancelling its
        // animation; the next start rebuilds the animation from the current offset.
        mVvContent.pause();
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }
        mIvPause.setVisibility(View.GONE);
        ViewAnimUtils.show(mIvPlay);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    /**
     * Handles touches on the video container; it returns true for every event so the container
     * keeps receiving the rest of each gesture.
     */
    @OnTouch(R.id.fs)
    public boolean onRlContentTouched(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            if (listener != null) {
                // The new state comes from the seek bar's actual visibility, so it inverts what is
                // on screen even if the field has drifted.
                controlsVisible = mRlSeekBar.getVisibility() != View.VISIBLE;
                listener.onControlsToggled(controlsVisible);
            }
            if (originalY != -111) {
                ViewAnimator.animate(mRlContent)
                        .translationY(originalY)
                        .duration(200)
                        .start();
                ViewAnimator.animate(mIvBlackBackGround)
                        .alpha(1)
                        .duration(200)
                        .start();
            }
            if (controlsVisible) {
                ViewAnimUtils.show(mRlSeekBar);
                ViewAnimUtils.show(mHsProgress);
                ViewAnimUtils.show(mLlProgress);
                ViewAnimUtils.show(mIvCenterProgress);
                ViewAnimUtils.show(mTvEndDuration);
                if (mVvContent.isPlaying()) {
                    ViewAnimUtils.show(mIvPause);
                } else {
                    ViewAnimUtils.show(mIvPlay);
                }
            } else {
                ViewAnimUtils.hide(mTvEndDuration);
                ViewAnimUtils.hide(mIvCenterProgress);
                ViewAnimUtils.hide(mLlProgress);
                ViewAnimUtils.hide(mHsProgress);
                ViewAnimUtils.hide(mRlSeekBar);
                if (mVvContent.isPlaying()) {
                    ViewAnimUtils.hide(mIvPause);
                } else {
                    ViewAnimUtils.hide(mIvPlay);
                }
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    originalY = mRlContent.getY();
                    dragOffsetY = mRlContent.getY() - event.getRawY();
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    // Consuming ACTION_DOWN is what makes the following MOVE and UP events arrive
                    // here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Unlike the image handler, no zoom or canDismiss condition applies; any
                    // downward position moves the video.
                    if (event.getRawY() + dragOffsetY > 0) {
                        mRlContent.setTranslationY(event.getRawY() + dragOffsetY);
                        if (event.getRawY() + dragOffsetY - originalY > MediaUtils.dpToPx(1) && listener != null) {
                            listener.onDragStarted();
                            mIvBlackBackGround.setAlpha(1 - ((event.getRawY() + dragOffsetY) * 5) / MediaUtils
                                    .getScreenHeight());
                            // All controls are hidden while the video is being dragged and come
                            // back only if the drag is cancelled.
                            mTvEndDuration.setVisibility(View.GONE);
                            mIvCenterProgress.setVisibility(View.GONE);
                            mLlProgress.setVisibility(View.GONE);
                            mHsProgress.setVisibility(View.GONE);
                            mRlSeekBar.setVisibility(View.GONE);
                            if (mVvContent.isPlaying()) {
                                mIvPause.setVisibility(View.GONE);
                            } else {
                                mIvPlay.setVisibility(View.GONE);
                            }
                        }
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The same 2000 px/s fling and one-fifth-of-screen distance rules as for
                    // images decide whether to dismiss.
                    if (velocityTracker.getYVelocity() > 2000 && listener != null) {
                        mIvBlackBackGround.setVisibility(View.GONE);
                        listener.onDragStarted();
                        listener.onDismissed();
                        return true;
                    }
                    if (event.getRawY() + dragOffsetY > MediaUtils.getScreenHeight() / 5) {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    } else {
                        ViewAnimator.animate(mRlContent)
                                .translationY(originalY)
                                .duration(200)
                                .start();
                        ViewAnimator.animate(mIvBlackBackGround)
                                .alpha(1)
                                .duration(200)
                                .start();
                        if (listener != null) {
                            listener.onDragCancelled();
                            // Controls are restored only if they were visible before the drag
                            // began, keeping a hidden state hidden.
                            if (controlsVisible) {
                                ViewAnimUtils.show(mRlSeekBar);
                                ViewAnimUtils.show(mHsProgress);
                                ViewAnimUtils.show(mLlProgress);
                                ViewAnimUtils.show(mIvCenterProgress);
                                ViewAnimUtils.show(mTvEndDuration);
                                if (mVvContent.isPlaying()) {
                                    ViewAnimUtils.show(mIvPause);
                                } else {
                                    ViewAnimUtils.show(mIvPlay);
                                }
                            }
                        }
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * Scrolls the strip from its current offset to the end, pageCount * thumbnail width, while the
     * video plays. The first call after a reset builds the thumbnails and runs for the full
     * duration; later calls run for the time left. Example: duration 10000 ms at position 4000 ms
     * gives a 6000 ms animation.
     */
    private void startProgressAnimation() {
        int animationDuration;
        if (scrollAnimator == null) {
            animationDuration = duration;
            addProgressThumbnails();
            scrollAnimator = ViewAnimator.animate(mHsProgress)
                    .custom(new AnimationListener.Update() {
                        @Override
                        public void update(View view, float value) {
                            mHsProgress.scrollTo((int) value, 0);
                        }
                    }, mHsProgress.getScrollX(), pageCount * MediaUtils.dpToPx(itemWidthDp))
                    .duration(duration)
                    .decelerate();
        } else {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            animationDuration = duration - mVvContent.getCurrentPosition();
            scrollAnimator = ViewAnimator.animate(mHsProgress)
                    .custom(new AnimationListener.Update() {
                        @Override
                        public void update(View view, float value) {
                            mHsProgress.scrollTo((int) value, 0);
                        }
                    }, mHsProgress.getScrollX(), pageCount * MediaUtils.dpToPx(itemWidthDp))
                    .duration(duration - mVvContent.getCurrentPosition())
                    .decelerate();
        }
        // With duration 0, before onPrepared or at the very end, nothing starts; the animation
        // runs with a linear interpolator so scroll speed matches playback speed.
        if (scrollAnimator != null && animationDuration > 0) {
            scrollAnimator.interpolator(new LinearInterpolator()).start();
        }
    }

    /**
     * Builds the strip once per reset: a half-screen spacer, one thumbnail every two seconds, then
     * another spacer. The two spacers add screenWidth to the content width, so a strip as wide as
     * the screen scrolls exactly pageCount * thumbnail width, the end value used by seeking and
     * the animation.
     */
    private void addProgressThumbnails() {
        if (pageCount == 0) {
            // one thumbnail for every two seconds of video
            pageCount = duration / 2000 + 1;
            ImageView startThumbnail = new ImageView(getContext());
            LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(screenWidth/2, MediaUtils
                    .dpToPx(itemWidthDp - 16));
            startParams.setMargins(0, MediaUtils.dpToPx(1), 0, 0);
            mLlProgress.addView(startThumbnail, startParams);
            for (int i = 0; i < pageCount; i++) {
                ImageView thumbnail = new ImageView(getContext());
                LinearLayout.LayoutParams thumbnailLp = new LinearLayout.LayoutParams(MediaUtils.dpToPx(itemWidthDp),
                        MediaUtils.dpToPx(itemWidthDp - 16));
                thumbnailLp.setMargins(0, MediaUtils.dpToPx(1), 0, 0);
                // frame time is in microseconds
                Glide.with(this).load(filePath).frame(2000000L * i).centerCrop().into(thumbnail);
                mLlProgress.addView(thumbnail, thumbnailLp);
            }
            ImageView endThumbnail = new ImageView(getContext());
            LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams(screenWidth/2, MediaUtils
                    .dpToPx(itemWidthDp - 16));
            endParams.setMargins(0, MediaUtils.dpToPx(1), 0, 0);
            mLlProgress.addView(endThumbnail, endParams);
        }
    }

    /**
     * Runs on completion: it empties the strip and clears the animator so the next play rebuilds
     * both.
     */
    private void resetProgress() {
        pageCount = 0;
        mLlProgress.removeAllViews();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Detaching the listener before scrolling back to 0 means that scroll does not run the
            // seek and text update; resetProgressView attaches it again afterwards.
            mHsProgress.setOnScrollChangeListener(null);
        }
        scrollAnimator = null;
        // resetProgressView runs 200 ms later on the strip's message queue.
        mHsProgress.postDelayed(() -> resetProgressView(), 200);
    }

    private void resetProgressView() {
        mHsProgress.scrollTo(0, 0);
        mTvEndDuration.setText(MediaUtils.formatRemainingTime(duration, 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener is the same instance that onCreateView created, unless none exists yet.
            if (scrollListener == null) {
                scrollListener = new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (touchDown || Math.abs(scrollX - oldScrollX) > 5) {
                            if (pageCount > 0) {
                                mVvContent.seekTo((int) ((long) scrollX * duration / (pageCount * MediaUtils.dpToPx(itemWidthDp))));
                            }
                            mTvEndDuration.setText(MediaUtils.formatRemainingTime(duration, mVvContent.getCurrentPosition
                                    ()));
                            if (mVvContent.isPlaying()) {
                                startProgressAnimation();
                            }
                        }
                    }
                };
            }
            mHsProgress.setOnScrollChangeListener(scrollListener);
        }
    }

    /**
     * Each fragment receives every page change. A fragment that is not at the new position pauses,
     * rewinds, stops its updater and throws away its strip. The fragment at the new position
     * starts playing if it is not already playing.
     */
    @Subscribe
    public void onPageChanged(PageChangedEvent event) {
        if (MediaUtils.isMp4File(filePath)) {
            if (position != event.getPosition()) {
                if (mVvContent.isPlaying()) {
                    mVvContent.pause();
                }
                mVvContent.seekTo(0);
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressUpdater);
                    progressHandler = null;
                }
                pageCount = 0;
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                    scrollAnimator = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mHsProgress.setOnScrollChangeListener(null);
                }
                mLlProgress.removeAllViews();
            } else if (position == event.getPosition() && !mVvContent.isPlaying()) {
                mVvContent.start();
                mIvPlay.setVisibility(View.GONE);
                if (progressHandler == null) {
                    progressHandler = new Handler();
                }
                progressHandler.post(progressUpdater);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The scroll listener was detached when this page was left, so it is attached
                    // again before the strip animates.
                    mHsProgress.setOnScrollChangeListener(scrollListener);
                }
                startProgressAnimation();
            }
        }
    }

    @Subscribe
    public void onSystemUIChanged(SystemUiChangedEvent event) {
        // Keeps the seek bar 48 dp, and the duration text 64 dp, above the offset carried by the
        // event.
        mRlSeekBar.setY(event.getOffset() - MediaUtils.dpToPx(48));
        mTvEndDuration.setY(event.getOffset() - MediaUtils.dpToPx(64));
    }

    @Subscribe
    public void onStopVideo(StopVideoEvent event) {
        // Only the video whose position matches the event stops; the rest of the pause steps match
        // onIvPauseClicked.
        if (MediaUtils.isMp4File(filePath) && position == event.getPosition()) {
            mVvContent.pause();
            if (progressHandler != null) {
                progressHandler.removeCallbacks(progressUpdater);
            }
            mIvPause.setVisibility(View.GONE);
            ViewAnimUtils.show(mIvPlay);
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration is known only once the player is prepared; until then it stays 0 and the
        // strip and animation stay inactive.
        duration = mVvContent.getDuration();
        // Seeking to 0 after prepare puts the VideoView at the first frame.
        mVvContent.seekTo(0);
        if (listener != null) {
            listener.onMediaPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mIvPause.setVisibility(View.GONE);
        // The play button returns only if the controls are currently shown.
        if (mRlSeekBar.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.show(mIvPlay);
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler = null;
        }
        resetProgress();
    }

    @Override
    public void onScaleChanged(float newScale, int origin) {
        // Recorded so that the drag code can tell a zoom driven by touch apart from other scale
        // changes.
        scaleOrigin = origin;
        if (listener != null) {
            listener.onZoomed();
        }
    }

    /**
     * Allows dismissing when the scaled image is shorter than the view, when it is at minimum
     * scale, or when its centre is within 0.01 of half the view height divided by the scale.
     * Example: a 2000 px view at scale 2 passes that middle test when centerY is 500.
     */
    private boolean canDragDismiss() {
        return (mIvContent.getSHeight() * mIvContent.getScale() < mIvContent.getHeight())
                || (Math.abs(mIvContent.getHeight() / 2.0f / mIvContent.getScale() - centerY) < 0.01f)
                || (mIvContent.getScale() == mIvContent.getMinScale());
    }

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {
        centerY = newCenter.y;
    }

    /**
     * The listener is optional; every call to it is null-checked, so a null listener only switches
     * off the callbacks.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks this fragment sends to its host: zoom, control visibility, taps, player readiness,
     * and the drag-to-dismiss steps.
     */
    public interface PlaybackListener {
        void onZoomed();

        void onControlsToggled(boolean controlsVisible);

        void onSingleTap();

        void onMediaPrepared();

        void onDismissed();

        void onDragStarted();

        void onDragCancelled();
    }

    /**
     * Feeds the gesture detector; returning true from both tap callbacks makes onTouchEvent report
     * those taps as handled.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            singleTapped = true;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            singleTapped = false;
            return true;
        }
    }
}
