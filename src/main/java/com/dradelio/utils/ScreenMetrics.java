/*
 * Holds one shared snapshot of the display metrics. Every field stays zero until init copies the
 * current values. DensityUtils reads density from it, and VerificationCodeDialog refreshes it
 * before sizing its window.
 */
package com.dradelio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public int width; // 手机屏幕宽度
    public int height; // 手机屏幕高度
    public float density; // 显示密度缩放因子
    public float scaledDensity; // 字体缩放密度
    public int densityDpi; // 屏幕每英寸像素点数分辨率
    public float xdpi; // 屏幕X轴像素点数分辨率
    public float ydpi; // Y轴像素点数分辨率

    static final ScreenMetrics INSTANCE = new ScreenMetrics();

    private ScreenMetrics() {
    }

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    /**
     * Call again after a configuration change; the snapshot does not update itself.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        INSTANCE.width = dm.widthPixels;
        INSTANCE.height = dm.heightPixels;
        INSTANCE.density = dm.density;
        INSTANCE.scaledDensity = dm.scaledDensity;
        INSTANCE.densityDpi = dm.densityDpi;
        INSTANCE.xdpi = dm.xdpi;
        INSTANCE.ydpi = dm.ydpi;
    }

}
