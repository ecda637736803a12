/*
 * A mode label row that inflates its layout into itself, binds the label and shows the name given
 * to the constructor; updateTextColor switches the label between c4 when selected and c3
 * otherwise. The nested ModeClickListener remembers a position and reports it to a
 * ModeSelectListener on each click.
 */
package com.drarivio.cameraplus.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarivio.cameraplus.R;

public class ModeItemView extends RelativeLayout {
    private String modeName;
    @BindView(R.id.hk)
    TextView tvMode;

    public ModeItemView(Context context, String modeName) {
        super(context);
        // Stored before initView because initView writes it into the label.
        this.modeName = modeName;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.a_, this);
        ButterKnife.bind(this);
        tvMode.setText(modeName);
    }

    public void updateTextColor(boolean isSelected) {
        int color = isSelected ? R.color.c4 : R.color.c3;
        tvMode.setTextColor(getResources().getColor(color));
    }

    public static class ModeClickListener implements OnClickListener {
        int position;
        ModeClickListener.ModeSelectListener listener;

        public ModeClickListener(ModeClickListener.ModeSelectListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener the click is dropped silently.
            if (listener != null) {
                listener.onModeSelected(position);
            }
        }

        public interface ModeSelectListener {
            void onModeSelected(int modePosition);
        }
    }
}
