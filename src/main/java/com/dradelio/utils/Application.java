/*
 * Initialises app-wide libraries when the process starts. onCreate stores the running instance for
 * getInstance, sets up the ZXing display, and configures the global ImageLoader with memory and
 * disk caching as the default for every image load. getInstance returns null until onCreate has
 * run.
 */
package com.dradelio.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return Application.instance;
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options).build();
        // ImageLoader must be initialised once before any image is displayed; this call provides
        // that for the whole process.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZXingLibrary.initDisplayOpinion(this);
        initImageLoader();
    }

}
