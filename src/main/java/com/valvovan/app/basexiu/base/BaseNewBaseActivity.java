package com.valvovan.app.basexiu.base;

import android.content.Intent;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity whose Rx work can be bound to its
 * lifecycle.
 */
public class BaseNewBaseActivity extends RxFragmentActivity {

    /** Starts the clipboard share-code check (XiuCommandService) as the app comes to the front. */
    protected void checkOnStart() {
        startService(new Intent().setClassName(this, "org.valvovan.service.XiuCommandService"));
    }
}
