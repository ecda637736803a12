package com.drarivio.cameraplus.util;

/**
 * A capture size in pixels as the camera reports it; plain fields so Hawk can store lists of it.
 */
public class Size {
    /**
     * Size has no equals or hashCode, so compare with getWidth and getHeight.
     */
    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
