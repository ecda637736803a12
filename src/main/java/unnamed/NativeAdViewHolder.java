/*
 * Inflates the native ad layout once and keeps its root, three containers and four text views, so
 * an ad presenter can fill them without looking them up again. A style other than 0 wraps the
 * context in a ContextThemeWrapper, and the inflated views then take that theme's attributes.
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

/** The views of a native ad layout (R.layout.ad_native), inflated for a parent in the given style (0 = the host's). */
class NativeAdViewHolder {
    final View root;
    final ViewGroup adChoicesContainer;
    final ViewGroup iconContainer;
    final ViewGroup mediaContainer;
    final TextView headline;
    final TextView subtitle;
    final TextView body;
    final TextView callToAction;

    NativeAdViewHolder(Context context, ViewGroup parent, int style) {
        // With attachToRoot false, the layout's own root comes back sized by the parent's layout
        // params, and the caller must add it to a view group itself.
        root = LayoutInflater.from(style == 0 ? context : new ContextThemeWrapper(context, style)).inflate(R.layout.ad_native, parent, false);
        adChoicesContainer = root.findViewById(R.id.ad_choices_container);
        iconContainer = root.findViewById(R.id.ad_icon_container);
        mediaContainer = root.findViewById(R.id.ad_media_container);
        headline = root.findViewById(R.id.ad_headline);
        subtitle = root.findViewById(R.id.ad_subtitle);
        body = root.findViewById(R.id.ad_body);
        callToAction = root.findViewById(R.id.ad_call_to_action);
    }

    void setSubtitle(String text) {
        subtitle.setText(text);
        // An empty or null subtitle is GONE, so its line takes no space.
        subtitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** AdMob's view draws its own ad choices mark. */
    void prepareForUnifiedAd() {
        adChoicesContainer.setVisibility(View.GONE);
    }
}
