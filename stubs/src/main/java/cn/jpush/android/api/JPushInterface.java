/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), a push service outside this machine
 * that no registry serves for Android. Plain: it receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
