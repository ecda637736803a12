/*
 * Receives loaded SKU details keyed in a map, or a failure.
 */
package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;

public interface SkuDetailsCallback {
    void onSkuDetailsLoaded(HashMap<String, SkuDetails> map);

    void onSkuDetailsFailed();
}
