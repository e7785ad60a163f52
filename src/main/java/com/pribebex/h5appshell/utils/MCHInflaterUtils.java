/*
 * Resolves resource IDs by name and type within this app's package. getIdentifier returns 0 when
 * nothing matches, so callers should check for 0 before using the ID, as any name typo fails this
 * way rather than at build time.
 */
package com.pribebex.h5appshell.utils;

import android.content.Context;

/**
 * 按名称查找本应用的资源ID
 */
public class MCHInflaterUtils {
    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getControl(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
