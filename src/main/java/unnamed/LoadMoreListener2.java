package unnamed;

/**
 * The goods list asks its screen for the next page, and tells it whether the list has left its
 * first screen (the back-to-top button shows).
 */
public interface LoadMoreListener2 {
    void onLoadMore(int page);

    void onLoadStateChanged(boolean state);
}
