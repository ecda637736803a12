package org.wysaid.nativePort;

/**
 * Stand-in for android-gpuimage-plus' GL frame renderer, which draws each camera frame through
 * the chosen filter onto the preview and thumbnail surfaces. Here it draws nothing.
 */
public class FrameRenderer {
    public void drawFrame(byte[] frame, int filterIndex, boolean thumbnails) {
    }

    public void release() {
    }
}
