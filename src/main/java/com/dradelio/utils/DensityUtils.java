/*
 * Converts dp to pixels using ScreenMetrics density, rounding half up. It needs ScreenMetrics.init
 * to have run first.
 */
package com.dradelio.utils;

public class DensityUtils {

    public static int dpToPx(float dp) {
        final float scale = ScreenMetrics.getInstance().density;
        return (int) (dp * scale + 0.5f);
    }

}
