package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

class SecondaryNativeAdPresenter extends AbstractAdBase {

    private SecondaryNativeAd nativeAd;

    @Override void loadAd() {
        if (TextUtils.isEmpty(getAdUnitId())) {
            onAdFailed();
            return;
        }
        nativeAd = new SecondaryNativeAd(getActivity(), getAdUnitId());
        SecondaryAdListener adListener = new SecondaryAdListener(this);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    @Override void bindAd() {
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        SecondaryNativeAdView adView = new SecondaryNativeAdView(getActivity());
        BannerAdViewHolder viewHolder = new BannerAdViewHolder(getActivity(), adView, getLayoutStyle());
        SecondaryAdOptionsView adOptionsView = new SecondaryAdOptionsView(getActivity());
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(adOptionsView);
        viewHolder.headline.setText(nativeAd.getHeadline());
        viewHolder.body.setText(nativeAd.getBody());
        viewHolder.setSocialContext(nativeAd.getSocialContext());
        viewHolder.callToAction.setText(nativeAd.getCallToAction());
        SecondaryAdIconView adIconView = new SecondaryAdIconView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.iconContainer.addView(adIconView, layoutParams);
        SecondaryAdOptionsView options = new SecondaryAdOptionsView(getActivity(), nativeAd);
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(options);
        adView.setHeadlineView(viewHolder.headline);
        adView.setBodyView(viewHolder.body);
        adView.setSocialContextView(viewHolder.socialContext);
        adView.setCallToActionView(viewHolder.callToAction);
        adView.setIconView(adIconView);
        adView.setNativeAd(nativeAd);
        getContainer().removeAllViews();
        getContainer().addView(adView);
        adView.addView(viewHolder.root);
    }
}
