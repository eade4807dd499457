package com.valvovan.app.basexiu.reflection.JumpAction;

import android.content.Context;

import com.valvovan.app.basexiu.utils.XiuLogger;

/**
 * 页面跳转 (xiuApp:// 链接) for the modules: the app's router (JumpActionUtils of the main app)
 * is reached by reflection, so the modules do not depend on the app.
 */
public class JumpActionReflectUtils {

    private static final String JUMP_ACTION_UTILS = "org.valvovan.module.schemeJump.JumpActionUtils";

    private JumpActionReflectUtils() {
    }

    private static void invoke(String method, Context context, String url) {
        try {
            Class.forName(JUMP_ACTION_UTILS).getMethod(method, Context.class, String.class).invoke(null, context, url);
        } catch (Exception e) {
            XiuLogger.getInstance().e("JumpActionReflectUtils." + method + "(" + url + "): " + e);
        }
    }

    public static void jumpPage(Context context, String url) {
        invoke("jumpPage", context, url);
    }

    public static void jumpPageFromNativeComponent(Context context, String url) {
        invoke("jumpPageFromNativeComponent", context, url);
    }
}
