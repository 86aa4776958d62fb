/*
 * Stand-in for lib_zxing's decoding.DecodeHandler (cn.yipianfengye.android:zxing-library is not served by any
 * registry): decodes camera frames (Bitmaps) with zxing core. A frame sent to it (message.obj) that holds a
 * code ends its CaptureActivity with the text as the result.
 */
package com.uuzuche.lib_zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Map;

public final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;

    public DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        this.hints = hints;
    }

    @Override
    public void handleMessage(Message message) {
        Result result = decode((Bitmap) message.obj, hints);
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", result.getText()));
            activity.runOnUiThread(new FinishListener(activity));
        }
    }

    /** The code in a frame, or null when it holds none. */
    public static Result decode(Bitmap frame, Map<DecodeHintType, ?> hints) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
