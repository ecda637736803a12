package com.otaliastudios.cameraview.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.otaliastudios.cameraview.controls.Grid;

/** Draws grid lines over a camera preview: with DRAW_3X3, two vertical and two horizontal lines. */
public class GridLinesLayout extends View {
    private final Paint paint = new Paint();
    private Grid gridMode = Grid.OFF;

    public GridLinesLayout(Context context) {
        super(context);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setGridMode(Grid gridMode) {
        this.gridMode = gridMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gridMode != Grid.DRAW_3X3) return;
        float width = getWidth();
        float height = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3, 0, width * i / 3, height, paint);
            canvas.drawLine(0, height * i / 3, width, height * i / 3, paint);
        }
    }
}
