/*
 * Returns the display size in pixels as a two-entry map keyed "screenWidth" and "screenHeight".
 */
package com.dradelio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class ScreenSizeUtils {

    public static HashMap<String, Integer> getScreenSize(Context context) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>(2);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        hashMap.put("screenWidth", dm.widthPixels);
        hashMap.put("screenHeight", dm.heightPixels);
        return hashMap;
    }

}
