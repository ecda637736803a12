/*
 * Sets FilterFloatingView's label field from the inflated layout, failing with a named error if
 * the ID is missing or is not a TextView. Unbinding does nothing and leaves the field set.
 */
package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class FilterFloatingView_ViewBinding implements Unbinder {
    private FilterFloatingView target;

    @UiThread
    public FilterFloatingView_ViewBinding(FilterFloatingView target, View source) {
        this.target = target;

        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.hq, "field 'tvFilterName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
