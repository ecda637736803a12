package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the secondary ad network's native ad view: a plain frame that takes the asset views and ignores them. */
public class SecondaryNativeAdView extends FrameLayout {
    public SecondaryNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {}

    public void setBodyView(View view) {}

    public void setSocialContextView(View view) {}

    public void setCallToActionView(View view) {}

    public void setIconView(View view) {}

    public void setNativeAd(SecondaryNativeAd ad) {}
}
