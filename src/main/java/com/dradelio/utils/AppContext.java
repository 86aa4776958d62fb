/*
 * Provides one process-wide holder for the tracked activities and a lazily built shared HTTP
 * client. Activities register and unregister themselves through addActivity and removeActivity.
 * exitApp walks that list to finish them before ending the process. log prints only while
 * debugEnabled is true.
 */
package com.dradelio.utils;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;

import java.util.LinkedList;
import java.util.List;

public class AppContext extends android.app.Application {
    static boolean debugEnabled = true;


    private List<Activity> activities = new LinkedList<Activity>();

    private boolean exiting = false;

    private static AppContext instance;

    private AppContext() {
    }

    /**
     * Lazily creates the instance on first call, without synchronisation.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    private static AsyncHttpClient httpClient;

    /**
     * Only the first call builds the client, so its timeout sticks and later arguments are
     * ignored. Timeouts below 10000 ms are raised to 20000. For example, 5000 gives 20000 while
     * 15000 stays 15000. The constructor arguments are the HTTP and HTTPS ports.
     */
    public AsyncHttpClient getHttpClient(int connectTimeout) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient(false, 80, 443);
            if (connectTimeout < 10000) {
                httpClient.setTimeout(20 * 1000);
            } else {
                httpClient.setTimeout(connectTimeout);
            }
        }
        return httpClient;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void log(String info) {
        if (debugEnabled)
            System.out.println("myhome android>>>>>: " + info);
    }

    /**
     * Finishes every registered activity that is not already finishing, then ends the process with
     * System.exit.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
    }

}
