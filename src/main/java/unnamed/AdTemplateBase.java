package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Properties;

/** Base of every ad adapter: holds its activity, container and key settings and tells its owner when the ad loads, fails or rewards. */
abstract class AdTemplateBase {

    enum AdType { REWARDED_VIDEO }

    /**
     * Every callback defaults to a no-op, so an owner overrides only the results it cares about.
     */
    interface Owner {
        default void onLoaded(AdTemplateBase ad) {}
        default void onFailed(AdTemplateBase ad) {}
        default void onRewarded(AdTemplateBase ad) {}
    }

    private Activity activity;
    private ViewGroup container;
    private String key;
    private String placementId;
    private String displayMode;
    private int layoutStyle;
    private String cacheKey;
    private AdType adType;
    private Owner owner;

    abstract void load();

    abstract void show();

    /** Binds the ad to its activity, its container (null for full-screen ads), the settings of its key and its owner. */
    void init(Activity activity, ViewGroup container, String key, Owner owner) {
        this.activity = activity;
        this.container = container;
        this.key = key;
        this.owner = owner;
        // A key without an entry gets an empty placement id and a null display mode.
        Properties settings = AdRequestFactory.settings(activity);
        placementId = settings.getProperty(key, "");
        displayMode = settings.getProperty(key + ".mode");
        // getIdentifier returns 0 for an empty or unknown style name. BannerAdViewHolder takes 0
        // as the host's own theme.
        layoutStyle = activity.getResources().getIdentifier(settings.getProperty(key + ".style", ""), "style", activity.getPackageName());
    }

    Activity getContext() {
        return activity;
    }

    ViewGroup getContainer() {
        return container;
    }

    String getPlacementId() {
        return placementId;
    }

    String getDisplayMode() {
        return displayMode;
    }

    int getLayoutStyle() {
        return layoutStyle;
    }

    void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    void setAdType(AdType adType) {
        this.adType = adType;
    }

    /**
     * owner is set only by init; notifying before init throws NullPointerException.
     */
    void notifyLoaded() {
        owner.onLoaded(this);
    }

    void notifyFailed() {
        Log.i("AdTemplateBase", getClass().getSimpleName() + " got no ad for " + key);
        owner.onFailed(this);
    }

    void notifyRewarded() {
        owner.onRewarded(this);
    }
}
