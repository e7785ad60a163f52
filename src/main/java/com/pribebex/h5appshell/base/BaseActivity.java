/*
 * On each creation, collects every permission in PermissionUtil.PERMISSION that
 * isLacksOfPermission reports missing and asks for all of them in one request with code 100;
 * nothing here handles the answer.
 */
package com.pribebex.h5appshell.base;

import android.app.Activity;
import android.os.Bundle;

import com.pribebex.h5appshell.tools.XiGuTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：创建时申请缺少的运行时权限
 */
public class BaseActivity extends Activity {
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> lacking = new ArrayList<String>();
        for (String permission : XiGuTools.PermissionUtil.PERMISSION) {
            if (XiGuTools.PermissionUtil.isLacksOfPermission(permission)) {
                lacking.add(permission);
            }
        }
        if (!lacking.isEmpty()) {
            // Nothing is requested when no permission is missing.
            requestPermissions(lacking.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
