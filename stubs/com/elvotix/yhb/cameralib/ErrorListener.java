package com.elvotix.yhb.cameralib;

/** Stand-in for the camera library's failure listener. */
public interface ErrorListener {
    void onError();
}
