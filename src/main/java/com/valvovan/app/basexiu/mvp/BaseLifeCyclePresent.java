/*
 * Base presenter that stores the attached view's context in mContext for subclasses to use.
 */
package com.valvovan.app.basexiu.mvp;

import android.content.Context;

import unnamed.LifeCycleContract;

/**
 * 封装mvp边界类
 */

public class BaseLifeCyclePresent<T extends LifeCycleContract.View2> implements  LifeCycleContract.Presenter<T> {
    protected Context mContext;
    @Override
    public void attach(T view) {
        mContext = view.getContext();
    }

    /**
     * Drops the stored context; mContext stays null until attach runs again.
     */
    public void clearContext(){
        mContext = null;
    }
}
