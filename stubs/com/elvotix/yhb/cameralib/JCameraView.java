package com.elvotix.yhb.cameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the camera library's preview view. There is no camera device under the host: the
 * view shows black, a picture is a black frame of the view's size, and recording fails through
 * the error listener.
 */
public class JCameraView extends FrameLayout {
    private JCameraListener listener;
    private ErrorListener errorListener;
    private CameraPosition position = CameraPosition.FRONT;
    private String saveVideoPath;

    public JCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setJCameraListener(JCameraListener listener) {
        this.listener = listener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCameraPosition(CameraPosition position) {
        this.position = position;
    }

    public void switchCamera() {
        position = position == CameraPosition.FRONT ? CameraPosition.BACK : CameraPosition.FRONT;
    }

    public void takePicture() {
        if (listener != null) {
            Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
            frame.eraseColor(Color.BLACK);
            listener.captureSuccess(frame);
        }
    }

    public void restartPreview() {
    }

    public void startRecord() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void stopRecord() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        listener = null;
        errorListener = null;
    }
}
