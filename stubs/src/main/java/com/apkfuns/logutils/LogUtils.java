/*
 * Stand-in for the LogUtils logging library (com.apkfuns.logutils), which no registry serves.
 * Only the members the app calls; it writes through android.util.Log.
 */
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    public static boolean configAllowLog = true;
    public static String configTagPrefix = "";

    public static void e(Object message) {
        if (configAllowLog) {
            Log.e(configTagPrefix + "LogUtils", String.valueOf(message));
        }
    }

    public static void d(Object message) {
        if (configAllowLog) {
            Log.d(configTagPrefix + "LogUtils", String.valueOf(message));
        }
    }
}
