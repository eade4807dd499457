package com.valvovan.app.moduleshow.newShow.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pla.XSwipeRefreshLayout;
import com.scrollablelayoutlib.ScrollableHelper;
import com.scrollablelayoutlib.ScrollableLayout;

public class ShowScrollableHelperListener implements ScrollableHelper.a {

    private RecyclerView showListRecycler;

    public ShowScrollableHelperListener(RecyclerView showListRecycler)
    {
        this.showListRecycler = showListRecycler;
    }

    /**
     * Passes 1 to the helper when pullDown is true and 0 otherwise. The second layout argument is
     * not used.
     */
    public void updateScrollMode(ScrollableLayout mPullToRefreshLayout, XSwipeRefreshLayout mPullToRefreshLayout2, boolean pullDown) {
        if (pullDown) {
            mPullToRefreshLayout.getHelper().a(this, 1);
            return;
        }
        mPullToRefreshLayout.getHelper().a(this, 0);
    }

    @Override
    public View a() {
        return showListRecycler;
    }
}
