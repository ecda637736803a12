/*
 * List adapter that renders each gallery group as one row holding a grid RecyclerView, with a
 * header for the group name and a fresh GalleryItemAdapter over the group's items. The inner grid
 * does not scroll, so the row's height is computed up front from the item count, which lets every
 * thumbnail be laid out.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.AutoFitRecyclerView;

import java.util.ArrayList;

public class GalleryGroupAdapter extends ArrayAdapter<GalleryGroup> {
    /**
     * Header height and per-row spacing in dp; MediaUtils.dpToPx converts them to pixels when the
     * row height is computed.
     */
    private final int headerHeightDp = 44;
    private final int itemSpacingDp = 2;
    private Context context;
    private ArrayList<GalleryGroup> groups = new ArrayList<>();
    public GalleryGroupAdapter(@NonNull Context context, ArrayList<GalleryGroup> groups) {
        super(context, R.layout.ad, groups);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        GalleryGroup group = getItem(position);

        GroupViewHolder viewHolder;
        View view;
        // Rows are recycled through the tag, and only a newly inflated row looks up its inner
        // RecyclerView.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.ad, parent, false);
            viewHolder.recyclerView = view.findViewById(R.id.ft);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (GroupViewHolder) view.getTag();
        }

        viewHolder.recyclerView.setHasFixedSize(false);
        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        //add header
        TextView header = (TextView) LayoutInflater.from(context).inflate(R.layout.b0, viewHolder.recyclerView, false);
        header.setText(group.getName());

        //get adapter
        GalleryItemAdapter adapter = new GalleryItemAdapter(header, group.getItems());

        // This assumes four columns, as MediaUtils.getGridItemSize does: 9 items give
        // ceil(9/4.0)=3 grid rows, each one item size plus 2dp, under the 44dp header.
        int height = MediaUtils.dpToPx(headerHeightDp) + (int) Math.ceil(group.getItems().size() / 4.0) * (MediaUtils.getGridItemSize() + MediaUtils.dpToPx(itemSpacingDp));
        viewHolder.recyclerView.getLayoutParams().height = height;

        // The cast requires the inner RecyclerView to already carry a GridLayoutManager; the
        // lookup makes position 0, the header, span the full width and gives each item one column.
        GridLayoutManager layoutManager = (GridLayoutManager) viewHolder.recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position)
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });

        //set adapter
        viewHolder.recyclerView.setAdapter(adapter);
        return view;
    }

    static class GroupViewHolder {
        AutoFitRecyclerView recyclerView;

        private GroupViewHolder() {}
    }
}
