package com.dradelio.utils;

import android.app.Activity;

import com.a.a.a.a_2;

import java.util.LinkedList;
import java.util.List;

public class AppContext extends android.app.Application {
    static boolean debugEnabled = true;


    private List<Activity> activities = new LinkedList<Activity>();

    private boolean exiting = false;

    private static AppContext instance;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    private static a_2 httpClient;

    public a_2 getHttpClient(int connectTimeout) {
        if (httpClient == null) {
            httpClient = new a_2(true, 80, 443);
            if (connectTimeout < 10000) {
                httpClient.a(20 * 1000);
            } else {
                httpClient.a(connectTimeout);
            }
        }
        return httpClient;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void log(String info) {
        if (debugEnabled)
            System.out.println("myhome android>>>>>: " + info);
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
    }

}
