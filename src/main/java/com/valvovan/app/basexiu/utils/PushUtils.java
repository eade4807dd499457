package com.valvovan.app.basexiu.utils;

import android.content.Context;

/**
 * Whether this device is bound to the push service (set when the bind result arrives).
 */
public class PushUtils {
    private static final String FILE_NAME = "xiu_msg";

    /** What the push receiver got in this run, a line each (time: content). */
    public static String logStringCache = "";

    public static boolean isBind(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("push_bind", false);
    }

    public static void setBind(Context context, boolean bind) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean("push_bind", bind).apply();
    }

    public static boolean isPushRegistered(Context context) {
        return isBind(context);
    }
}
