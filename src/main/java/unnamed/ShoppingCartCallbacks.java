package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;

import java.util.List;

/**
 * What the cart presenter asks of the cart page.
 */
public interface ShoppingCartCallbacks {
    Context getViewContext();

    void showShoppingCart(List<ShoppingRecycleViewItemBean> list);

    void showEditGoods(List<ShoppingRecycleViewItemBean> list);

    void updateGoodsList(List<ShoppingRecycleViewItemBean> list);

    void showPrice(double totalPrices, int totalGoodsNum, double totalDiscountPrices, double totalRealPrices, boolean isallselect, boolean isPriceChange);

    void setEditAllChecked(boolean isAll);

    void showEmptyView();

    void showToast(String msgText);

    /**
     * The session is gone: the page sends the user to login.
     */
    void onCartRefreshed();

    /**
     * What a cart row asks of the page.
     */
    interface ShoppingOperation {
        void onGoodsCheckChanged(boolean isAll, int section);

        void openGoodsDetail(GoodsDetailInfo goodsInfo, String sid, String tid);
    }
}
