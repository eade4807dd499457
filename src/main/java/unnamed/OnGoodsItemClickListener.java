package unnamed;

/**
 * A goods grid tells its screen which page a bound row is on (20 a page), and how the list
 * scrolled (dy since the last step; first visible row, visible and total rows).
 */
public interface OnGoodsItemClickListener {
    void onItemBind(int page, int position);

    void onScrollChanged(int dx, int dy);

    void onScroll(int first, int count, int total);
}
