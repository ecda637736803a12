package unnamed;

import android.content.Context;

import com.drarivio.cameraplus.CameraActivity;
import com.drarivio.cameraplus.R;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Builds ad requests, reads the per-key ad settings (res/raw/ads.properties) and loads the ad of a key into a host screen. */
class AdRequestFactory {

    /**
     * A new, empty request each call; callers add nothing to it.
     */
    static AdRequest createRequest() {
        return new AdRequest();
    }

    /**
     * An IOException leaves the settings empty or partly read, so lookups fall back to their
     * defaults. The file is read again on every call.
     */
    static Properties settings(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getResources().openRawResource(R.raw.ads)) {
            settings.load(in);
        } catch (IOException ignore) {}
        return settings;
    }

    /** Picks the adapter named by the key's network setting and loads it into the activity's root; a loaded ad is shown at once. */
    static void load(CameraActivity activity, String key) {
        AdTemplateBase ad;
        // An unset or unknown network name falls through to the native adapter.
        switch (settings(activity).getProperty(key + ".network", "")) {
            case "facebook_banner": ad = new FacebookBannerAdPresenter(); break;
            case "admob": ad = new NativeAdAdapter(); break;
            case "admob_unified": ad = new AdMobUnifiedAdPresenter(); break;
            case "secondary": ad = new SecondaryNativeAdPresenter(); break;
            default: ad = new FacebookNativeAdPresenter();
        }
        // The owner handles only onLoaded, so failures and rewards go to the no-op defaults.
        ad.init(activity, CameraActivity.getRootLayout(activity), key, new AdTemplateBase.Owner() {
            @Override public void onLoaded(AdTemplateBase loaded) {
                loaded.show();
            }
        });
        ad.load();
    }
}
