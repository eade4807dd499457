package org.valvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes this detail screen on any broadcast this receiver gets.
 */
class SMenuSelectReceiver extends BroadcastReceiver {
   final DetailActivity detailActivity;

    SMenuSelectReceiver(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 关闭当前Activity
        detailActivity.finish();
    }

}
