package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for the LogUtils library (not served by any registry), written for this project:
 * only the member the app calls, logging to android.util.Log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object object) {
        if (object instanceof Throwable) {
            Log.e(TAG, String.valueOf(object), (Throwable) object);
        } else {
            Log.e(TAG, String.valueOf(object));
        }
    }
}
