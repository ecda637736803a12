/*
 * Loads a Facebook native ad for the placement and shows it in the container in one of two ways.
 * load() creates the ad and attaches a listener that holds this presenter. show() renders only if
 * the ad is loaded and not invalidated, and a context and container exist. It uses the SDK's
 * NativeAdView.render output when AdNetworkUtils asks for templates or the display mode equals
 * tag. Otherwise it builds a custom layout with icon and media views and registers them for
 * clicks.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.drarivio.cameraplus.CameraActivity;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAdPresenter extends AdTemplateBase {

    /**
     * Compared with getDisplayMode() in show() to pick the template renderer; it is assigned once,
     * by the static initializer.
     */
    private static final String tag;

    private NativeAd nativeAd;

    // Decodes the XOR-obfuscated constant
    static {
        // Each character is XORed with one of seven keys chosen by its index mod 7; for example,
        // index 9 gives 9 % 7 = 2, so key 114. The loop visits each index once, and the resulting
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
                            key = 83;
                            break;
                        case 1:
                            key = 25;
                            break;
                        case 2:
                            key = 114;
                            break;
                        case 3:
                            key = 36;
                            break;
                        case 4:
                            key = 71;
                            break;
                        case 5:
                            key = 77;
                            break;
                        default:
                            key = 94;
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
    private void renderNativeAdView() {
        NativeAdViewHolder viewHolder = new NativeAdViewHolder(getContext(), getContainer(), getLayoutStyle());
        View adView = NativeAdView.render(getContext(), nativeAd);
        getContainer().removeAllViews();
        getContainer().addView(adView, viewHolder.root.getLayoutParams());
    }

    /**
     * Custom path. Views registered by an earlier show() are unregistered first, so the ad is
     * bound only to the new layout.
     */
    private void renderAdLayout() {
        nativeAd.unregisterView();

        NativeAdLayout adLayout = new NativeAdLayout(getContext());
        getContainer().removeAllViews();
        // The NativeAdLayout is attached to the container before the holder and the AdOptionsView
        // are built on it.
        getContainer().addView(adLayout);

        NativeAdViewHolder viewHolder = new NativeAdViewHolder(getContext(), adLayout, getLayoutStyle());
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, adLayout);
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(adOptionsView);
        viewHolder.headline.setText(nativeAd.getAdvertiserName());
        viewHolder.body.setText(nativeAd.getAdBodyText());
        viewHolder.setSubtitle(nativeAd.getAdSocialContext());
        viewHolder.callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        viewHolder.callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdIconView adIconView = new AdIconView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.iconContainer.addView(adIconView, layoutParams);
        MediaView mediaView = new MediaView(getContext());
        // The same match-parent params object is shared by the icon and the media view, so each
        // fills its own container.
        viewHolder.mediaContainer.addView(mediaView, layoutParams);
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(viewHolder.headline);
        clickableViews.add(viewHolder.callToAction);
        // Only the headline and call-to-action are passed as clickable views; the media and icon
        // views are passed to the SDK separately.
        nativeAd.registerViewForInteraction(viewHolder.root, mediaView, adIconView, clickableViews);
        adLayout.addView(viewHolder.root);
    }

    @Override void load() {
        // An empty or null placement id cannot be requested, so failure is reported immediately
        // and no ad object is created.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        nativeAd = new NativeAd(getContext(), getPlacementId());
        FacebookAdListener adListener = new FacebookAdListener(this);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    @Override void show() {
        int flag = CameraActivity.controlFlag;
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            if (!nativeAd.isAdInvalidated() && getContext() != null && getContainer() != null) {
                if (AdNetworkUtils.shouldUseTemplate(getContext()) || tag.equals(getDisplayMode())) {
                    renderNativeAdView();
                    // When controlFlag is 0, the template result stands. With any other value, the
                    // custom layout is rendered as well; because it clears the container, it
                    // replaces the template view.
                    if (flag == 0) return;
                }
                renderAdLayout();
            }
        }
    }
}
