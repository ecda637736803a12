/*
 * Collects free-text feedback and sends it on submit. A TextWatcher makes the submit button
 * clickable only while the text is non-empty and swaps its background to match. A submit tap plays
 * a short scale animation, and only when that animation stops are the rating and text sent, the
 * rated flag set, the dialog dismissed and the listener notified.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import unnamed.EmailSender;
import unnamed.MediaUtils;

public class FeedBackDialog extends AppCompatDialog {
    private Context context;
    private OnFeedbackSubmitListener listener;

    @BindView(R.id.bs)
    EditText etFeedBack;
    @BindView(R.id.am)
    Button btnSubmit;

    public FeedBackDialog(Activity context) {
        super(context);
        setContentView(R.layout.aq);
        ButterKnife.bind(this);
        this.context = context;
        // Must follow binding, because it uses etFeedBack and btnSubmit.
        setupEditText();
    }

    private void setupEditText() {
        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // A button that is not clickable ignores taps; the background only signals the
                    // state.
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.ac));
                } else {
                    btnSubmit.setClickable(false);
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.ah));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the disabled state at start, since no text change has fired yet.
        btnSubmit.setClickable(false);
        btnSubmit.setBackground(getContext().getDrawable(R.drawable.ah));
    }

    @OnClick
    public void onSubmitClicked() {
        // The button scales from 1 to 0.85 and back to 1 over 100 ms; all the submit work waits
        // for the animation's stop callback.
        ViewAnimator
                .animate(btnSubmit)
                .scale(1f, 0.85f, 1f)
                .duration(100)
                .onStop(new AnimationListener.Stop()
                {
                    @Override
                    public void onStop()
                    {
                        // The text is read when the animation ends, so it includes any edit made
                        // during those 100 ms.
                        EmailSender.sendFeedback(context, MediaUtils.getRating(), etFeedBack.getText().toString());
                        MediaUtils.setRated(true);
                        // The dialog is dismissed before the listener is told of the submit.
                        dismiss();
                        if(listener != null){
                            listener.onSubmitted();
                        }
                    }
                })
                .start();

    }

    public void setOnSubmitListener(OnFeedbackSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnFeedbackSubmitListener {
        void onSubmitted();
    }
}
