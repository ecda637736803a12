package unnamed;

import android.view.View;

/**
 * Click listener of one filter thumbnail; it holds the thumbnail's position in the filter list.
 */
public class FilterClickListener implements View.OnClickListener {
    private final FilterPickCallback callback;
    /**
     * Fixed at creation, so a thumbnail that moves needs a new listener.
     */
    private final int position;

    public FilterClickListener(FilterPickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onFilterPicked(position);
    }

    public interface FilterPickCallback {
        void onFilterPicked(int position);
    }
}
