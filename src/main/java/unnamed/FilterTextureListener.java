/*
 * Bridges a TextureView's surface lifecycle to FilterHelper's surface map, keyed by the index
 * given at construction.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Registers its texture view's surface with FilterHelper under its index while the surface
 * exists.
 */
public class FilterTextureListener implements TextureView.SurfaceTextureListener {
    private final FilterHelper filterHelper;
    private final int index;

    public FilterTextureListener(FilterHelper filterHelper, int index) {
        this.filterHelper = filterHelper;
        this.index = index;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // FilterHelper.attach starts the camera only after index 99 is registered here and the
        // helper is resumed.
        filterHelper.addSurface(index, surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        filterHelper.removeSurface(index);
        // Returning true lets the TextureView release the surface itself once it is removed from
        // the map.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
