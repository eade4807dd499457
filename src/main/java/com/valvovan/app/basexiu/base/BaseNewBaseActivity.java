package com.valvovan.app.basexiu.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: a support FragmentActivity whose Rx work can be bound to its
 * lifecycle.
 */
public class BaseNewBaseActivity extends RxFragmentActivity {

    /** Starts the page statistic of this screen (called from onStart). */
    protected void onPageStart() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    protected void handleOnStart() {
        onPageStart();
    }

    protected void refreshOnStart() {
        onPageStart();
    }

    /** Colours the status bar like the title bar. */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /** Starts the clipboard share-code check (XiuCommandService) as the app comes to the front. */
    protected void checkOnStart() {
        startService(new Intent().setClassName(this, "org.valvovan.service.XiuCommandService"));
    }

    protected void onStarted() {
        onPageStart();
    }

    /** Runs as the screen starts (after onStart): its page statistic. */
    protected void afterStart() {
        onPageStart();
    }
}
