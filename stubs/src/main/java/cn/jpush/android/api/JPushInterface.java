/*
 * Stand-in for the JPush push SDK, which no registry serves: it logs each call and keeps what it
 * was given.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    public static boolean debugMode;
    public static Context context;
    public static boolean resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context ctx) {
        context = ctx;
        Log.d(TAG, "init " + ctx.getPackageName());
    }

    public static void onResume(Context ctx) {
        resumed = true;
        Log.d(TAG, "onResume " + ctx);
    }

    public static void onPause(Context ctx) {
        resumed = false;
        Log.d(TAG, "onPause " + ctx);
    }
}
