/*
 * Drives the upgrade offers. For non-premium users with Play billing available it shows a
 * full-screen purchase dialog, and a smaller purchase dialog follows when that one is closed. For
 * a feature request without billing it offers an unlock through UnlockHelper. Every successful
 * purchase or unlock runs the onPurchased callback supplied by the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.dialog.PremiumDialog;
import com.drarivio.cameraplus.views.dialog.PremiumFullScreenDialog;

public class PremiumFlow {
    private Activity activity;
    private PremiumFullScreenDialog fullScreenDialog;
    private PremiumDialog premiumDialog;
    private Runnable onPurchased;

    public PremiumFlow(Activity activity, Runnable onPurchased) {
        this.activity = activity;
        this.onPurchased = onPurchased;
        // The listener fields below are initialized before this constructor body runs, so the
        // dialogs receive non-null listeners.
        this.fullScreenDialog = new PremiumFullScreenDialog(activity, fullScreenListener);
        this.premiumDialog = new PremiumDialog(activity, premiumListener);
    }

    public void showPremiumIfAllowed() {
        if(PremiumState.isPremium(activity)) {
            //ignore, user is a premium
            return;
        }
        boolean isBillingAvailable = MediaUtils.isBillingAvailable(activity);
        // Without billing nothing is shown here, unlike in showPremiumForFeature.
        if (isBillingAvailable) {
            fullScreenDialog.show();
        }
    }

    public void showPremiumForFeature(String feature) {
        if (PremiumState.isPremium(activity)) {
            return;
        }

        boolean isBillingAvailable = MediaUtils.isBillingAvailable(activity);
        if (isBillingAvailable) {
            fullScreenDialog.show();
        } else {
            showUnlockDialog(feature);
        }
    }

    private void showUnlockDialog(String feature) {
        // A non-cancelable wait dialog that the unlock load below replaces or updates; its
        // negative button only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.d1)
                .setMessage(R.string.d3)
                .setNegativeButton(R.string.aw, PremiumFlow::onNegativeClick)
                .setCancelable(false)
                .show();

        UnlockHelper.load(activity, feature, new DialogCallback() {
            @Override
            public void onLoaded() {
                // If the user already closed the wait dialog, the loaded unlock is not shown.
                if (dialog.isShowing()) {
                    UnlockHelper.show(activity, feature);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed() {
                if (dialog.isShowing()) {
                    // On failure the dialog stays open with a new message, and the user has to
                    // close it.
                    dialog.setMessage(activity.getString(R.string.d2));
                }
            }

            @Override
            public void onUnlocked() {
                // Unlocking saves the premium flag before the caller is notified.
                PremiumState.setPremium(activity, true);
                onPurchased.run();
            }
        });
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
        //ignore
    }

    private PremiumFullScreenDialog.FullScreenListener fullScreenListener = new PremiumFullScreenDialog.FullScreenListener() {
        @Override
        public void onPurchase(SkuDetails skuDetails) {
            BillingHelper.purchase(activity, skuDetails, new PurchaseCallback() {
                @Override
                public void onPurchaseSuccess(Purchase purchase) {
                    // The callback runs before the dialog is dismissed; errors only show a toast
                    // and leave the dialog open for another try.
                    onPurchased.run();
                    fullScreenDialog.dismiss();
                }

                @Override
                public void onPurchaseError(String message) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onClose() {
            // Closing the full-screen offer opens the smaller premium dialog as a second offer.
            premiumDialog.show();
        }
    };

    private PremiumDialog.PurchaseListener premiumListener = new PremiumDialog.PurchaseListener() {
        @Override
        public void onPurchase(SkuDetails skuDetails) {
            BillingHelper.purchase(activity, skuDetails, new PurchaseCallback() {
                @Override
                public void onPurchaseSuccess(Purchase purchase) {
                    // Same success path as the full-screen dialog, but this dialog is the one
                    // dismissed.
                    onPurchased.run();
                    premiumDialog.dismiss();
                }

                @Override
                public void onPurchaseError(String message) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

}
