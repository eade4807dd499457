/*
 * Holds the current cart page and works on its goods list: checking and unchecking items, changing
 * quantities, reading totals and counting items. It delegates availability rules to
 * GoodsStatusChecker, local storage to ShoppingCartDbOpretion, selection snapshots to
 * ShoppingCartCache and network calls to ShoppingCartRequest, passing itself to most of the
 * request methods. setShoppingCartPage must be called before the amount getters, which read the
 * page directly. The list operations instead treat a null page or an empty list as nothing to do.
 * Each change to a selectable item's check state or quantity also marks that item as changed with
 * "Y".
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;
import com.valvovan.app.moduleshopping.impl.task.GetShoppingNumTask;

import java.util.ArrayList;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.GoodsStatusChecker;
import unnamed.LoginNavigator;
import unnamed.NumberParser;
import unnamed.ResultCallback;

/**
 * 购物车模型
 *
 */
public class ShoppingCartModel {

    private Context ctx;

    /**
     * The page most recently passed to setShoppingCartPage; null until then. getGoodsList returns
     * this page's own list, so edits made here change the page.
     */
    private ShoppingCartPageInfo shoppingCartPage;

    private ShoppingCartDbOpretion localShoppingCartDB;

    private GoodsStatusChecker shoppingCartStatus;

    private ShoppingCartCache shoppingCartCache;

    private ShoppingCartRequest shoppingCartRequest;

    public ShoppingCartModel(Context ctx) {
        super();
        this.ctx = ctx;
        this.localShoppingCartDB = new ShoppingCartDbOpretion(this.ctx);
        shoppingCartStatus = new GoodsStatusChecker();
        this.shoppingCartCache = new ShoppingCartCache();
        this.shoppingCartRequest = new ShoppingCartRequest(ctx);
    }

    /**
     * 获取总价
     */
    public Double getTotalAmount() {
        // Requires a page to be set. A total the server left out keeps the page's default "0".
        return NumberParser.parseDouble(shoppingCartPage.getTotalAmount());
    }

    /**
     * 获取优惠金额
     */
    public Double getPromoAmount() {
        return NumberParser.parseDouble(shoppingCartPage.getPromoAmountNew());
    }

    /**
     * 获取商品总金额
     */
    public Double getGoodsAmount() {
        return NumberParser.parseDouble(shoppingCartPage.getGoodsAmountNew());
    }

    /**
     * 获取本地数据库商品
     */
    public List<ShoppingCartGoodsInfo> getLocalGoods() {
        return localShoppingCartDB.queryGoods();
    }

