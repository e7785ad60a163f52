/*
 * Stand-in for the MSA device-identifier SDK's loader, which no registry serves: it logs the call
 * and keeps the context.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
        Log.d("JLibrary", "InitEntry " + ctx.getPackageName());
    }
}
