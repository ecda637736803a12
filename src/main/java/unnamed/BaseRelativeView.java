/*
 * Abstract RelativeLayout base that shows and hides itself through ViewAnimUtils and gives
 * subclasses a hook that runs on every show.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseRelativeView extends RelativeLayout {
    public BaseRelativeView(Context context) {
        super(context);
    }

    public BaseRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseRelativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void show(){
        ViewAnimUtils.showView(this);
        // This runs right after the showView call returns; hide has no matching hook, so
        // subclasses are told only about showing.
        onShown();
    }

    public abstract void onShown();

    public void hide(){
        ViewAnimUtils.hideView(this);
    }
}
