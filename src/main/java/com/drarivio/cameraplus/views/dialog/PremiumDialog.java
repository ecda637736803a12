/*
 * Shows a single-offer premium dialog. On construction it binds its views, loads an image into
 * ivPremium with Glide and asks BillingHelper for SKU details. When the details arrive, the trial
 * SKU is kept in selectedSku and its formatted price fills tvAfterTrial. A click on the free-trial
 * view passes that SKU to the PurchaseListener, or shows a toast while no SKU is loaded.
 */
package com.drarivio.cameraplus.views.dialog;

import android.content.Context;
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

import unnamed.BillingHelper;
import unnamed.PremiumState;
import unnamed.SkuDetailsCallback;

public class PremiumDialog extends AppCompatDialog {

    @BindView(R.id.da)
    AppCompatImageView ivPremium;
    @BindView(R.id.hj)
    TextView tvAfterTrial;

    @BindString(R.string.bv)
    String strFormatPriceAfterTrial;

    private PurchaseListener listener;
    /**
     * Stays null until the callback finds the trial key in the returned map, so a click before
     * then, or after a map without that key, only shows a toast.
     */
    private SkuDetails selectedSku;

    public interface PurchaseListener {
        void onPurchase(SkuDetails trialThenPayYearly);
    }

    public PremiumDialog(Context context, PurchaseListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.at);
        // Binding must follow setContentView so the views exist, and precede loadImageAndPrices,
        // which uses ivPremium and tvAfterTrial.
        ButterKnife.bind(this);
        this.listener = listener;
        loadImageAndPrices();
    }

    private void loadImageAndPrices() {
        Glide.with(getContext()).load(R.drawable.co).into(ivPremium);
        loadSkuDetails();
    }

    private void loadSkuDetails() {
        BillingHelper.querySkuDetails(getContext(), PremiumState.SKU_TYPE, new SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(HashMap<String, SkuDetails> map) {
                selectedSku = map.get("s_icamera_plus_12_month_trial_3day");
                // A map without the trial key is treated like a failed query and leaves
                // selectedSku null.
                if (selectedSku == null) {
                    onSkuDetailsFailed();
                    return;
                }

                tvAfterTrial.setText(String.format(strFormatPriceAfterTrial, BillingHelper.formatPrice(selectedSku)));
            }

            @Override
            public void onSkuDetailsFailed() {

            }
        });
    }

    @OnClick
    void onTvFreeTrialClicked() {
        if (selectedSku != null) {
            listener.onPurchase(selectedSku);
        } else {
            Toast.makeText(getContext(), "Cannot process right now. Please try again later",
                    Toast.LENGTH_LONG).show();
        }
    }

}
