package com.valvovan.app.basexiu.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Closes its page when the page menu sends the user home ("S_MENU_GO_BACK_HOME") or to the show
 * home ("S_MENU_GO_BACK_SHOW_HOME"), so the main screen comes to the front.
 */
public class MenuSelectReceiver extends BroadcastReceiver {
    private final Activity activity;

    public MenuSelectReceiver(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter("S_MENU_GO_BACK_HOME");
        filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
