// Stand-in for the PLA (multi-column) list library (not served by a registry): the scrolling list
// with the library's own scroll listener type.
package com.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class PLAAbsListView extends PLAAdapterView<ListAdapter> {

    private OnScrollListener scrollListener;

    public PLAAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(PLAAbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                onListScroll(first, visible, total);
                if (scrollListener != null) {
                    scrollListener.onScroll(PLAAbsListView.this, first, visible, total);
                }
            }
        });
    }

    protected void onListScroll(int first, int visible, int total) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Scroll state and position. */
    public interface OnScrollListener {
        void onScrollStateChanged(PLAAbsListView view, int scrollState);

        void onScroll(PLAAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
