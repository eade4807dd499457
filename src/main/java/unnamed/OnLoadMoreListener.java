package unnamed;

/**
 * Asked by a list adapter for the next page when its end scrolls into view.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
