/*
 * Stand-in for the ReYun tracking SDK, which no registry serves: it logs the call and keeps the
 * key and channel it was given.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static String appKey;
    public static String channelId;

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        Log.d("Tracking", "initWithKeyAndChannelId " + key + " " + channel);
    }
}
