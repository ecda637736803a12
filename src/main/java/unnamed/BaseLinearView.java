/*
 * Abstract LinearLayout base for panels that can be opened and closed; subclasses supply the open
 * and close actions and report each state through two separate queries.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseLinearView extends LinearLayout {
    public BaseLinearView(Context context) {
        super(context);
    }

    public BaseLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLinearView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This is separate from isClosed, so each subclass decides for itself whether both can be
     * false at once.
     */
    public abstract boolean isOpened();

    public abstract boolean isClosed();

    public abstract void open();

    public abstract void close();

}
