package com.valvovan.app.modulemine.impl.myExclusive.view;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;

/**
 * A screen of many pictures that releases them with itself: on the way out it drops what it holds
 * (releaseResources), and coming back to it redraws its list (refreshAdapter).
 */
public abstract class BaseRecycleableActivity extends BaseNewBaseActivity {

    /** Redraws the list, whose pictures may have been released meanwhile. */
    public abstract void refreshAdapter();

    /** Drops the views, lists and pictures the screen holds. */
    public abstract void releaseResources();

    /** Called when a page of the list came back empty. */
    public abstract void onPageEmpty();

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }
}
