/*
 * Reads values from the application's manifest meta-data through PackageManager, behind one lazily
 * created instance.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单文件的 meta-data
 */
public class GetMetaData {
    private static GetMetaData instance;

    public static GetMetaData getInstance() {
        if (instance == null) {
            instance = new GetMetaData();
        }
        return instance;
    }

    /**
     * 游戏渠道ID（meta-data "Game_Channel_ID"），没有时为 ""
     */
    public String getGameChannelId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, so that case and a missing key
            // both give "".
            Object value = metaData == null ? null : metaData.get("Game_Channel_ID");
            // toString also covers values stored as numbers, so an integer 12 comes back as "12".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
