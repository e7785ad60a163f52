/*
 * Thin wrappers that forward to android.util.Log at debug and info level.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

/**
 * 支付SDK日志
 */
public class SdkLogger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
