/*
 * RecyclerView adapter for one group's thumbnail grid, with a single header view fixed at position
 * 0 and the items shifted one place after it. getItemViewType separates the header from the items,
 * and createItemViewHolder wraps the given header or inflates an item cell. bindItemViewHolder
 * maps adapter position p to items[p - 1], loads a thumbnail, sizes the cell and opens the detail
 * screen on tap.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.activity.DetailGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryItemAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List<GalleryItem> items;
    /**
     * This is the single header view passed in; the view holder for position 0 wraps it instead of
     * inflating a new one.
     */
    private final View header;

    public GalleryItemAdapter(View header, ArrayList<GalleryItem> items) {
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.header = header;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((GalleryItemViewHolder) holder, position);
    }

    public GalleryItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new GalleryItemViewHolder(header);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac, parent, false);
        return new GalleryItemViewHolder(itemView);
    }

    public void bindItemViewHolder(GalleryItemViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        // Adapter position 1 is the first item, hence the offset of one.
        String filePath = items.get(position - 1).getPath();
        loadThumbnail(filePath, holder);
        //set size
        int gridItemSize = MediaUtils.getGridItemSize();
        // Cells are sized square to the grid item size on every bind, matching the row height that
        // GalleryGroupAdapter computes.
        holder.container.getLayoutParams().width = gridItemSize;
        holder.container.getLayoutParams().height = gridItemSize;

        // Only mp4 files carry a duration label; otherwise the label is hidden so a recycled cell
        // does not keep an earlier one.
        if (MediaUtils.isMp4File(filePath)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(items.get(position - 1).getDuration());
        } else {
            holder.label.setVisibility(View.GONE);
        }

        //set onClick listener
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(holder.image.getContext(), DetailGalleryActivity.class);
                // The position captured at bind time picks the item passed to
                // DetailGalleryActivity under the key item_gallery.
                detailIntent.putExtra("item_gallery", items.get(position - 1));
                holder.image.getContext().startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty group still shows its name.
        return items.size() + 1;
    }

    private void loadThumbnail(String filePath, GalleryItemViewHolder holder) {
        if (MediaUtils.isJpegFile(filePath)) {
            Glide.with(holder.image.getContext())
                    .load(filePath)
                    .placeholder(R.drawable.cc)
                    .centerCrop()
                    .into(holder.image);
        } else {
            Glide.with(holder.image.getContext())
                    .load(filePath)
                    .placeholder(R.drawable.cd)
                    .centerCrop()
                    .into(holder.image);
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }
}
