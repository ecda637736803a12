package com.otaliastudios.cameraview.engine;

/** Holds the recording speeds a CameraView can be built for. */
public final class CameraEngine {
    private CameraEngine() {
    }

    public enum VideoMode {
        NORMAL, TIME_LAPSE, SLOW_MOTION
    }
}
