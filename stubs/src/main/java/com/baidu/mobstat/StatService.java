/*
 * Stand-in for the Baidu statistics SDK, which no registry serves: it logs each call and keeps
 * what it was given.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    public static boolean debugOn;
    public static String appKey;
    public static boolean startType;
    public static Context tracedContext;
    public static boolean authorized;

    public static void setDebugOn(boolean on) {
        debugOn = on;
        Log.d(TAG, "setDebugOn " + on);
    }

    public static void setAppKey(String key) {
        appKey = key;
        Log.d(TAG, "setAppKey " + key);
    }

    public static void setStartType(boolean type) {
        startType = type;
        Log.d(TAG, "setStartType " + type);
    }

    public static void autoTrace(Context context) {
        tracedContext = context;
        Log.d(TAG, "autoTrace " + context);
    }

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
        Log.d(TAG, "setAuthorizedState " + state);
    }
}
