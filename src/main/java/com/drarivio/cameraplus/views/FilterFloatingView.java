/*
 * Shows a floating label with the current filter's name. setFilterName looks the name up by index
 * in FilterData.names and shows the view through ViewAnimUtils, and hideView hides it through the
 * same helper. The text view is bound after inflation.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarivio.cameraplus.R;

import unnamed.FilterData;
import unnamed.ViewAnimUtils;

public class FilterFloatingView extends RelativeLayout {
    @BindView(R.id.hq)
    TextView tvFilterName;

    public FilterFloatingView(Context context) {
        super(context);
        initView();
    }

    public FilterFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FilterFloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    void initView() {
        inflate(getContext(), R.layout.ay, this);
        // Binding must follow inflation because the binder looks for the label among the children
        // just added.
        ButterKnife.bind(this);
    }

    public void setFilterName(int filterIndex) {
        // The text is set before the show animation, so the view never appears with the previous
        // filter's name.
        tvFilterName.setText(FilterData.names.get(filterIndex));
        ViewAnimUtils.show(this);
    }

    public void hideView() {
        ViewAnimUtils.hide(this);
    }
}
