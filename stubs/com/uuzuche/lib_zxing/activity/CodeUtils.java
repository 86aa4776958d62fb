/*
 * Stand-in for lib_zxing's CodeUtils (cn.yipianfengye.android:zxing-library is not served by any registry):
 * the analyze callback the capture fragment reports to, and the torch switch.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.camera.CameraManager;

public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Turns the camera's torch on or off (nothing happens while no camera is open). */
    public static void isLightEnable(boolean isEnable) {
        CameraManager.get().setTorch(isEnable);
    }
}
