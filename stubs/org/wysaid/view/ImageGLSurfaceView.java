package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the library's GL image view: it shows the bitmap it is given as it is. The filter
 * configs are GL shader programs, which this view does not run.
 */
public class ImageGLSurfaceView extends ImageView {
    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
    }
}
