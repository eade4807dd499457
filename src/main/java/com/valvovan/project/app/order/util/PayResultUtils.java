/*
 * Keeps one instance, created when SingletonHolder is first loaded by getInstance, and uses it to
 * move from the current screen to the pay result screen.
 */
package com.valvovan.project.app.order.util;

import android.app.Activity;
import android.content.Intent;

import com.valvovan.project.app.order.activity.PayStateActivity;
import com.valvovan.project.app.tools.LogUtils;

public class PayResultUtils {

    private PayResultUtils() {
    }

    public static final PayResultUtils getInstance() {
        return PayResultUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Starts PayStateActivity with FLAG_ACTIVITY_NEW_TASK and type as the "state" extra, then
     * finishes the calling activity.
     */
    public void forword(Activity activity, int type) {
        LogUtils.v("+++++++++++++++++++++++++++++++++++++++++++++++++" + type);
        activity.startActivity(new Intent(activity, PayStateActivity.class).addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK)
                .putExtra("state", type));
        activity.finish();
    }

    private static class SingletonHolder {
        private static final PayResultUtils INSTANCE = new PayResultUtils();
    }
}
