package com.valvovan.app.basexiu.recycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list changing under a layout pass: the pass is dropped
 * instead of crashing, and the next one lays the new data out.
 */
public class RecycleviewLinearLayoutManager extends LinearLayoutManager {

    public RecycleviewLinearLayoutManager(Context context) {
        super(context);
    }

    public RecycleviewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
