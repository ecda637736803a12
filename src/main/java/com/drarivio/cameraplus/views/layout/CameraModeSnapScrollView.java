package com.drarivio.cameraplus.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarivio.cameraplus.views.ModeItemView;

/**
 * The capture mode strip: a SnapCenterScrollView whose items are ModeItemViews. The active mode's
 * label is coloured as selected, and a snap after the finger lifts is reported as a mode change.
 */
public class CameraModeSnapScrollView extends SnapCenterScrollView {
    private ModeCallback modeCallback;

    public CameraModeSnapScrollView(Context context) {
        super(context);
    }

    public CameraModeSnapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraModeSnapScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setModeCallback(ModeCallback modeCallback) {
        this.modeCallback = modeCallback;
    }

    /** The row of mode items; addPaddingViews takes the same row. */
    public void setWrapperLayout(LinearLayout layout) {
        // Sets the row without padding it; addPaddingViews with the same row centres the end
        // items.
        itemLayout = layout;
    }

    @Override
    protected void reportSnap(int position) {
        if (modeCallback != null) {
            modeCallback.onModeChanged(position);
        }
    }

    @Override
    protected void onActivePositionChanged(int position) {
        // Before a row is set, a change of active mode colours nothing.
        if (itemLayout == null) return;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View item = itemLayout.getChildAt(i);
            // i counts every child, so the row must hold only mode items for i to match position;
            // other children keep their colour.
            if (item instanceof ModeItemView) {
                ((ModeItemView) item).updateTextColor(i == position);
            }
        }
    }

    public interface ModeCallback {
        void onModeChanged(int position);
    }
}
