// Stand-in for the PLA (multi-column) list library (not served by a registry): a list that asks
// its listener for more when its last item scrolls into view, until told it has no more.
package com.pla;

import android.content.Context;
import android.util.AttributeSet;

public class PLALoadMoreListView extends PLAAbsListView {

    private OnLoadMoreListener loadMoreListener;
    private boolean canLoadMore = true;
    private boolean loading;
    private boolean refreshing;

    public PLALoadMoreListView(Context context) {
        this(context, null);
    }

    public PLALoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onListScroll(int first, int visible, int total) {
        if (loadMoreListener != null && canLoadMore && !loading && !refreshing && total > 0 && first + visible >= total) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** The page asked for has come (or failed): more may be asked for again. */
    public void onLoadMoreComplete() {
        loading = false;
    }

    /** The list was changed in place: a load in progress is over. */
    public void onRefreshComplete() {
        loading = false;
        refreshing = false;
    }

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
