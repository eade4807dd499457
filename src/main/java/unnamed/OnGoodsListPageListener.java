package unnamed;

import android.content.Context;

/**
 * The goods-list page behind the long-press actions (favour, add to cart): they run in its
 * context.
 */
public interface OnGoodsListPageListener {
    Context getContext();
}
