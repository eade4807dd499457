// Stand-in for the RecyclerView helper library's space decoration (not served by a registry): a
// gap of the given pixels below every item.
package com.recycleViewHelper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleViewSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
