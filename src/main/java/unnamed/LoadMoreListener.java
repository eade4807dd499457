package unnamed;

/**
 * The page asks for its next page of cards (a Tangram engine service).
 */
public interface LoadMoreListener {
    void onLoadMore();
}
