/*
 * Lays the list out as a grid of four columns. Each constructor installs a GridLayoutManager with
 * a span count of 4, and each measure pass sets that count back to 4 after the normal measurement.
 * The attribute set handed to setupLayout is not read, so layout attributes do not change the
 * column count.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
    private GridLayoutManager gridLayoutManager;

    public AutoFitRecyclerView(Context context) {
        super(context);
        setupLayout(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context, attrs);
    }

    /**
     * Every constructor goes through here, so gridLayoutManager is set before the first onMeasure
     * reads it.
     */
    private void setupLayout(Context context, AttributeSet attrs) {
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int numColumns = 4;
        // This runs on every measure pass, so a span count changed directly on the layout manager
        // is overwritten the next time the view is measured.
        gridLayoutManager.setSpanCount(numColumns);
    }
}
