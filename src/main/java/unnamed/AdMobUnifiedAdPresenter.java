/*
 * Loads a Google unified native ad for the configured placement and renders it as a native ad view
 * inside the container. load() starts an asynchronous AdLoader request whose two listeners both
 * receive this presenter. setUnifiedAd is a static setter that stores an ad into a given
 * presenter. show() does nothing until that field is non-null, then builds the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drarivio.cameraplus.CameraActivity;

class AdMobUnifiedAdPresenter extends AdTemplateBase {

    private UnifiedNativeAd unifiedAd;

    /**
     * Writes the ad into the given presenter's field and returns the same ad, so a caller can
     * store and use it in one expression.
     */
    static UnifiedNativeAd setUnifiedAd(AdMobUnifiedAdPresenter presenter, UnifiedNativeAd ad) {
        presenter.unifiedAd = ad;
        return ad;
    }

    /**
     * Requires unifiedAd to be non-null, which show() checks before calling. Builds a fresh view
     * each time rather than reusing one.
     */
    private void renderUnifiedAd() {
        int flag = CameraActivity.controlFlag;
        
        // Without a context there is nothing to build views with, and without a container there is
        // nothing to attach them to, so rendering is skipped silently.
        if (getContext() == null || getContainer() == null) {
            return;
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        NativeAdViewHolder viewHolder = new NativeAdViewHolder(getContext(), adView, getLayoutStyle());
        viewHolder.headline.setText(unifiedAd.getHeadline());
        viewHolder.body.setText(unifiedAd.getBody());
        viewHolder.callToAction.setText(unifiedAd.getCallToAction());
        viewHolder.prepareForUnifiedAd();
        iconBlock: {
            // The icon is optional. When present, an ImageView fills the icon container. A
            // non-empty URI is loaded with Glide. The drawable fallback is applied when the URI is
            // null or empty, and also after a Glide load whenever controlFlag is not 0.
            if (unifiedAd.getIcon() != null) {
                ImageView adIconView = new ImageView(getContext());
                adIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.iconContainer.addView(adIconView, layoutParams);
                Uri iconUri = unifiedAd.getIcon().getUri();
                if (iconUri != null && !TextUtils.isEmpty(iconUri.toString())) {
                    Glide.with(adIconView).load(iconUri.toString()).into(adIconView);
                    if (flag == 0) break iconBlock;
                }
                Drawable drawable = unifiedAd.getIcon().getDrawable();
                if (drawable != null) {
                    adIconView.setImageDrawable(drawable);
                }
            }
        }
        // Each asset view is registered with the UnifiedNativeAdView before setNativeAd binds the
        // ad to it.
        viewHolder.setSubtitle(unifiedAd.getStore());
        MediaView mediaView = new MediaView(getContext());
        viewHolder.mediaContainer.addView(mediaView);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(viewHolder.headline);
        adView.setBodyView(viewHolder.body);
        adView.setCallToActionView(viewHolder.callToAction);
        adView.setIconView(viewHolder.iconContainer);
        adView.setStoreView(viewHolder.subtitle);
        adView.setNativeAd(unifiedAd);
        adView.addView(viewHolder.root);
        // Clearing the container first means a repeated show() replaces the earlier ad view
        // instead of stacking a second one.
        getContainer().removeAllViews();
        getContainer().addView(adView);
    }

    @Override void load() {
        // An empty or null placement id cannot be requested, so failure is reported at once and no
        // loader is built.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        UnifiedAdLoaderListener loaderListener = new UnifiedAdLoaderListener(this);
        UnifiedAdLoadedListener unifiedAdLoadedListener = new UnifiedAdLoadedListener(this);
        AdRequest adRequest = AdRequestFactory.createRequest();
        AdLoader adLoader = new AdLoader.Builder(getContext(), getPlacementId())
            .forUnifiedNativeAd(unifiedAdLoadedListener)
        .withAdListener(loaderListener).build();
        // The call returns before the ad arrives; results come back later through the listeners
        // built above.
        adLoader.loadAd(adRequest);
    }

    @Override void show() {
        if (unifiedAd == null) {
            return;
        }
        renderUnifiedAd();
    }
}
