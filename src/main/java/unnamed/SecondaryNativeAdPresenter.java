/*
 * Loads a native ad from the secondary network for the placement and, once it is loaded, builds a
 * banner-style view for it in the container. load() creates the ad and attaches a listener that
 * holds this presenter. show() does nothing until that ad exists and reports loaded. It then fills
 * a holder, registers the asset views with the ad view and attaches it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

class SecondaryNativeAdPresenter extends AbstractAdBase {

    private SecondaryNativeAd nativeAd;

    @Override void load() {
        // An empty or null placement id cannot be requested, so failure is reported immediately
        // and no ad object is created.
        if (TextUtils.isEmpty(getPlacementId())) {
            notifyFailed();
            return;
        }
        nativeAd = new SecondaryNativeAd(getContext(), getPlacementId());
        SecondaryAdListener adListener = new SecondaryAdListener(this);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    @Override void show() {
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        SecondaryNativeAdView adView = new SecondaryNativeAdView(getContext());
        BannerAdViewHolder viewHolder = new BannerAdViewHolder(getContext(), adView, getLayoutStyle());
        // The ad-choices container is filled twice: first with a plain options view, then cleared
        // and refilled with one built from the ad. Only the second remains.
        SecondaryAdOptionsView adOptionsView = new SecondaryAdOptionsView(getContext());
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(adOptionsView);
        viewHolder.headline.setText(nativeAd.getHeadline());
        viewHolder.body.setText(nativeAd.getBody());
        viewHolder.setSocialContext(nativeAd.getSocialContext());
        viewHolder.callToAction.setText(nativeAd.getCallToAction());
        SecondaryAdIconView adIconView = new SecondaryAdIconView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.iconContainer.addView(adIconView, layoutParams);
        SecondaryAdOptionsView options = new SecondaryAdOptionsView(getContext(), nativeAd);
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(options);
        adView.setHeadlineView(viewHolder.headline);
        adView.setBodyView(viewHolder.body);
        adView.setSocialContextView(viewHolder.socialContext);
        adView.setCallToActionView(viewHolder.callToAction);
        // Unlike the other assets, the icon is registered as the icon view itself rather than as
        // its container.
        adView.setIconView(adIconView);
        adView.setNativeAd(nativeAd);
        // Clearing first means a repeated show() replaces the earlier ad view. The holder's root
        // is added to the ad view only after the ad view is attached.
        getContainer().removeAllViews();
        getContainer().addView(adView);
        adView.addView(viewHolder.root);
    }
}
