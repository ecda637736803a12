package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the secondary ad network's icon view: an empty image view. */
public class SecondaryAdIconView extends ImageView {
    public SecondaryAdIconView(Context context) {
        super(context);
    }
}
