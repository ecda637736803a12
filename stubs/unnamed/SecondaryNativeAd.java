package unnamed;

import android.content.Context;

/** Stand-in for the secondary ad network's native ad: every load reports no fill, so no ad content exists. */
public class SecondaryNativeAd {

    public interface Listener {
        void onError(String error);

        void onAdLoaded();
    }

    private Listener listener;

    public SecondaryNativeAd(Context context, String placementId) {}

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError("No fill");
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getSocialContext() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }
}
