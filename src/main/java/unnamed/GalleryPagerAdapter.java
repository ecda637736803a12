/*
 * Pager adapter that builds one ItemGalleryFragment per gallery item, registers itself as each
 * fragment's listener and relays the events onward. Its ids and positions are arranged so that a
 * data change rebuilds every page instead of reusing cached fragments.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarivio.cameraplus.views.fragment.ItemGalleryFragment;

import java.util.List;

/** Forwards fragment playback events to a single listener. */
public class GalleryPagerAdapter extends FragmentPagerAdapter implements ItemGalleryFragment.PlaybackListener {
    private List<GalleryItem> items;
    private GalleryPagerListener listener;
    /**
     * This is added to each position to form the item id, which FragmentPagerAdapter uses to tag
     * and look up its fragments.
     */
    private long idOffset = 0;

    public GalleryPagerAdapter(@NonNull FragmentManager fm, List<GalleryItem> items) {
        super(fm);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ItemGalleryFragment fragment = ItemGalleryFragment.newInstance(items.get(position).getPath(), position);
        fragment.setListener(this);
        return fragment;
    }

    public String getItemPath(int position) {
        return items.get(position).getPath();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return idOffset + position;
    }

    /**
     * This moves ids past every id in use: with 5 items and delta 0 the offset grows by 5, so
     * positions 0-4 now map to ids 5-9 and no cached fragment tagged 0-4 matches.
     */
    public void advanceIdOffset(int delta){
        idOffset += getCount() + delta;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every existing fragment is stale, so
        // notifyDataSetChanged recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public void onZoomed() {
        if (listener != null){
            listener.onZoomed();
        }
    }

    @Override
    public void onSingleTap() {
        if (listener != null){
            listener.onSingleTap();
        }
    }

    @Override
    public void onControlsToggled(boolean visible) {
        // The fragment's controls toggle reaches the listener as a visibility change.
        if (listener != null){
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onMediaPrepared() {
        if (listener != null){
            listener.onMediaPrepared();
        }
    }

    @Override
    public void onDismissed() {
        if (listener != null){
            listener.onDismissed();
        }
    }

    @Override
    public void onDragStarted() {
        if (listener != null){
            listener.onDragStarted();
        }
    }

    @Override
    public void onDragCancelled() {
        if (listener != null){
            listener.onDragCancelled();
        }
    }

    public void setListener(GalleryPagerListener listener) {
        // Until a listener is set, the null checks drop every relayed event.
        this.listener = listener;
    }

    public interface GalleryPagerListener {
        void onVisibilityChanged(boolean visible);
        void onZoomed();
        void onSingleTap();
        void onMediaPrepared();
        void onDismissed();
        void onDragStarted();
        void onDragCancelled();
    }
}
