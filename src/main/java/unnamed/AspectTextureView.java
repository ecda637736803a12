/*
 * A TextureView that shrinks its measured size to the largest box of a width:height ratio that
 * fits inside the space its parent offers; when either ratio term is zero it simply takes the
 * offered size.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AspectTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AspectTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectTextureView(Context context) {
        this(context, null);
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // This picks the limiting side: with 1080x1920 offered and a 3:4 ratio, 1920*3/4=1440
            // exceeds 1080, so the view becomes 1080 by 1080*4/3=1440.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}
