/*
 * Thin wrappers over android.util.Log that keep the caller's tag and log at every level without a
 * filter.
 */
package com.bririnix.baselibrary.util;

import android.util.Log;

/**
 * SDK日志
 */
public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
