/*
 * Inflates the banner ad layout once and keeps direct references to its seven views, so an ad
 * adapter can fill them without further lookups; the style argument only changes the theme used
 * for inflation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivio.cameraplus.R;

/** The views of a native banner ad layout (R.layout.ad_banner), inflated for a parent in the given style (0 = the host's). */
class BannerAdViewHolder {
    final View root;
    final ViewGroup adChoicesContainer;
    final ViewGroup iconContainer;
    final TextView headline;
    final TextView socialContext;
    final TextView body;
    final TextView callToAction;

    BannerAdViewHolder(Context context, ViewGroup parent, int style) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params but
        // leaves adding it to the caller; style 0 skips the theme wrapper.
        root = LayoutInflater.from(style == 0 ? context : new ContextThemeWrapper(context, style)).inflate(R.layout.ad_banner, parent, false);
        adChoicesContainer = root.findViewById(R.id.ad_choices_container);
        iconContainer = root.findViewById(R.id.ad_icon_container);
        headline = root.findViewById(R.id.ad_headline);
        socialContext = root.findViewById(R.id.ad_social_context);
        body = root.findViewById(R.id.ad_body);
        callToAction = root.findViewById(R.id.ad_call_to_action);
    }

    void setSocialContext(String text) {
        socialContext.setText(text);
        // Null or empty text hides the line with GONE, so it takes no space in the layout.
        socialContext.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
