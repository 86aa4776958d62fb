/*
 * Stand-in for lib_zxing's camera.CameraManager and the camera behind it (a device: there is none here).
 * The capture fragment opens it while shown; whoever holds a picture up to the lens calls showFrame(bitmap),
 * and the open fragment receives it as a preview frame. The torch is a switch.
 */
package com.uuzuche.lib_zxing.camera;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

public final class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private CaptureFragment preview;
    private boolean torch;

    public static CameraManager get() {
        return INSTANCE;
    }

    public void openDriver(CaptureFragment fragment) {
        preview = fragment;
    }

    public void closeDriver(CaptureFragment fragment) {
        if (preview == fragment) {
            preview = null;
            torch = false;
        }
    }

    public void setTorch(boolean on) {
        torch = preview != null && on;
    }

    public boolean isTorchOn() {
        return torch;
    }

    /** The camera sees this picture: the open preview gets it as a frame. Returns false when no camera is open. */
    public boolean showFrame(Bitmap frame) {
        if (preview == null) {
            return false;
        }
        preview.onPreviewFrame(frame);
        return true;
    }
}
