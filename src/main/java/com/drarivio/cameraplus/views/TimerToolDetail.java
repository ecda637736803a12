/*
 * A row of three timer options under the toolbar's timer icon that switches state by fading its
 * items. When opened, all three items are visible in equal slots across the view's width. When
 * closed, either every item is hidden (timer off) or only the selected one stays, placed relative
 * to the timer icon's position from setItemMetrics. Tapping an item saves the mode in CameraPrefs,
 * recolors the items and notifies the TimerModeListener, which in PhotoToolbar toggles the strip.
 * Open and closed are judged only from tvTimerOff's alpha.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.drarivio.cameraplus.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLinearView;
import unnamed.CameraPrefs;
import unnamed.ViewAnimUtils;

public class TimerToolDetail extends BaseLinearView {
    public static final String TAG = "TimerToolDetail";

    /**
     * An item's index in this list must equal its TimerMode ordinal, since layoutItems,
     * updateColors and the selection methods compare the two directly.
     */
    List<TextView> itemViews;
    /**
     * itemWidth and selectedX stay 0 until setItemMetrics is called; the selected item is placed
     * at selectedX - itemWidth / 2.
     */
    int itemWidth;
    @BindView(R.id.ia)
    TextView tvTimerOff;
    @BindView(R.id.i_)
    TextView tvTimer3s;
    @BindView(R.id.i9)
    TextView tvTimer10s;
    float selectedX;
    TimerModeListener callback;

    public TimerToolDetail(Context context) {
        super(context);
        initViews();
    }

    public TimerToolDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimerToolDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TimerToolDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout because both kinds of position depend on measured widths.
        layoutItems();
    }

    void initViews() {
        inflate(getContext(), R.layout.bb, this);
        ButterKnife.bind(this);
        itemViews = new ArrayList<>();
        itemViews.add(tvTimerOff);
        itemViews.add(tvTimer3s);
        itemViews.add(tvTimer10s);
    }

    public void layoutItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            // The selected item keeps its icon-relative spot so a closed strip still shows it in
            // place; the others go to their slots.
            if (CameraPrefs.getTimerMode().ordinal() == i) {
                itemViews.get(i).setX(selectedX - itemWidth / 2);
            } else {
                itemViews.get(i).setX(calculateX(itemViews.get(i)));
            }
        }
    }

    private float calculateX(TextView view) {
        int position = itemViews.indexOf(view);
        // Equal slots: width 900 with three items gives itemSpace 300, so position 2 has
        // slotCenterX 750 and, for an item 120 wide, x 690.
        int itemSpace = getWidth() / itemViews.size();
        int slotCenterX = itemSpace * position + itemSpace / 2;
        return slotCenterX - view.getWidth() / 2;
    }

    @OnClick
    public void onItemClicked(View view) {
        // Views faded to alpha 0 still receive taps, so clicks are ignored while the strip counts
        // as closed.
        if (isClosed()) {
            return;
        }
        // An id outside the three cases leaves the saved mode unchanged but still animates,
        // recolors and notifies.
        switch (view.getId()) {
            case R.id.ia:
                CameraPrefs.setTimerMode(CameraPrefs.TimerMode.TIMER_MODE_OFF);
                break;

            case R.id.i_:
                CameraPrefs.setTimerMode(CameraPrefs.TimerMode.TIMER_MODE_3S);
                break;

            case R.id.i9:
                CameraPrefs.setTimerMode(CameraPrefs.TimerMode.TIMER_MODE_10S);
                break;
        }
        ViewAnimUtils.animateClick(view);
        updateColors();

        // Notified after the mode is saved, so the listener reads the new value from CameraPrefs.
        if (callback != null) {
            callback.onTimerModeChanged();
        }
    }

    protected void updateColors() {
        CameraPrefs.TimerMode timerMode = CameraPrefs.getTimerMode();
        for (int i = 0; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            int color = timerMode.ordinal() == i ? R.color.c4 : R.color.c3;
            textView.setTextColor(getResources().getColor(color));
        }
    }

    @Override
    public boolean isOpened() {
        // Only exact alpha values count, so during a fade the strip is neither opened nor closed
        // and PhotoToolbar.toggleDetail ignores taps.
        return tvTimerOff.getAlpha() == 1.0f;
    }

    @Override
    public boolean isClosed() {
        // With a non-off mode the strip counts as closed while its selected item is still shown,
        // because only tvTimerOff is checked.
        return tvTimerOff.getAlpha() == 0.0f;
    }

    @Override
    public void open() {
        showItems();
    }

    @Override
    public void close() {
        // With the timer off nothing stays visible; otherwise the chosen item remains visible at
        // selectedX - itemWidth / 2.
        CameraPrefs.TimerMode timerMode = CameraPrefs.getTimerMode();
        if (timerMode == CameraPrefs.TimerMode.TIMER_MODE_OFF) {
            hideItems();
        } else {
            updateSelection(timerMode);
        }
    }

    private void showItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView item = itemViews.get(i);
            // Starts from the current alpha, so items that are already visible stay visible while
            // moving to their slots.
            ViewAnimator.animate(item)
                        .alpha(item.getAlpha(), 1f)
                        .translationX(item.getX(), calculateX(item))
                        .duration(300).start();
        }
    }

    private void hideItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            ViewAnimator.animate(itemViews.get(i))
                        .alpha(1f, 0f)
                        .duration(200).start();
        }
    }

    public void updateSelection(CameraPrefs.TimerMode timerMode) {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView item = itemViews.get(i);
            if (timerMode.ordinal() == i) {
                item.setText(item.getText().toString().trim());
                ViewAnimator.animate(item)
                            .alpha(0f, 1f)
                            .translationX(item.getX(), selectedX - itemWidth / 2)
                            .duration(300).start();
            } else {
                // Non-selected items fade out over 200 ms while the selected one fades in from 0
                // over 300 ms.
                ViewAnimator.animate(item).alpha(1f, 0f).duration(200).start();
            }
        }
    }

    private void showSelected() {
        if (CameraPrefs.isTimerOn()) {
            CameraPrefs.TimerMode timerMode = CameraPrefs.getTimerMode();
            for (int i = 0; i < itemViews.size(); i++) {
                TextView item = itemViews.get(i);
                // Only an item at exactly alpha 0 is animated, so a repeated call, or one made
                // during a fade, changes nothing.
                if (timerMode.ordinal() == i && item.getAlpha() == 0f) {
                    ViewAnimator.animate(item)
                                .alpha(0f, 1f)
                                .translationX(item.getX(), selectedX - itemWidth / 2)
                                .duration(300).start();
                }
            }
        }
    }

    private void hideSelected() {
        // Nothing happens with the timer off, since then no item is meant to stay visible when
        // closed.
        if (CameraPrefs.isTimerOn()) {
            CameraPrefs.TimerMode timerMode = CameraPrefs.getTimerMode();
            for (int i = 0; i < itemViews.size(); i++) {
                TextView item = itemViews.get(i);
                if (timerMode.ordinal() == i && item.getAlpha() == 1f) {
                    ViewAnimator.animate(item).alpha(1f, 0f).duration(200).start();
                }
            }
        }
    }

    public void setSelectedVisible(boolean visible) {
        if (visible) {
            showSelected();
        } else {
            hideSelected();
        }
    }

    public void setCallback(TimerToolDetail.TimerModeListener callback) {
        this.callback = callback;
    }

    public void setItemMetrics(int itemWidth, float selectedX) {
        // PhotoToolbar.layoutTools sets these from the timer icon's width and x on every toolbar
        // layout.
        this.selectedX = selectedX;
        this.itemWidth = itemWidth;
    }

    public interface TimerModeListener {
        void onTimerModeChanged();
    }
}
