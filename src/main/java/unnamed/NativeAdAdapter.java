/*
 * Loads a Google Mobile Ads unified native ad and renders it into the template's container. load()
 * registers NativeAdCallback and NativeAdLoadListener on an AdLoader, and the static setNativeAd
 * accessor is how an ad reaches the private field that show() checks. show() wraps a
 * NativeAdViewHolder layout in a UnifiedNativeAdView, binds text, icon and store views, and
 * replaces the container's contents with it.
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drarivio.cameraplus.CameraActivity;

class NativeAdAdapter extends AbstractAdBase {
    private UnifiedNativeAd nativeAd;

    /**
     * Returns the ad it stores, so a caller can assign and use it in one expression.
     */
    static UnifiedNativeAd setNativeAd(NativeAdAdapter adapter, UnifiedNativeAd ad) {
        adapter.nativeAd = ad;
        return ad;
    }

    @Override
    void load() {
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        // Load results arrive through two objects: this listener for load events and the callback
        // for the ad itself.
        com.google.android.gms.ads.AdListener adListener = new NativeAdLoadListener(this);

        NativeAdCallback nativeAdCallback = new NativeAdCallback(this);

        AdRequest adRequest = AdRequestFactory.createRequest();

        AdLoader adLoader = new AdLoader.Builder(getContext(), getPlacementId())
                .forUnifiedNativeAd(nativeAdCallback)
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(adRequest);
    }

    @Override
    void show() {
        // Nothing is shown until an ad has been stored. Each later call builds a fresh view from
        // the same ad.
        if (nativeAd == null) return;

        populateNativeAdView();
    }

    private void populateNativeAdView() {
        int flag = CameraActivity.controlFlag;
        // Without a context or container there is nothing to build into, so rendering is skipped
        // silently.
        if (getContext() == null || getContainer() == null) {
            return;
        }
        UnifiedNativeAdView nativeAdView = new UnifiedNativeAdView(getContext());
        // getLayoutStyle picks the holder's layout. The holder supplies the headline, body,
        // call-to-action, icon container and subtitle views bound below.
        NativeAdViewHolder viewHolder = new NativeAdViewHolder(getContext(), nativeAdView, getLayoutStyle());

        // Set the headline text
        viewHolder.headline.setText(nativeAd.getHeadline());

        // Set the body text
        viewHolder.body.setText(nativeAd.getBody());

        viewHolder.callToAction.setText(nativeAd.getCallToAction());
        viewHolder.prepareForUnifiedAd();

        if (nativeAd.getIcon() != null) {
            ImageView iconImage = new ImageView(getContext());
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.iconContainer.addView(iconImage, layoutParams);

            Uri iconUri = nativeAd.getIcon().getUri();
            // A null URI, or one whose text is empty, means Glide is not used.
            boolean loadFromUri = iconUri != null && !TextUtils.isEmpty(iconUri.toString());
            if (loadFromUri) {
                Glide.with(iconImage).load(iconUri.toString()).into(iconImage);
            }
            // With no URI, the ad's own drawable is the only icon source. With a URI and flag 0,
            // only Glide sets the image. With a nonzero flag, the drawable is also applied right
            // after the Glide request starts.
            if (!loadFromUri || flag != 0) {
                Drawable iconDrawable = nativeAd.getIcon().getDrawable();
                if (iconDrawable != null) {
                    iconImage.setImageDrawable(iconDrawable);
                }
            }
        }

        viewHolder.setSubtitle(nativeAd.getStore());

        // Set the UnifiedNativeAdView's headline view
        nativeAdView.setHeadlineView(viewHolder.headline);

        // Set the UnifiedNativeAdView's body view.
        nativeAdView.setBodyView(viewHolder.body);

        // Set the UnifiedNativeAdView's call to action view.
        nativeAdView.setCallToActionView(viewHolder.callToAction);

        // Set the UnifiedNativeAdView's icon view.
        nativeAdView.setIconView(viewHolder.iconContainer);

        // Set the UnifiedNativeAdView's store view.
        nativeAdView.setStoreView(viewHolder.subtitle);

        // Associate the UnifiedNativeAdView with the UnifiedNativeAd object.
        nativeAdView.setNativeAd(nativeAd);
        // The holder's root is added after the asset views are registered. Clearing the container
        // first means repeated show() calls leave only one ad view in it.
        nativeAdView.addView(viewHolder.root);

        // Clear the container before adding the ad view.
        getContainer().removeAllViews();

        // Place the AdView into the parent.
        getContainer().addView(nativeAdView);
    }
}
