/*
 * Each call builds and connects its own BillingClient. querySkuDetails fetches the three
 * subscription SKUs into a map keyed by SKU id and closes the connection once the answer arrives.
 * purchase launches the buy flow, acknowledges new purchases and marks the user premium through
 * PremiumState. Most results reach the callbacks through onMain, which posts to the main looper,
 * while formatPrice and message turn prices and errors into display text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

/**
 * Play Billing (billing 4.0.0) for the paywalls: SKU prices, the purchase flow, price text. The
 * library may answer on its own thread, so the answers are passed on on the main thread.
 */
public class BillingHelper {
    /**
     * Queried together in one request; SKUs the store does not return are simply absent from the
     * result map.
     */
    private static final List<String> SKUS = Arrays.asList("s_icamera_plus_one_month",
            "s_icamera_plus_12_month", "s_icamera_plus_12_month_trial_3day");

    public static void querySkuDetails(Context context, String type, SkuDetailsCallback callback) {
        // The purchases listener is empty because this client only reads prices.
        BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // The connection is closed when setup fails and again once the query answers.
                    client.endConnection();
                    onMain(callback::onSkuDetailsFailed);
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(type).build();
                client.querySkuDetailsAsync(params, (queryResult, list) -> {
                    client.endConnection();
                    // A null list is treated like an error, so a failed query is never reported as
                    // loaded.
                    if (queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                        onMain(callback::onSkuDetailsFailed);
                        return;
                    }
                    HashMap<String, SkuDetails> map = new HashMap<>();
                    for (SkuDetails details : list) {
                        map.put(details.getSku(), details);
                    }
                    onMain(() -> callback.onSkuDetailsLoaded(map));
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                onMain(callback::onSkuDetailsFailed);
            }
        });
    }

    public static void purchase(Activity activity, SkuDetails skuDetails, PurchaseCallback callback) {
        // A one-element array, because the listener is created before the client and cannot
        // capture the later-assigned local; it reads the client from here when acknowledging.
        BillingClient[] holder = new BillingClient[1];
        PurchasesUpdatedListener listener = (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                callback.onPurchaseError(message(result));
                return;
            }
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped; each purchased item is acknowledged if needed,
                // stored as premium, then reported, so one update with several purchases calls
                // onPurchaseSuccess several times.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        // The acknowledgement result is ignored; premium is set whether or not it
                        // succeeds.
                        holder[0].acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> { });
                    }
                    PremiumState.setPremium(activity, true);
                    callback.onPurchaseSuccess(purchase);
                }
            }
        };
        BillingClient client = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(listener).build();
        holder[0] = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setup) {
                // launchBillingFlow runs on the main thread; a failed setup or a failed launch
                // both end in onPurchaseError, while a successful launch waits for the purchases
                // listener.
                onMain(() -> {
                    BillingResult result = setup;
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        result = client.launchBillingFlow(activity,
                                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                    }
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        callback.onPurchaseError(message(result));
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                onMain(() -> callback.onPurchaseError("Billing service disconnected"));
            }
        });
    }

    public static String formatPrice(SkuDetails skuDetails) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(skuDetails.getPriceCurrencyCode()));
        // Prices come in micros: 4990000 becomes 4.99, formatted in the device locale with the
        // SKU's currency, for example $4.99 for USD in a US locale.
        return format.format(skuDetails.getPriceAmountMicros() / 1_000_000d);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String message(BillingResult result) {
        String message = result.getDebugMessage();
        // Falls back to the response code when the debug message is null or empty, e.g. code 2
        // gives "Billing error 2".
        return message == null || message.isEmpty() ? "Billing error " + result.getResponseCode() : message;
    }
}
