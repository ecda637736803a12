/*
 * Receives a billing purchase's outcome: the Purchase, or an error message.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback {
    void onPurchaseSuccess(Purchase purchase);

    void onPurchaseError(String message);
}
