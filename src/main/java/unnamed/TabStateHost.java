package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The goods-list screen as its FragmentPresenter sees it: it gets the list fragment, the
 * filter chosen (type, brand, attributes, category, price range, content, summary) and asks for
 * a page.
 */
public interface TabStateHost {
    interface View {
        Context getContext();

        void setGoodsListFragment(Fragment fragment);

        void setFilterParams(String typeId, String brandId, String attributeIds, String catId, String startPrice,
                             String endPrice, String contentIds, String summary);

        void requestData(String pageIndex, boolean isLoadMore);
    }
}
