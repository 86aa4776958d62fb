/*
 * Stand-in for lib_zxing's CaptureFragment (cn.yipianfengye.android:zxing-library is not served by any
 * registry): opens the camera (a device: see camera.CameraManager) while it is shown, decodes each frame the
 * camera hands it with zxing core and reports the text to the analyze callback; a frame without a code is a
 * failed analysis.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.uuzuche.lib_zxing.decoding.DecodeHandler;

public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        /** e is null when the camera opened, else why it did not. */
        void callBack(Exception e);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack callBack;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            CameraManager.get().openDriver(this);
        } catch (Exception e) {
            if (callBack != null) {
                callBack.callBack(e);
            }
            return;
        }
        if (callBack != null) {
            callBack.callBack(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraManager.get().closeDriver(this);
    }

    /** A preview frame from the camera. */
    public void onPreviewFrame(Bitmap frame) {
        Result result = DecodeHandler.decode(frame, null);
        if (analyzeCallback == null) {
            return;
        }
        if (result == null || result.getText() == null || result.getText().isEmpty()) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(frame, result.getText());
        }
    }
}
