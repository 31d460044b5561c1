package com.elvotix.yhb.cameralib;

import android.graphics.Bitmap;

/** Stand-in for the camera library's result listener: a taken picture, a recorded video. */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String filePath, Bitmap firstFrame);
}
