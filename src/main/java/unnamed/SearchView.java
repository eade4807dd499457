package unnamed;

import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;

/**
 * A search screen as its presenters see it: hot words, suggestions and history reach it through
 * onDataReceived; found orders and goods through their own calls.
 */
public interface SearchView {
    Context getContext();

    void onDataReceived(Object o);

    default void showHotKeyWords(Object o) {
        onDataReceived(o);
    }

    default void showKeyWords(Object o) {
        onDataReceived(o);
    }

    void onNewOrderInfo(NewOrderInfo callBackInfo);

    void onSearchGoodsListInfo(SearchGoodsListInfo searchGoodsListInfo);
}
