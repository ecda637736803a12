/*
 * Shows a full-screen offer with one-month, twelve-month and trial plans. The constructor binds
 * views, loads an image and queries BillingHelper; results fill skuMap and the two price texts,
 * and showContent then reveals the back view and hides the progress view. Until loaded is set, or
 * three seconds after show, dismiss and back do nothing. Each plan click looks up its key in
 * skuMap and hands the SKU to FullScreenListener.onPurchase, or shows a toast if the key is
 * absent.
 */
package com.drarivio.cameraplus.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.drarivio.cameraplus.R;

import java.util.HashMap;
import java.util.Objects;

import unnamed.BillingHelper;
import unnamed.PremiumState;
import unnamed.SkuDetailsCallback;

public class PremiumFullScreenDialog extends AppCompatDialog {
    @BindView(R.id.cs)
    AppCompatImageView ivBack;
    @BindView(R.id.da)
    AppCompatImageView ivPremium;
    @BindView(R.id.i1)
    TextView tv1Month;
    @BindView(R.id.ie)
    TextView tv12Month;
    @BindView(R.id.f8)
    View progressBar;

    @BindString(R.string.bt)
    String strFormatPrice1Month;
    @BindString(R.string.br)
    String strFormatPrice12Months;

    public interface FullScreenListener {
        void onClose();

        void onPurchase(SkuDetails skuDetails);
    }

    private FullScreenListener listener;
    /**
     * Milliseconds at the latest show that made the dialog visible; while it is still 0,
     * canDismiss is true.
     */
    private long shownAt = 0;
    /**
     * Set by showContent or by any purchase attempt; once true, dismiss and back are no longer
     * held back.
     */
    private boolean loaded;
    /**
     * Receives every returned SKU even when a required key is missing, so purchase can still find
     * the keys that did arrive.
     */
    private HashMap<String, SkuDetails> skuMap = new HashMap<>();

    public PremiumFullScreenDialog(Context context, FullScreenListener listener) {
        super(context, R.style.k);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.ar);
        ButterKnife.bind(this);
        this.listener = listener;
        loadImageAndPrices();
    }

    @Override
    public void show() {
        // A show on an already visible dialog leaves shownAt as it was, so the three-second window
        // is not restarted.
        if (!isShowing()) {
            super.show();
            shownAt = System.currentTimeMillis();
        }
    }

    @Override
    public void dismiss() {
        if (canDismiss()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    // Can't dismiss when loading content, unless it takes > 3s
    private boolean canDismiss() {
        // Example: shown at 10000 and not loaded, a dismiss at 12000 is refused (13000 < 12000 is
        // false), while one at 13001 closes the dialog.
        return loaded || shownAt + 3000 < System.currentTimeMillis();
    }

    private void loadImageAndPrices() {
        Glide.with(getContext()).load(R.drawable.co).into(ivPremium);
        loadSkuDetails();
    }

    private void loadSkuDetails() {
        BillingHelper.querySkuDetails(getContext(), PremiumState.SKU_TYPE, new SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(HashMap<String, SkuDetails> map) {
                skuMap.putAll(map);
                SkuDetails oneMonth = map.get("s_icamera_plus_one_month");
                SkuDetails twelveMonths = map.get("s_icamera_plus_12_month");
                SkuDetails freeTrial = map.get("s_icamera_plus_12_month_trial_3day");
                // If any of the three keys is missing, content is revealed at once without price
                // text, instead of waiting for the three-second mark.
                if (oneMonth == null || twelveMonths == null || freeTrial == null) {
                    onSkuDetailsFailed();
                    return;
                }
                tv1Month.setText(String.format(strFormatPrice1Month, oneMonth.getPrice()));
                tv12Month.setText(String.format(strFormatPrice12Months, BillingHelper.formatPrice(twelveMonths)));
                scheduleReveal();
            }

            @Override
            public void onSkuDetailsFailed() {
                showContent();
            }
        });
    }

    private void showContent() {
        loaded = true;
        ivBack.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void scheduleReveal() {
        // Delay is the time left until three seconds after show: shown at 10000 and loaded at
        // 11200 gives 1800 ms. A later load gives zero or a negative delay, so the reveal runs as
        // soon as the handler can.
        new Handler().postDelayed(this::showContent,
                shownAt + 3000 - System.currentTimeMillis());
    }

    private void purchase(String oneMonth) {
        // Any plan click makes the dialog dismissible, whether or not its SKU was found.
        loaded = true;
        SkuDetails skuDetails = skuMap.get(oneMonth);
        if (skuDetails != null) {
            listener.onPurchase(skuDetails);
        } else {
            Toast.makeText(getContext(), "Cannot process right now. Please try again later",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (canDismiss()) {
            super.onBackPressed();
            // onClose is reported only when back was allowed to close the dialog.
            listener.onClose();
        }
    }

    @OnClick
    void onIvBackClicked() {
        // onClose is called whether or not dismiss actually closed the dialog.
        dismiss();
        listener.onClose();
    }

    @OnClick
    void onTvOneMonthClicked() {
        purchase("s_icamera_plus_one_month");
    }

    @OnClick
    void onRlTwelveMonthsClicked() {
        purchase("s_icamera_plus_12_month");
    }

    @OnClick
    void onTvFreeTrialClicked() {
        purchase("s_icamera_plus_12_month_trial_3day");
    }

}
