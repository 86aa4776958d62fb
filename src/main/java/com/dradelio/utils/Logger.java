/*
 * Writes warnings to the Android log only while the static enabled flag is true; it is off by
 * default.
 */
package com.dradelio.utils;

import android.util.Log;

public class Logger {

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled)
            Log.w("paykee", msg);
    }

    public static void logThrowable(String msg, Throwable t) {
        // Here msg is passed as the log tag, not as the message.
        if (enabled)
            Log.w(msg, t);
    }

    public static void logException(Throwable e) {
        logThrowable("paykee", e);
    }

}
