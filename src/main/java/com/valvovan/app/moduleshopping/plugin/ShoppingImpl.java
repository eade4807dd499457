/*
 * Entry point of the shopping module behind the ShoppingModule interface. init keeps the
 * application context, which the cart database helper, getCartCount() and openOnlineOrderList use,
 * so it must run before them. Navigation methods start activities from the caller's context and
 * add FLAG_ACTIVITY_NEW_TASK when that context is not an Activity. Cart rows go through a
 * ShoppingDBHelper created on first use. The order amount lives in the static
 * OrderCache.orderAmountInfo and changes to it are announced by broadcast.
 */
package com.valvovan.app.moduleshopping.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.CartView.CartView;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.moduleshopping.impl.db.ShoppingDBHelper;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.goodsDetail.presenter.PurchaseLimitation;
import com.valvovan.app.moduleshopping.impl.order.OrderCache;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderListTask;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartModel;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.FloatCartViewPresenterImp;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity;

import modules.shopping.bean.OrderAmountInfo;
import modules.shopping.bean.ShoppingCartGoodsInfo;
import modules.shoppingguide.exception.ShoppingGuideException;

import unnamed.FloatCartPresenter;
import unnamed.ResultCallback;
import unnamed.ShoppingModule;

public class ShoppingImpl implements ShoppingModule {

    /**
     * Application context set by init; stays null until then.
     */
    private Context mContext;
    private ShoppingDBHelper mShoppingDBHelper;
    /**
     * Replaced on every initFloatCartView call; only the latest presenter is held.
     */
    private FloatCartPresenter floatCartViewPresenter;

    @Override
    public boolean init(@NonNull Context application) {
        // Only the first call takes effect and returns true; later calls return false and keep the
        // first context. A null argument throws despite @NonNull.
        if (mContext == null) {
            if (application != null) {
                mContext = application.getApplicationContext();
            } else {
                throw new ShoppingGuideException("mContext is null");
            }
            return true;
        }
        return false;
    }

    @Override
    public void openShoppingCart(Context context) {
        Intent intent = new Intent();
        // Overwrites the empty Intent made on the line above.
        intent = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(applyNewTaskFlag(intent, context));
    }

    @Override
    public void openGoodsDetail(Context context, SimpleGoodsVO goods) {
        context.startActivity(applyNewTaskFlag(new Intent(context, DetailActivity.class).putExtra("goods", goods), context));
    }

    @Override
    public int getCartCount() {
        // A new model is built on each call, using the application context.
        ShoppingCartModel shoppingCartModel = new ShoppingCartModel(mContext);
        int cartNum = shoppingCartModel.getCartNum();
        return cartNum;
    }

    @Override
    public void openConfirmOrder(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtras(bundle);
        // setFlags replaces any existing flags, so this always opens a new task even from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getCartCount(String skuAndSize) {
        // -9999 is returned only if the helper is not ready; ensureDbHelper always returns true,
        // so the DB value is returned.
        int goodsNum = -9999;
        if(ensureDbHelper()){
            goodsNum = mShoppingDBHelper.getAmountBySku(skuAndSize);
        }
        return goodsNum;
    }

    /**
     * Creates the helper once with mContext; if init has not run, mContext is still null when
     * passed here.
     */
    private boolean ensureDbHelper() {
        if(mShoppingDBHelper == null){
            mShoppingDBHelper = new ShoppingDBHelper(mContext);
        }
        return true;
    }

    @Override
    public boolean addCartGoods(ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        boolean isSuc = false;
        if (ensureDbHelper()) {
           isSuc = mShoppingDBHelper.addCartGoods(shoppingCartGoodsInfo);
        }
        return isSuc;
    }

    @Override
    public void clearShoppingCart() {
        if(ensureDbHelper()){
            mShoppingDBHelper.clearTable("shopping_cart_table");
        }
    }

    @Override
    public boolean checkLimit(Context context, String sku, int goodsNum) {
        return PurchaseLimitation.checkPurchaseLimit(context, sku, goodsNum);
    }

    @Override
    public OrderAmountInfo getOrderAmountInfo(Context context) {
        // The context is ignored; the value is process-wide.
        return OrderCache.orderAmountInfo;
    }

    @Override
    public void setOrderAmountInfo(Context context, OrderAmountInfo orderAmountInfo) {
        OrderCache.orderAmountInfo = orderAmountInfo;
        // The broadcast tells listeners on that action to reread the cached amount.
        context.sendBroadcast(new Intent().setAction("XIU_CHANGE_ORDER_AMOUNT"));
    }

    @Override
    public void initFloatCartView(Context context, CartView xiuCartView) {
        // The cast throws ClassCastException unless the context is an Activity.
        floatCartViewPresenter = new FloatCartViewPresenterImp((Activity) context, xiuCartView);
        floatCartViewPresenter.updateFloatView();
    }

    @Override
    public void openOnlineOrderList(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("fromKefu", true);
        intent.putExtra("order_type", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts from the application context, not the one passed in, which is why
        // FLAG_ACTIVITY_NEW_TASK is added above.
        mContext.startActivity(intent);
    }

    @Override
    public void refreshCart(Context context) {
        new ShoppingCartModel(context).refreshShoppingNum();
    }

    @Override
    public void loadOrderList(Activity context, ResultCallback listener, int providerType, boolean isCheckOrder) {
        new GetOrderListTask(context,listener,0,true).execute(new Integer[]{0});
    }

    @Override
    public void preloadOrderList(Context context) {
        // Runs the same task without a listener, so the result is only loaded, not reported.
        new GetOrderListTask(context,null,0).execute(new Integer[]{0});
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context; Activity contexts get the intent unchanged.
     */
    private Intent applyNewTaskFlag(Intent intent, Context context) {
        if (context instanceof Activity) {
            return intent;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public boolean handleOrderData(Context context, Bundle orderData) {
        return true;
    }
}
