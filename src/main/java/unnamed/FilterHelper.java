package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.SparseArray;

import org.wysaid.nativePort.FrameRenderer;

/**
 * Runs the filtered photo preview: keeps the surfaces FilterTextureListener registers (99 the
 * main preview, 0..n-1 the filter thumbnails), starts the camera on the main one through
 * CameraController, and hands every frame to the renderer with the current filter index and
 * whether the thumbnails are drawn.
 */
public class FilterHelper {
    /**
     * Thumbnails use the indices 0..n-1, so this key must stay above the number of filters.
     */
    public static final int MAIN_PREVIEW = 99;
    private final SparseArray<SurfaceTexture> surfaces = new SparseArray<>();
    private final FrameRenderer renderer = new FrameRenderer();
    private boolean resumed;
    private int filterIndex;
    private boolean filterEnabled;

    void addSurface(int index, SurfaceTexture surface) {
        surfaces.put(index, surface);
    }

    void removeSurface(int index) {
        surfaces.remove(index);
    }

    public void resume() {
        resumed = true;
    }

    /**
     * Starts the camera once resumed and the main preview surface exists.
     */
    public void attach(Context context) {
        // Before resume, or before the main surface exists, this does nothing. It must be called
        // again once both hold.
        SurfaceTexture preview = surfaces.get(MAIN_PREVIEW);
        if (resumed && preview != null) {
            CameraController.instance().startPreview(context, preview, this::onFrame);
        }
    }

    public void pause() {
        resumed = false;
        // Only the preview stops; the device stays open until clear.
        CameraController.instance().stopPreview();
    }

    /**
     * Gives the camera up; the surfaces stay registered, so attach can start it again.
     */
    public void clear() {
        CameraController.instance().release();
    }

    public void release() {
        clear();
        // Unlike clear, every surface is dropped too, so they must register again before attach
        // can start the camera.
        surfaces.clear();
    }

    public FrameRenderer getRenderer() {
        return renderer;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    private void onFrame(byte[] frame, Camera camera) {
        // Runs for every preview frame, on the main thread that startPreview opened the camera on.
        renderer.drawFrame(frame, filterIndex, filterEnabled);
    }
}
