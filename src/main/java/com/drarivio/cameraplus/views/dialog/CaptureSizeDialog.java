/*
 * Dialog that lists capture sizes in a RecyclerView with a tick on the selected row; a tap reports
 * the row index and closes the dialog shortly afterwards. The constructor sets the layout, binds
 * the views and shows the title, but the adapter is only built in show, so setCaptureMode must be
 * called before show. A row tap goes from SizeAdapter's row listener to itemClickListener, which
 * schedules the dismiss and calls onSizeSelectedListener with the position.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.util.Size;

import java.util.List;

import unnamed.SizeLabelFormatter;

public class CaptureSizeDialog extends AppCompatDialog {
    public enum CaptureMode {
        PHOTO,
        VIDEO
    }

    @BindView(R.id.cv)
    AppCompatImageView ivClose;
    @BindView(R.id.ib)
    TextView tvTitle;
    @BindView(R.id.fc)
    RecyclerView recyclerView;

    private final int titleResId;
    private final List<Size> sizes;
    private final int selectedIndex;
    CaptureMode captureMode;
    OnSizeSelectedListener onSizeSelectedListener;

    public interface OnSizeSelectedListener {
        void onSizeSelected(int position);
    }

    public CaptureSizeDialog(@NonNull Activity context, int titleResId, List<Size> sizes, int selectedIndex) {
        super(context);
        // Window features have to be requested before setContentView, which is why both title
        // requests come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hide title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ao);

        ButterKnife.bind(this);

        // showTitle reads titleResId, so these assignments must come before it.
        this.titleResId = titleResId;
        this.sizes = sizes;
        this.selectedIndex = selectedIndex;
        showTitle();
    }

    private void showTitle() {
        tvTitle.setText(titleResId);
    }

    /**
     * Returns this so it can be chained with setCaptureMode before show. The field is read when a
     * row is tapped, so it may also be set later.
     */
    public CaptureSizeDialog setOnSizeSelectedListener(OnSizeSelectedListener listener) {
        this.onSizeSelectedListener = listener;
        return this;
    }

    /**
     * Read only in show; if it is never set it stays null, and bindItem then uses the video label.
     */
    public CaptureSizeDialog setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
        return this;
    }

    @Override
    public void show() {
        // A new adapter is built on every show, so each showing starts with the tick on the
        // selectedIndex given to the constructor.
        SizeAdapter adapter = new SizeAdapter(getContext(), itemClickListener, sizes, selectedIndex, captureMode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        super.show();
    }

    @OnClick
    public void onCloseIconClicked() {
        dismiss();
    }

    SizeAdapter.OnItemClickListener itemClickListener = new SizeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The listener is called right away, but the dismiss waits 200 ms, so the tick moved
            // by notifyDataSetChanged can be drawn before the dialog closes.
            new Handler().postDelayed(this::dismissDialog, 200);
            if (onSizeSelectedListener != null) {
                onSizeSelectedListener.onSizeSelected(position);
            }
        }

        // this::dismissDialog refers to this anonymous listener, and the helper calls the dialog's
        // dismiss.
        private void dismissDialog() {
            dismiss();
        }
    };

    /**
     * Adapter listing the selectable capture sizes.
     */
    public static class SizeAdapter extends RecyclerView.Adapter {
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private Context context;
        private OnItemClickListener itemClickListener;
        private List<Size> sizes;
        private int selectedIndex;
        private CaptureMode captureMode;

        /**
         * Casts to ItemHolder, which holds because onCreateViewHolder returns only ItemHolder
         * instances.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public SizeAdapter(Context context, OnItemClickListener itemClickListener, List<Size> sizes, int selectedIndex, CaptureMode captureMode) {
            this.context = context;
            this.itemClickListener = itemClickListener;
            this.sizes = sizes;
            this.selectedIndex = selectedIndex;
            this.captureMode = captureMode;
        }

        @NonNull
        public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = layoutInflater.inflate(R.layout.aa, parent, false);
            return new ItemHolder(itemView);
        }

        /**
         * Any captureMode other than PHOTO, including null, selects the video label. The divider
         * is hidden only on the last row; with 4 sizes, position 3 gets no divider.
         */
        public void bindItem(@NonNull ItemHolder holder, int position) {
            Size size = sizes.get(position);
            String sizeLabel = captureMode == CaptureMode.PHOTO ? SizeLabelFormatter.photoLabel(size) : SizeLabelFormatter.videoLabel(size);
            holder.tvTitle.setText(sizeLabel);
            holder.ivTick.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            holder.viewDivider.setVisibility(sizes.size() - 1 != position ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, and each one captures the position bound at
            // that time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection moves only when a listener exists, and only after the
                    // callback. notifyDataSetChanged then rebinds every row so the tick follows
                    // it.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        /**
         * Binds its three views with ButterKnife against the inflated row view.
         */
        static class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ib)
            TextView tvTitle;
            @BindView(R.id.dg)
            AppCompatImageView ivTick;
            @BindView(R.id.iu)
            View viewDivider;

            ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
