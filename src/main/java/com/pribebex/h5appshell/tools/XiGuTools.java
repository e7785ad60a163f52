/*
 * Holds static helpers. PermissionUtil lists storage and microphone permissions and reports
 * whether a given permission is currently denied to the app, checked against the xutils
 * application context.
 */
package com.pribebex.h5appshell.tools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import org.xutils.x;

/**
 * 工具类
 */

public class XiGuTools {
    /**
     * 权限工具
     */
    public static class PermissionUtil {
        /**
         * Storage read/write and audio recording, each checkable with isLacksOfPermission.
         */
        public static  String[] PERMISSION = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.RECORD_AUDIO
        };

        /**
         * 判断是否缺少权限
         */
        public static  boolean isLacksOfPermission(String permission) {
            // Below M, permissions are granted at install, so the method returns false there. From
            // M on it returns true only for PERMISSION_DENIED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(x.app(), permission) == PackageManager.PERMISSION_DENIED) {
                    return true;
                }
            }
            return false;
        }
    }

}
