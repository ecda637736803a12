/*
 * Loads and shows an Audience Network rewarded video for the template's placement, taking the
 * rewarded-video type from BaseAdAdapter. A static initializer also builds a private interned
 * string with the same position-keyed XOR loop as AbstractAdBase, but with a different cycle of
 * seven keys.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.ads.RewardedVideoAd;

class RewardedVideoAdAdapter extends BaseAdAdapter {
    private final static String cachedKey;
    static {
        // XOR-decode the obfuscated string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int next = index;
                while (true) {
                    char c = chars[index];
                    int key;
                    // Position modulo 7 picks the key. For example, index 7 wraps to case 0 and
                    // uses 36, and index 13 hits the default and uses 124.
                    switch (next % 7) {
                        case 0:
                            key = 36;
                            break;
                        case 1:
                            key = 11;
                            break;
                        case 2:
                            key = 123;
                            break;
                        case 3:
                            key = 114;
                            break;
                        case 4:
                            key = 58;
                            break;
                        case 5:
                            key = 80;
                            break;
                        default:
                            key = 124;
                            break;
                    }
                    chars[index] = (char) (c ^ key);
                    next++;
                    // length is positive whenever this runs, so the inner loop handles one
                    // character and exits. next then becomes the outer index.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        // intern returns the pooled instance of the result, so every use shares one string.
        cachedKey = new String(chars).intern();
    }

    /**
     * Stays null until load() passes the placement check, which keeps show() a no-op before then.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    void load() {
        // An empty placement reports failure at once and leaves rewardedVideoAd unset.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        // Each load replaces any earlier ad object with a new one and a new listener.
        rewardedVideoAd = new RewardedVideoAd(getContext(), getPlacementId());

        // Create the reward video listener for the ad
        RewardedAdListener listener = new RewardedAdListener(this);

        // Set the reward video listener for the ad
        rewardedVideoAd.setAdListener(listener);

        // Load the ad
        rewardedVideoAd.loadAd();
    }

    @Override
    void show() {
        // All three checks must pass. A missing ad, one still loading, or one the SDK reports as
        // invalidated is skipped rather than shown.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        }
    }
}
