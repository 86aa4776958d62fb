/*
 * Looks up resource ids by name and type in the calling context's package. getIdentifier returns 0
 * when no resource matches.
 */
package com.dradelio.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIdResolver {

    private static String packageName;
    private static Resources resources;

    public static int getLayoutId(Context context, String layoutName) {
        init(context);
        return resources.getIdentifier(layoutName, "layout",
                packageName);
    }

    /**
     * Each getter calls this first, so the cached package and resources always match the most
     * recent context.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    public static int getViewId(Context context, String viewIdName) {
        init(context);
        return resources.getIdentifier(viewIdName, "id", packageName);
    }

    public static int getDrawableId(Context context, String drawableName) {
        init(context);
        return resources.getIdentifier(drawableName, "drawable",
                packageName);
    }

    public static int getStyleId(Context context, String styleName) {
        init(context);
        return resources.getIdentifier(styleName, "style", packageName);
    }

    public static int getArrayId(Context context, String name) {
        init(context);
        // This local shadows the static field, but both come from the same context.
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "array", packageName);
    }

}
