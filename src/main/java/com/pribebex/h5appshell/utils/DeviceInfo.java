/*
 * Looks up the system status_bar_height dimension by name; an id of 0 means it was not found, and
 * then 0 pixels is returned.
 */
package com.pribebex.h5appshell.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
