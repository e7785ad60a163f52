/*
 * Keeps three values in one private SharedPreferences file: the online config text, the user token
 * and a boolean login state. Each setter writes with apply, which does not wait for the disk
 * write, and each getter falls back to a default when its key was never written.
 */
package com.pribebex.h5appshell.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存：在线配置、用户token、登录状态
 */
public class SharedPreferencesUtility {
    private static final String NAME = "h5appshell";
    private static final String SERVER_STATUS = "server_status";
    private static final String USER_TOKEN = "user_token";
    private static final String STATE = "state";

    /**
     * Every accessor goes through here, so all three keys always live in the same file named by
     * NAME.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setServerStatus(Context context, String status) {
        preferences(context).edit().putString(SERVER_STATUS, status).apply();
    }

    public static String getServerStatus(Context context) {
        // Returns "" when nothing was stored; the shell tests read that empty value as no cached
        // config.
        return preferences(context).getString(SERVER_STATUS, "");
    }

    public static void setUserToken(Context context, String token) {
        preferences(context).edit().putString(USER_TOKEN, token).apply();
    }

    public static String getUserToken(Context context) {
        // Also "" when absent, so callers cannot tell a cleared token from one never set.
        return preferences(context).getString(USER_TOKEN, "");
    }

    public static void setState(Context context, boolean state) {
        preferences(context).edit().putBoolean(STATE, state).apply();
    }

    public static boolean getState(Context context) {
        // Defaults to false, so a fresh install reads as not logged in.
        return preferences(context).getBoolean(STATE, false);
    }
}
