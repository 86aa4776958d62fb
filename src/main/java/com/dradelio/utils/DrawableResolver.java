/*
 * Looks up a drawable's resource id by name in the calling context's package.
 */
package com.dradelio.utils;

import android.content.Context;
import android.content.res.Resources;

public class DrawableResolver {

    private static String packageName;
    private static Resources resources;

    public static int getDrawableId(Context context, String drawableName) {
        init(context);
        return resources.getIdentifier(drawableName, "drawable",
                packageName);
    }

    /**
     * Overwrites the cached package and resources on every call, so the most recent context wins.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

}
