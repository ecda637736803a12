/*
 * Asks for a star rating and routes it when OK is pressed. No rating shows a prompt toast, one to
 * three stars open a FeedBackDialog, and four or more mark the app rated and open its store page.
 * Feedback submission comes back through OnFeedbackSubmitListener, which closes this dialog and
 * notifies the RateListener. The next-time text plays a short scale animation, then closes the
 * dialog and reports onRemindLater.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import unnamed.MediaUtils;
import unnamed.ViewAnimUtils;

/**
 * Rate dialog
 */
public class RateDialog extends AppCompatDialog implements FeedBackDialog.OnFeedbackSubmitListener {
    private Activity activity;
    /**
     * Whole stars from the rating bar, kept current by the change listener; 0 means nothing chosen
     * yet.
     */
    private int rating;
    @BindView(R.id.ey)
    Button btnOkSure;
    @BindView(R.id.fb)
    ScaleRatingBar rbRatingBar;
    @BindView(R.id.i0)
    TextView tvNextTime;
    private RateListener listener;
    /**
     * Created once in setupRating and shown again on each low rating.
     */
    private FeedBackDialog feedBackDialog;

    public interface RateListener {
        void onRemindLater();

        void onRateSubmitted();
    }

    public RateDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.au);
        ButterKnife.bind(this);
        this.activity = activity;
        setupRating();
    }

    private void setupRating() {
        // Starts at 0 with clearing turned off, so once a star is picked, tapping cannot bring the
        // bar back to 0.
        rating = 0;
        rbRatingBar.setRating(rating);
        rbRatingBar.setClearRatingEnabled(false);
        rbRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float newRating) {
                // The cast truncates, so a value such as 3.5 counts as 3 and takes the feedback
                // path.
                rating = (int) newRating;
            }
        });

        feedBackDialog = new FeedBackDialog(activity);
        feedBackDialog.setOnSubmitListener(this);

    }

    @OnClick

    public void onBtnOKClicked() {
        ViewAnimUtils.animateClick(btnOkSure);
        // Stored before the checks, so a rating of 0 is saved as well.
        MediaUtils.setRating(rating);
        if (rating == 0) {
            if (!activity.isFinishing()) {
                Toast.makeText(activity, "Please rating!", Toast.LENGTH_SHORT).show();
            }
        } else if (rating < 4) {
            if (!activity.isFinishing()) {
                feedBackDialog.show();
            }
        } else {
            MediaUtils.setRated(true);
            final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
            try {
                // If no app handles the market scheme, the same package id is opened as a web URL
                // instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    @OnClick

    public void onTVNextTimeClicked() {
        ViewAnimator.animate(tvNextTime)
                .scale(1, 0.85f, 1).duration(100)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Closing happens in the animation's stop callback, so the scale finishes
                        // before the dialog disappears.
                        dismiss();
                        if (listener != null) {
                            listener.onRemindLater();
                        }

                    }
                })
                .start();
    }

    @Override
    public void onSubmitted() {
        dismiss();
        if (listener != null) {
            listener.onRateSubmitted();
        }
    }

    public void setListener(RateListener listener) {
        this.listener = listener;
    }

}
