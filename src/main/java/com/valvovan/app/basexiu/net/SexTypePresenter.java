/*
 * Holds the given activity and application; no other member here reads or uses them.
 */
package com.valvovan.app.basexiu.net;

import android.app.Activity;

import com.valvovan.app.basexiu.base.BaseXiuApplication;

public class SexTypePresenter {
    private Activity activity;
    private BaseXiuApplication app;

    public SexTypePresenter(Activity activity,BaseXiuApplication app){
        this.activity = activity;
        this.app = app;
    }

}
