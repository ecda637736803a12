package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivio.cameraplus.R;

/**
 * Holds one grid cell of layout ac; for the header cell the three views are null.
 */
public class GalleryItemViewHolder extends RecyclerView.ViewHolder {
    View container;
    ImageView image;
    TextView label;

    public GalleryItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for ids the header layout lacks, so binders check for null
        // before use.
        container = itemView.findViewById(R.id.gallery_item_container);
        image = itemView.findViewById(R.id.gallery_item_image);
        label = itemView.findViewById(R.id.gallery_item_label);
    }
}
