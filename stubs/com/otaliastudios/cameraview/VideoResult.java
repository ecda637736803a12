package com.otaliastudios.cameraview;

import java.io.File;

/** A finished recording. */
public class VideoResult {
    /**
     * Only the file is kept; CameraView's result also carries size and rotation.
     */
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
