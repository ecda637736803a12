/*
 * Draws a pie-shaped slice of a 60 dp bitmap whose size follows a stored angle. setAngle only
 * stores the value, so callers call invalidate to redraw. draw clips the canvas to a wedge derived
 * from the angle and paints the bitmap inside it. Even turns grow the wedge clockwise from the
 * top, and odd turns shrink it back towards the top.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drarivio.cameraplus.R;

import unnamed.MediaUtils;

public class CircleView extends View {
    private static final String TAG = "CircleView";
    /**
     * Unbounded on purpose: it counts whole turns, which draw uses to pick between growing and
     * shrinking.
     */
    float angle = 0;

    Paint paint = new Paint();
    Path path = new Path();
    private Bitmap bitmap;

    public CircleView(Context context) {
        super(context);
        initPaintAndBitmap(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintAndBitmap(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndBitmap(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaintAndBitmap(context);
    }

    private void initPaintAndBitmap(Context context) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // The bitmap is scaled once to the same 60 dp square that draw uses for the arc bounds, so
        // the wedge and the image line up.
        Bitmap bitmapSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.cf);
        bitmap = Bitmap.createScaledBitmap(bitmapSrc, MediaUtils.dpToPx(60), MediaUtils.dpToPx(60), false);
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public void draw(Canvas canvas) {
        // Traced: 90 gives turn 0, start -90 and sweep 90, a quarter from the top. 450 gives turn
        // 1 with remainder 90, start 0 and sweep 270. 720 gives turn 2 with remainder 0, an empty
        // wedge.
        int loops = (int) (angle / 360f);
        boolean isGrowingTurn = loops % 2 == 0;
        float remainder = angle % 360f;
        // Even turns grow the arc from the top, odd turns shrink it towards the top
        float startAngle = -90f;
        float sweepAngle = remainder;
        if (!isGrowingTurn) {
            startAngle = -90f + remainder;
            sweepAngle = 360f - remainder;
        }
        path.reset();
        path.addArc(new RectF(0, 0, MediaUtils.dpToPx(60), MediaUtils.dpToPx(60)), startAngle, sweepAngle);
        // The line to the 30 dp centre makes the clip a pie wedge rather than a segment cut off by
        // the arc's chord.
        path.lineTo(MediaUtils.dpToPx(30), MediaUtils.dpToPx(30));
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The super call comes after the clip, so whatever the base view draws is limited to the
        // wedge as well.
        super.draw(canvas);
    }
}
