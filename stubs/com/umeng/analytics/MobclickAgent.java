// Stand-in for Umeng analytics' MobclickAgent (not served by any registry): records nothing and
// sends nothing; it only keeps the crash-catching switch the app sets.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static boolean catchUncaughtExceptions = true;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
