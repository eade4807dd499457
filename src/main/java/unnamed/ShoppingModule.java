/*
 * Declares what other modules can call in the shopping module without depending on its
 * implementation. It covers opening the cart, goods detail, confirm-order and order-list screens,
 * reading and changing cart contents and counts, purchase-limit checks, the stored order amount,
 * and the floating cart view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.CartView.CartView;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;

import modules.shopping.bean.OrderAmountInfo;
import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * The shopping module as other modules reach it (registered as "Shopping"): goods detail, cart,
 * buy now, order counts.
 */
public interface ShoppingModule extends Module, ModuleLifecycle {
    void openShoppingCart(Context context);

    void openGoodsDetail(Context context, SimpleGoodsVO goods);

    int getCartCount();

    void openConfirmOrder(Context context, Bundle bundle);

    /**
     * Overload of getCartCount narrowed by a sku string.
     */
    int getCartCount(String sku);

    boolean addCartGoods(ShoppingCartGoodsInfo shoppingCartGoodsInfo);

    void clearShoppingCart();

    boolean checkLimit(Context context, String goodsId, int limitSaleNum);

    OrderAmountInfo getOrderAmountInfo(Context context);

    /**
     * Pairs with getOrderAmountInfo, which reads back the amount stored through a Context.
     */
    void setOrderAmountInfo(Context context, OrderAmountInfo orderAmountInfo);

    void initFloatCartView(Context context, CartView cartView);

    void openOnlineOrderList(Context context);

    void refreshCart(Context context);

    /**
     * Loaded orders come back through the ResultCallback instead of a return value.
     */
    void loadOrderList(Activity context, ResultCallback listener, int providerType, boolean isCheckOrder);

    void preloadOrderList(Context context);

    boolean handleOrderData(Context context, Bundle orderData);
}
