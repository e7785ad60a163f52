/*
 * Stand-in for the Toutiao AppLog SDK, which no registry serves: it logs the call and keeps the
 * config it was given.
 */
package com.ss.android.common.applog;

import android.util.Log;

public class TeaAgent {
    public static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.d("TeaAgent", "init " + teaConfig.appName + " " + teaConfig.channel + " " + teaConfig.aid);
    }
}
