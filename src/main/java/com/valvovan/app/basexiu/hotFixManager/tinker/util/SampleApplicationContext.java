package com.valvovan.app.basexiu.hotFixManager.tinker.util;

import android.app.Application;
import android.content.Context;

/**
 * The application and context the hot-fix (Tinker) layer keeps for code that has no context of
 * its own.
 */
public class SampleApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
