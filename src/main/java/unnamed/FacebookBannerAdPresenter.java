/*
 * Loads a Facebook native banner ad for the placement and shows it in the container in one of two
 * ways. load() creates the ad and attaches a listener that holds this presenter. show() renders
 * only if the ad is loaded and not invalidated, and a context and container exist. It uses the
 * SDK's ready-made 120-height view when AdNetworkUtils asks for templates or the display mode
 * equals tag. Otherwise it builds a custom layout and registers its views for clicks.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.drarivio.cameraplus.CameraActivity;

import java.util.ArrayList;
import java.util.List;

class FacebookBannerAdPresenter extends AbstractAdBase {

    /**
     * Compared with getDisplayMode() in show() to pick the template renderer; it is assigned once,
     * by the static initializer.
     */
    private static final String tag;

    private NativeBannerAd nativeBannerAd;

    // Decodes the XOR-obfuscated constant
    static {
        // Each character is XORed with one of seven keys chosen by its index mod 7; for example,
        // index 8 gives 8 % 7 = 1, so key 25. The loop visits each index once, and the resulting
        // string is interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char c = chars[index];
                    int key;
                    switch (position % 7) {
                        case 0:
                            key = 85;
                            break;
                        case 1:
                            key = 25;
                            break;
                        case 2:
                            key = 67;
                            break;
                        case 3:
                            key = 112;
                            break;
                        case 4:
                            key = 115;
                            break;
                        case 5:
                            key = 17;
                            break;
                        default:
                            key = 121;
                            break;
                    }
                    chars[index] = (char) (c ^ key);
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        tag = new String(chars).intern();
    }

    /**
     * Template path. The holder's root supplies the layout params for the SDK-rendered view, so
     * the template is sized the same way as the custom layout.
     */
    private void renderBannerAdView() {
        BannerAdViewHolder viewHolder = new BannerAdViewHolder(getContext(), getContainer(), getLayoutStyle());
        View adView = NativeBannerAdView.render(getContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
        getContainer().removeAllViews();
        getContainer().addView(adView, viewHolder.root.getLayoutParams());
    }

    /**
     * Custom path. Views registered by an earlier show() are unregistered first, so the ad is
     * bound only to the new layout.
     */
    private void renderBannerLayout() {
        nativeBannerAd.unregisterView();

        NativeAdLayout adLayout = new NativeAdLayout(getContext());
        getContainer().removeAllViews();
        // The NativeAdLayout is attached to the container before the holder and the AdOptionsView
        // are built on it.
        getContainer().addView(adLayout);

        BannerAdViewHolder viewHolder = new BannerAdViewHolder(getContext(), adLayout, getLayoutStyle());
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, adLayout);
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(adOptionsView);
        viewHolder.headline.setText(nativeBannerAd.getAdvertiserName());
        viewHolder.body.setText(nativeBannerAd.getAdBodyText());
        viewHolder.setSocialContext(nativeBannerAd.getAdSocialContext());
        viewHolder.callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        viewHolder.callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdIconView adIconView = new AdIconView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.iconContainer.addView(adIconView, layoutParams);
        // Only the headline and call-to-action are passed as clickable views; the icon view is
        // passed to the SDK separately.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(viewHolder.headline);
        clickableViews.add(viewHolder.callToAction);
        nativeBannerAd.registerViewForInteraction(viewHolder.root, adIconView, clickableViews);
        adLayout.addView(viewHolder.root);
    }

    @Override void load() {
        // An empty or null placement id cannot be requested, so failure is reported immediately
        // and no ad object is created.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        nativeBannerAd = new NativeBannerAd(getContext(), getPlacementId());
        FacebookBannerAdListener adListener = new FacebookBannerAdListener(this);
        nativeBannerAd.setAdListener(adListener);
        nativeBannerAd.loadAd();
    }

    @Override void show() {
        int flag = CameraActivity.controlFlag;
        if (nativeBannerAd != null && nativeBannerAd.isAdLoaded()) {
            if (!nativeBannerAd.isAdInvalidated() && getContext() != null && getContainer() != null) {
                if (AdNetworkUtils.shouldUseTemplate(getContext()) || tag.equals(getDisplayMode())) {
                    renderBannerAdView();
                    // When controlFlag is 0, the template result stands. With any other value, the
                    // custom layout is rendered as well; because it clears the container, it
                    // replaces the template view.
                    if (flag == 0) return;
                }
                renderBannerLayout();
            }
        }
    }
}
