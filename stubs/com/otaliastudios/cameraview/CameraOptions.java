package com.otaliastudios.cameraview;

/** What the opened camera supports; the stand-in camera reports no details. */
public class CameraOptions {
    CameraOptions() {
    }
}