    /**
     * 持久化数据
     */
    public void persistGoods(boolean autoSelectLast) {
        if (isGoodsListEmpty()) {
            return;
        }
        List<ShoppingCartGoodsInfo> goodsList = this.getGoodsList();
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : goodsList) {
            // Each item is cloned, so overriding its checked state for storage leaves the
            // in-memory list untouched.
            ShoppingCartGoodsInfo tobeSave = (ShoppingCartGoodsInfo) shoppingCartGoodsInfo.clone();

            // With autoSelectLast set, a selectable item whose SKU has a remembered state is
            // stored with that state; for example, an item currently "N" with a remembered true is
            // saved as "Y".
            if (autoSelectLast && isSelectableGoods(tobeSave)
                    && shoppingCartCache.getLastSelection(tobeSave.getGoodsSku()) != null) {
                boolean selectLast = shoppingCartCache.getLastSelection(tobeSave.getGoodsSku());
                tobeSave.setChecked(selectLast ? "Y" : "N");
            }
            localShoppingCartDB.saveGoods(tobeSave);
        }
    }

    /**
     * 清空本地数据库
     */
    public void clearLocalGoods() {
        localShoppingCartDB.clearTable();
    }

    /**
     * 获取商品
     */
    public List<ShoppingCartGoodsInfo> getGoodsList() {
        // Returns null, not an empty list, when there is no page or no goods, so callers check
        // isGoodsListEmpty first.
        return shoppingCartPage == null || Preconditions.isEmpty(shoppingCartPage.getGoodsList()) ? null
                : shoppingCartPage.getGoodsList();
    }

    /**
     * 获取商品
     */
    public ShoppingCartGoodsInfo findGoods(String goodsSku) {
        ShoppingCartGoodsInfo result = null;
        // A blank SKU or an empty list gives null. Otherwise the first item with a matching SKU is
        // returned, so later duplicates are never found.
        if (Preconditions.isBlank(goodsSku) || isGoodsListEmpty()) {
            return result;
        }
        List<ShoppingCartGoodsInfo> goodsList = getGoodsList();
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : goodsList) {
            if (goodsSku.equals(shoppingCartGoodsInfo.getGoodsSku())) {
                result = shoppingCartGoodsInfo;
                break;
            }
        }
        return result;
    }

    /**
     * 获取购物车页面数据
     */
    public ShoppingCartPageInfo getShoppingCartPage() {
        return shoppingCartPage;
    }

    /**
     * 设置购物车页面数据
     */
    public void setShoppingCartPage(ShoppingCartPageInfo shoppingCartPageInfo) {
        shoppingCartPage = shoppingCartPageInfo;

    }

    public boolean isGoodsListEmpty() {
        return Preconditions.isEmpty(getGoodsList());
    }

    /**
     * 判定购物车位置是否可以选择
     */
    public boolean isSelectable(int position) {
        // The position is checked against the current list by GoodsStatusChecker; setCheckedAt and
        // markChanged both rely on this to skip positions it rejects.
        return shoppingCartStatus.isValidPosition(position, getGoodsList());
    }

    /**
     * 是否全选
     */
    public boolean isAllChecked() {
        return shoppingCartStatus.isAllChecked(getGoodsList());
    }

    /**
     * 是否有选中
     */
    public boolean isAnyChecked() {
        return shoppingCartStatus.isAnyChecked(getGoodsList());
    }

    /**
     * 是否可选商品
     */
    public boolean isSelectableGoods(@NonNull ShoppingCartGoodsInfo goodsInfo) {
        return shoppingCartStatus.isAvailable(goodsInfo);
    }

    /**
     * 判定购物车商品勾选
     */
    private boolean isGoodsChecked(@NonNull ShoppingCartGoodsInfo goodsInfo) {
        return shoppingCartStatus.isChecked(goodsInfo);
    }

    public ShoppingCartGoodsInfo getFirstSellout() {
        return shoppingCartStatus.getFirstSellout(getGoodsList());
    }

    /**
     * 可选商品全选/全不选
     */
    public void checkAvailable(boolean checked) {
        if (isGoodsListEmpty()) {
            return;
        }
        // Selectable items are marked changed and set to the requested state. The other items are
        // not marked, and their setCheckedAt(false) still passes through the isSelectable check.
        for (int i = 0; i < getGoodsList().size(); i++) {
            if (isSelectableGoods(getGoodsList().get(i))) {
                markChanged(i);
                setCheckedAt(i, checked);
            } else {
                setCheckedAt(i, false);
            }
        }
    }

    /**
     * 全选/全不选
     */
    public void checkAll(boolean selected) {
        if (isGoodsListEmpty()) {
            return;
        }
        // Unlike checkAvailable, every position is marked changed and set, though both calls still
        // go through isSelectable.
        for (int i = 0; i < getGoodsList().size(); i++) {
            markChanged(i);
            setCheckedAt(i, selected);
        }
    }

    /**
     * 设置某个商品勾选
     */
    public void setCheckedAt(int position, boolean checked) {
        if (!isSelectable(position)) {
            return;
        }

        getGoodsList().get(position).setChecked(checked ? "Y" : "N");
    }

    /**
     * 标记改变
     */
    public void markChanged(int position) {
        if (!isSelectable(position)) {
            return;
        }
        getGoodsList().get(position).setChanged("Y");
    }

    /**
     * 更新数量
     */
    public void updateQuantity(String goodsSku, int quantity) {
        ShoppingCartGoodsInfo targetGoods = findGoods(goodsSku);
        // findGoods returns null for an unknown SKU, and the contains check rejects that null as
        // long as the list holds no null entries.
        if (isGoodsListEmpty() || !getGoodsList().contains(targetGoods)) {
            return;
        }
        targetGoods.setQuantity(quantity);
        // indexOf uses equals, so if several items are equal, the first of them is the one marked.
        markChanged(getGoodsList().indexOf(targetGoods));
    }

    /**
     * 设置单个选中
     */
    public void setCheckedGoods(ShoppingCartGoodsInfo goods, boolean checked) {
        // Requires a loaded list, because getGoodsList returns null otherwise. A goods object not
        // found in the list by equals gives -1 and is ignored.
        int position = getGoodsList().indexOf(goods);
        if (position < 0) {
            return;
        }
        markChanged(position);
        setCheckedAt(position, checked);
    }

    /**
     * 获取勾选的商品数量
     */
    public int getCheckedQuantity() {
        if (isGoodsListEmpty()) {
            return 0;
        }
        int quantity = 0;
        for (ShoppingCartGoodsInfo goods : getGoodsList()) {
            if (isGoodsChecked(goods)) {
                // Sums quantities: two checked items with quantities 2 and 3 give 5 here, while
                // getCheckedCount gives 2.
                quantity += goods.getQuantity();
            }
        }
        return quantity;
    }

    /**
     * 获取勾选的商品的sku的个数
     */
    public int getCheckedCount() {
        if (isGoodsListEmpty()) {
            return 0;
        }
        int count = 0;
        for (ShoppingCartGoodsInfo goods : getGoodsList()) {
            if (isGoodsChecked(goods)) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllSelected() {
        return shoppingCartStatus.isAllSelected(getGoodsList());
    }

    public void syncLocalGoods(ResultCallback callback) {
        shoppingCartRequest.syncGoods(getLocalGoods(), callback);
    }

    public void requestForGoods(ResultCallback callback, ShoppingCartGoodsInfo goodsInfo) {
        shoppingCartRequest.removeGoods(this, callback, goodsInfo);
    }

    public void requestForCheckedGoods(ResultCallback callback) {
        List<ShoppingCartGoodsInfo> goodsList = getCheckedGoodsList();
        // When nothing is checked, no request is made and the callback is never invoked.
        if (goodsList.isEmpty()) {
            return;
        }
        requestForGoodsList(goodsList, callback);
    }

    public void requestForSingleGoods(ResultCallback callback, ShoppingCartGoodsInfo goodsInfo) {
        List<ShoppingCartGoodsInfo> goodsList = new ArrayList<>();
        // A null goodsInfo leaves the list empty, so the method returns without making a request
        // or calling the callback.
        if (goodsInfo != null) {
            goodsList.add(goodsInfo);
        }
        if (goodsList.isEmpty()) {
            return;
        }
        requestForGoodsList(goodsList, callback);
    }

    public void requestForGoodsList(List<ShoppingCartGoodsInfo> goodsList, ResultCallback callback) {
        shoppingCartRequest.deleteGoods(this, goodsList, callback);
    }

    public boolean saveGoodsToDb(List<ShoppingCartGoodsInfo> goodsList) {
        return localShoppingCartDB.saveGoodsList(goodsList);
    }

    public void loadCartList(ResultCallback callback) {
        shoppingCartRequest.getCartDetails(this, callback);
    }

    public List<ShoppingCartGoodsInfo> getCheckedGoodsList() {
        List<ShoppingCartGoodsInfo> result = new ArrayList<ShoppingCartGoodsInfo>();
        if (isGoodsListEmpty()) {
            return result;
        }
        for (ShoppingCartGoodsInfo goodsInfo : getGoodsList()) {
            // Matches "Y" ignoring case, so "y" also counts as checked.
            if ("Y".equalsIgnoreCase(goodsInfo.getChecked())) {
                result.add(goodsInfo);
            }
        }
        return result;
    }

    public List<ShoppingCartGoodsInfo> wrapGoods(ShoppingCartGoodsInfo goodsInfo) {
        List<ShoppingCartGoodsInfo> goodsList = new ArrayList<ShoppingCartGoodsInfo>();
        // Returns an empty list, never null, when the item is null.
        if (goodsInfo != null) {
            goodsList.add(goodsInfo);
        }
        return goodsList;
    }

    public int getCartNum() {
        // Logged-in users get the count held by the application instance; guests get the summed
        // amount from the local table.
        return LoginNavigator.isLoggedIn(ctx) ? BaseXiuApplication.getAppInstance().getShoppingCartNum() :
                localShoppingCartDB.getGoodsCount();
    }

    public void refreshShoppingNum() {
        // A new task is created for each call and run with an empty argument array.
        GetShoppingNumTask getShoppingNumTask = new GetShoppingNumTask(ctx);
        getShoppingNumTask.executeTask(new Void[0]);
    }

    public String buildRequestParams() {
        return shoppingCartRequest.buildCheckedJson(this);
    }

    public void cacheLastSelection() {
        // getGoodsList may be null, in which case the cache simply resets its map. A restore needs
        // an earlier cache call and uses up that snapshot.
        shoppingCartCache.rememberSelection(getGoodsList());
    }

    public void restoreLastSelection() {
        shoppingCartCache.restoreSelection(getGoodsList());
    }

    public void cacheSelloutSelection() {
        shoppingCartCache.rememberSelloutSelection(getGoodsList());
    }

    public void restoreSelloutSelection() {
        shoppingCartCache.restoreSelloutSelection(getGoodsList());
    }

    public void requestCartWithCallback(ShoppingCartRequest.PageResultCallback resultCallback) {
        shoppingCartRequest.requestCart(this, resultCallback);
    }

}
