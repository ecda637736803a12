package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.orhanobut.hawk.Hawk;

/**
 * Whether this install is premium, kept in Hawk like CameraPrefs; only a purchase or an unlock sets
 * it.
 */
public class PremiumState {
    public static final String SKU_TYPE = BillingClient.SkuType.SUBS;

    private static final String PREF_PREMIUM = "pref_premium";

    public static boolean isPremium(Context context) {
        // Defaults to false. Hawk must be initialized first; the context is unused.
        return Hawk.get(PREF_PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        Hawk.put(PREF_PREMIUM, premium);
    }
}
