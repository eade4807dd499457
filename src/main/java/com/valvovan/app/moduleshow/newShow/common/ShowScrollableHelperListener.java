/*
 * Exposes a RecyclerView to ScrollableLayout as its current scrollable container. It also sets the
 * helper's mode from a pull-down flag.
 */
package com.valvovan.app.moduleshow.newShow.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pla.XSwipeRefreshLayout;
import com.scrollablelayoutlib.ScrollableHelper;
import com.scrollablelayoutlib.ScrollableLayout;

public class ShowScrollableHelperListener implements ScrollableHelper.ScrollableContainer {

    private RecyclerView showListRecycler;

    public ShowScrollableHelperListener(RecyclerView showListRecycler)
    {
        this.showListRecycler = showListRecycler;
    }

    /**
     * A true pullDown registers this container with mode 1, and false with mode 0.
     */
    public void updateScrollMode(ScrollableLayout mPullToRefreshLayout, XSwipeRefreshLayout mPullToRefreshLayout2, boolean pullDown) {
        if (pullDown) {
            mPullToRefreshLayout.getHelper().setCurrentScrollableContainerAndMode(this, 1);
            return;
        }
        mPullToRefreshLayout.getHelper().setCurrentScrollableContainerAndMode(this, 0);
    }

    @Override
    public View getScrollableView() {
        // Returns the RecyclerView given to the constructor, so ScrollableLayout checks that
        // list's scroll position.
        return showListRecycler;
    }
}
