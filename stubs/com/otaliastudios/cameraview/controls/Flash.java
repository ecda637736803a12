package com.otaliastudios.cameraview.controls;

/** The flash setting of a CameraView; TORCH keeps the light on while recording. */
public enum Flash {
    /**
     * No ON value here, unlike CameraView's Flash.
     */
    OFF, AUTO, TORCH
}
