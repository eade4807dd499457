/*
 * Drives the shopping cart screen, which has two modes: normal cart mode and edit mode. View
 * events go to ShoppingCartModel, and results come back through ShoppingCartCallbacks. Most
 * refreshes request the cart page and pass it through applyCartPage before the list is drawn.
 * Logged-in carts are first synced from local goods and then loaded. An error code of "4001"
 * clears cookies and tells the view the cart was refreshed. A SKU-keyed map holds per-item edit
 * toggles; it is pruned against each newly loaded page.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartModel;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.CartItemHelper;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ShoppingCartCallbacks;

public class ShoppingPresenter {
    public static int FLAG_SHOPPING_CART = 0;
    public static int FLAG_SHOPPING_EIDT = 1;
    /**
     * The view is used for its context and for every UI update, so it must be set before any call.
     */
    private ShoppingCartCallbacks shoppingCartView;
    private ShoppingCartModel shoppingCartModel;

    /**
     * 以SKU为KEY，存储商品编辑状态的缓存数据
     */
    private HashMap<String, Boolean> numberEditMap = new HashMap<>();

    /**
     * Holds either FLAG_SHOPPING_CART (0) or FLAG_SHOPPING_EIDT (1) and picks which view method
     * and which reload path run.
     */
    private int curFlag = FLAG_SHOPPING_CART;

    public ShoppingPresenter(ShoppingCartCallbacks shoppingCartCallbacks) {
        this.shoppingCartView = shoppingCartCallbacks;
        this.shoppingCartModel = new ShoppingCartModel(shoppingCartView.getViewContext());
    }

    /**
     * 清空缓存
     */
    public void clearEditMap() {
        numberEditMap.clear();
    }


    /**
     * 记录单个商品的编辑缓存数据
     *
     * @param goodsInfo
     */
    public void toggleNumberEdit(ShoppingCartGoodsInfo goodsInfo) {
        String sku = goodsInfo.getGoodsSku();
        // A SKU's first toggle stores true and each later toggle flips it, so two toggles give
        // true, then false.
        if (numberEditMap.containsKey(sku)) {
            boolean editSelected = !numberEditMap.get(sku);
            numberEditMap.put(sku, editSelected);
        } else
            numberEditMap.put(sku, true);
    }

    /**
     * 用于incoming数据，有可能cart page的item个数有变化
     * 需要去除之前缓存里过时的数据
     *
     * @param goodsInfos
     */
    public void pruneEditMap(ArrayList<ShoppingCartGoodsInfo> goodsInfos) {
        // Only SKUs already in the map and present in the incoming list are kept. New SKUs are not
        // added, and removed goods drop out.
        HashMap<String, Boolean> validMap = new HashMap<>();
        for (ShoppingCartGoodsInfo info : goodsInfos) {
            if (numberEditMap.containsKey(info.getGoodsSku()))
                validMap.put(info.getGoodsSku(), numberEditMap.get(info.getGoodsSku()));
        }
        numberEditMap = validMap;
    }

    /**
     * 取消商品编辑状态
     */
    public void switchToCartMode() {
        curFlag = FLAG_SHOPPING_CART;
        showGoodsList(shoppingCartModel.getShoppingCartPage().getShowGoodsItemList());
    }

    /**
     * 查看商品是否被选中
     *
     * @param goodsInfo
     */
    public boolean isEditSelected(ShoppingCartGoodsInfo goodsInfo) {
        String sku = goodsInfo.getGoodsSku();
        if (numberEditMap.containsKey(sku))
            return numberEditMap.get(sku);
        return false;
    }

    public void switchToEditMode() {
        // All checks are cleared before the list is shown, so edit mode starts with nothing
        // checked.
        curFlag = FLAG_SHOPPING_EIDT;
        shoppingCartModel.checkAll(false);
        showGoodsList(shoppingCartModel.getShoppingCartPage().getShowGoodsItemList());
    }

    /**
     * 编辑商品状态
     */
    public void toggleEditMode() {
        if (curFlag == FLAG_SHOPPING_CART) {
            // 购物车切换到编辑状态。
            XiuTrackerAPI.trackEvent(shoppingCartView.getViewContext(),"dtype=cart|action=edit","android_click");
            // The cart selection is cached before switchToEditMode clears the checks; the other
            // branch restores it when leaving edit mode.
            shoppingCartModel.cacheLastSelection();
            curFlag = FLAG_SHOPPING_EIDT;
            switchToEditMode();
        } else {
            // 编辑切换到购物车状态。
            // 清空缓存，采用cart page
            shoppingCartModel.restoreLastSelection();
            clearEditMap();
            curFlag = FLAG_SHOPPING_CART;
            switchToCartMode();
            refreshGoodsList();
        }
    }

    /**
     * 根据当前编辑状态显示商品实现
     *
     * @param goodsList
     */
    public void showGoodsList(List<ShoppingRecycleViewItemBean> goodsList) {
        if (curFlag == FLAG_SHOPPING_EIDT) {
            shoppingCartView.showEditGoods(goodsList);
        } else {
            shoppingCartView.showShoppingCart(goodsList);
        }
    }

    /**
     * 刷新单个商品选中效果
     *
     * @param isChecked
     * @param position
     */
    public void updateGoodsSelection(boolean isChecked, int position) {
        ShoppingCartGoodsInfo goodsInfo = getGoodsInfo(position); // 查到第N个商品的具体数据
        // The change is written to the model before the reload, so the new request reflects it.
        shoppingCartModel.setCheckedGoods(goodsInfo, isChecked);
        refreshGoodsList();
    }

    /**
     * 查到第N个商品的具体数据
     *
     * @param position
     */
    public ShoppingCartGoodsInfo getGoodsInfo(int position) {
        return CartItemHelper.getGoodsInfo(position, shoppingCartModel.getShoppingCartPage());
    }

    /**
     * 重新请求数据，并刷新列表
     */
    public void refreshGoodsList() {
        if (curFlag == FLAG_SHOPPING_CART) {
            loadCartGoods();
        } else {
            loadEditGoods();
        }
    }

    /**
     * 购物车状态刷新
     */
    public void loadCartGoods() {
        // A null page or one whose isResult is false is ignored, and the list stays as it was.
        shoppingCartModel.requestCartWithCallback(pageInfo -> {
            if (null != pageInfo && pageInfo.isResult()) {
                shoppingCartModel.refreshShoppingNum();
                applyCartPage(pageInfo);
                shoppingCartView.updateGoodsList(pageInfo.getShowGoodsItemList());
                // Only cart mode updates the price footer; edit mode sets the select-all box from
                // isAnyChecked instead.
                updateCartSummary();
            }
        });
    }

    /**
     * 更新页面底部信息
     */
    public void updateCartSummary() {
        boolean isAllChecked = shoppingCartModel.isAllChecked();
        boolean isAllSelected = shoppingCartModel.isAllSelected();
        int count = shoppingCartModel.getCheckedQuantity();
        // The amounts are converted with doubleValue for display; count is the model's checked
        // quantity.
        shoppingCartView.showPrice(
                shoppingCartModel.getTotalAmount().doubleValue(),
                count, shoppingCartModel.getPromoAmount().doubleValue(),
                shoppingCartModel.getGoodsAmount().doubleValue(), isAllChecked, isAllSelected);
    }

    /**
     * 编辑状态刷新
     */
    public void loadEditGoods() {
        shoppingCartModel.requestCartWithCallback(pageInfo -> {
            if (null != pageInfo && pageInfo.isResult()) {
                shoppingCartModel.refreshShoppingNum();
                applyCartPage(pageInfo);
                shoppingCartView.setEditAllChecked(shoppingCartModel.isAnyChecked());
                shoppingCartView.updateGoodsList(pageInfo.getShowGoodsItemList());
            }
        });
    }

    /**
     * 更新单个商品数量
     *
     * @param position
     * @param number
     */
    public void updateGoodsQuantity(int position, int number) {
        ShoppingCartGoodsInfo goodsInfo = getGoodsInfo(position);
        // Same model update as updateGoodsQuantityLocal, but followed by a network reload.
        updateQuantityAndRefresh(goodsInfo.getGoodsSku(), number);
    }

    /**
     * 更新单个商品数量，不重新请求数据
     */
    public void updateGoodsQuantityLocal(int position, int number) {
        ShoppingCartGoodsInfo goodsInfo = getGoodsInfo(position);
        setQuantityLocal(goodsInfo.getGoodsSku(), number);
    }

    /**
     * 更新并刷新商品列表
     *
     * @param goodsSku
     * @param newQuantity
     */
    public void updateQuantityAndRefresh(String goodsSku, int newQuantity) {
        shoppingCartModel.updateQuantity(goodsSku, newQuantity);
        refreshGoodsList();
    }

    /**
     * 更新本地商品数据
     *
     * @param goodsSku
     * @param newQuantity
     */
    public void setQuantityLocal(String goodsSku, int newQuantity) {
        shoppingCartModel.updateQuantity(goodsSku, newQuantity);
    }

    /**
     * 获取商品数量
     *
     * @param goodsSku
     */
    public int getQuantityBySku(String goodsSku) {
        ShoppingCartGoodsInfo cartGoods = shoppingCartModel.findGoods(goodsSku);
        // Unknown SKUs report 0 rather than failing.
        if (Preconditions.isNull(cartGoods))
            return 0;
        return cartGoods.getQuantity();
    }

    /**
     * 全选/全不选
     *
     * @param isAllChecked
     */
    public void setAllSelectedByFlag(boolean isAllChecked, int flag) {
        // Uses the passed flag, not curFlag: cart mode checks only available goods, edit mode
        // checks or unchecks all.
        if (flag == FLAG_SHOPPING_CART)
            shoppingCartModel.checkAvailable(isAllChecked);
        else
            shoppingCartModel.checkAll(isAllChecked);
    }

    /**
     * 刷新购物车
     *
     * @param isLogin 是否登录
     */
    public void loadShoppingCart(boolean isLogin) {
        // Logged-in users always go through the server sync, which then loads the list itself.
        if (isLogin) {
            syncCartWithServer();
            return;
        }
        // A guest with no local goods sees the empty view without any request.
        if (Preconditions.isEmptyList(shoppingCartModel.getLocalGoods())) {
            shoppingCartView.showEmptyView();
            return;
        }
        shoppingCartModel.loadCartList(onGetGoodsCartListCompeleted);
    }

    /***
     * 获取购物车数据
     */
    public ResultCallback onGetGoodsCartListCompeleted = o -> {
        ShoppingCartPageInfo shoppingCartPageInfo = (ShoppingCartPageInfo) o;
        // A null page or an empty goods list shows the empty view before isResult is checked, so
        // failed responses with no goods show no toast.
        if (shoppingCartPageInfo == null ||
                Preconditions.isEmptyList(shoppingCartPageInfo.getGoodsList())) {
            shoppingCartView.showEmptyView();
            return;
        }
        if (shoppingCartPageInfo.isResult()) {
            // Pruning runs before the page is applied, so toggles for goods that are no longer in
            // the cart are dropped.
            pruneEditMap(shoppingCartPageInfo.getGoodsList());
            applyCartPage(shoppingCartPageInfo);
            // 显示到view上
            showGoodsList(shoppingCartModel.getShoppingCartPage().getShowGoodsItemList());
            shoppingCartModel.refreshShoppingNum();
        } else if ("4001".equals(shoppingCartPageInfo.getErrorCode())) {
            shoppingCartView.showToast(shoppingCartPageInfo.getErrorMsg());
            handleLoginExpired();
        } else {
            shoppingCartView.showToast(shoppingCartPageInfo.getErrorMsg());
        }
    };

    /**
     * 同步购物车数据
     */
    public void syncCartWithServer() {
        shoppingCartModel.syncLocalGoods(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // A null result shows the empty view only if the model's list is empty; otherwise
                // nothing changes.
                if (o == null) {
                    if (shoppingCartModel.isGoodsListEmpty())
                        shoppingCartView.showEmptyView();
                    return;
                }
                ResponseInfo responseInfo = (ResponseInfo) o;
                boolean result = responseInfo.isResult();
                if (result) {
                    // Local goods are cleared only after a successful sync, then the server list
                    // is loaded.
                    shoppingCartModel.clearLocalGoods();
                    shoppingCartModel.loadCartList(onGetGoodsCartListCompeleted);
                } else if ("4001".equals(responseInfo.getRetCode())) {
                    handleLoginExpired();
                } else {
                    shoppingCartView.showToast(responseInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 更新页面数据
     *
     * @param shoppingCartPageInfo
     */
    private void applyCartPage(ShoppingCartPageInfo shoppingCartPageInfo) {
        // An empty goods list leaves the model's current page in place.
        if (Preconditions.isEmptyList(shoppingCartPageInfo.getGoodsList())) {
            return;
        }

        // In edit mode, sold-out selections are cached before the page is replaced and restored
        // after it, so they survive the swap.
        if (curFlag == FLAG_SHOPPING_EIDT)
            shoppingCartModel.cacheSelloutSelection();

        shoppingCartModel.setShoppingCartPage(shoppingCartPageInfo);

        if (curFlag == FLAG_SHOPPING_EIDT) {
            shoppingCartModel.restoreSelloutSelection();
        }

        checkLoginStatus();

        if (TextUtils.isEmpty(shoppingCartPageInfo.getTotalAmount()))
            return;

    }

    /**
     * 未登录时，将商品持久化到本地
     */
    private void checkLoginStatus() {
        // 没登录
        // 本地持久化
        if (!LoginNavigator.isLogin(shoppingCartView.getViewContext())) {
            // Guests' goods are saved locally, with true passed in edit mode and false in cart
            // mode.
            if (curFlag == FLAG_SHOPPING_CART) {
                shoppingCartModel.persistGoods(false);
            } else {
                shoppingCartModel.persistGoods(true);
            }
        }
    }

    /**
     * 结算前检查选中商品
     *
     * @param isLogin
     * @param checktor
     */
    public void submitCheckout(boolean isLogin, ResultCallback checktor) {
        // The false branch shows "至少选中一件商品", so isAllSelected gates on having a selection.
        if (shoppingCartModel.isAllSelected()) {
            if (!isLogin) {
                handleLoginExpired();
            } else {
                // Any sold-out item stops checkout with a toast naming it, or a nameless toast if
                // the name is empty.
                ShoppingCartGoodsInfo goods = shoppingCartModel.getFirstSellout();
                if (!Preconditions.isNull(goods)) {
                    if (Preconditions.isEmpty(goods.getGoodsName())) {
                        shoppingCartView.showToast("已经下架");
                    } else {
                        shoppingCartView.showToast(goods.getGoodsName() + "已经下架");
                    }
                    return;
                }
                // 执行检查
                if (null != checktor) {
                    // The checker gets the model's request params only when every check has
                    // passed; a null checker makes this a no-op.
                    checktor.onResult(shoppingCartModel.buildRequestParams());
                }
            }
        } else {
            shoppingCartView.showToast("至少选中一件商品");
        }
    }

    /**
     * 登录态失效的处理
     */
    private void handleLoginExpired() {
        // Cookies are cleared before the view is notified, so its refresh sees the logged-out
        // state.
        CookieUtil.getInstance().clearCookie(shoppingCartView.getViewContext());
        shoppingCartView.onCartRefreshed();
    }

    /**
     * 判断是否可以去结算
     */
    public boolean canCheckout() {
        // The selection is checked before login, so a user with no selection is never logged out
        // here.
        if (!shoppingCartModel.isAllSelected()) {
            shoppingCartView.showToast("你没有选择商品哦");
            return false;
        }
        if (!LoginNavigator.isLogin(shoppingCartView.getViewContext())) {
            handleLoginExpired();
            return false;
        }
        return true;
    }

    /**
     * 用于结算前调用
     */
    public boolean isLoggedIn() {
        // Despite being a query, a false result also clears cookies and notifies the view.
        if (!LoginNavigator.isLogin(shoppingCartView.getViewContext())) {
            handleLoginExpired();
            return false;
        }

        return true;
    }

    /**
     * 获取商品件数
     */
    public int getCartCount() {
        // Returns the model's checked count.
        return shoppingCartModel.getCheckedCount();
    }

    // 添加单个商品到收藏夹
    public void addToFavorites(ShoppingCartGoodsInfo goodsInfo) {
        shoppingCartModel.requestForGoods(o -> {
            // The callback gets a Boolean result. On success with an empty list only the count
            // refreshes; otherwise the logged-in reload runs.
            if (!(Boolean) o) {
                shoppingCartView.showToast("收藏失败");
                return;
            }
            shoppingCartView.showToast("收藏成功");
            if (shoppingCartModel.getGoodsList().isEmpty()) {
                shoppingCartView.showEmptyView();
                shoppingCartModel.refreshShoppingNum();
                return;
            }
            loadShoppingCart(true);

        }, goodsInfo);
    }

    // 删除商品的回调
    private ResultCallback iTaskCallbackListener = new ResultCallback() {

        // Shared by single and bulk delete. After a successful delete that leaves goods, the cart
        // reloads using the current login state.
        @Override
        public void onResult(Object data) {
            boolean iResultStatus = (Boolean) data;
            if (!iResultStatus) {
                shoppingCartView.showToast("删除失败");
                return;
            }
            shoppingCartView.showToast("删除成功");
            if (Preconditions.isEmptyList(shoppingCartModel.getGoodsList())) {
                shoppingCartView.showEmptyView();
                shoppingCartModel.refreshShoppingNum();
                return;
            }

            loadShoppingCart(LoginNavigator.isLogin(shoppingCartView.getViewContext()));
        }
    };

    // 删除所有选中的商品
    public void deleteSelectedGoods() {
        // With nothing selected, no delete request is sent.
        if (!shoppingCartModel.isAllSelected()) {
            shoppingCartView.showToast("你没有选择商品哦");
            return;
        }
        shoppingCartModel.requestForCheckedGoods(iTaskCallbackListener);
    }


    public void deleteGoods(ShoppingCartGoodsInfo cartGoodsInfo){
        shoppingCartModel.requestForSingleGoods(iTaskCallbackListener, cartGoodsInfo);
    }

    /**
     * 获取编辑状态
     */
    public int getEditFlag(){
        // Returns 0 in cart mode and 1 in edit mode.
        return curFlag;
    }

    public  boolean isGoodsAvailable(@NonNull ShoppingCartGoodsInfo cartGoodsInfo){
        return shoppingCartModel.isSelectableGoods(cartGoodsInfo);
    }

}
