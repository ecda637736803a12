package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the secondary ad network's ad choices view: an empty frame. */
public class SecondaryAdOptionsView extends FrameLayout {
    public SecondaryAdOptionsView(Context context) {
        super(context);
    }

    public SecondaryAdOptionsView(Context context, SecondaryNativeAd ad) {
        super(context);
    }
}
