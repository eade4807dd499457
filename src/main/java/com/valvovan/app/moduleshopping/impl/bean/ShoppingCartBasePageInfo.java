/*
 * Page model for the cart. It holds the full goods list, the SKUs outside any promotion and the
 * promotion groups, and passes them to CartItemHelper. One path rebuilds the full goods list and
 * the other builds the rows the list view shows. No cached result is reused: each getter call
 * recomputes from the three fields, so the setters must be called before reading.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.Preconditions;

import java.util.ArrayList;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.CartItemHelper;

public class ShoppingCartBasePageInfo extends SBean {
    protected ArrayList<ShoppingCartGoodsInfo> goodsList;// 全量列表
    protected ArrayList<String> noneActivityGoods;// 非促销的sku列表
    protected ArrayList<ActyGroupInfo> activityItems;// 促销活动列表

    protected ArrayList<ShoppingRecycleViewItemBean> showGoodsItemList;// 最终显示在列表上的集合
    /**
     * Returns a list built by CartItemHelper from all three fields, not the goodsList field set by
     * the setter.
     */
    public ArrayList<ShoppingCartGoodsInfo> getGoodsList() {
        return CartItemHelper.collectGoodsList(goodsList, activityItems, noneActivityGoods);
    }
    public void setGoodsList(ArrayList<ShoppingCartGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }
    public ArrayList<String> getNoneActivityGoods() {
        return noneActivityGoods;
    }
    public void setNoneActivityGoods(ArrayList<String> noneActivityGoods) {
        this.noneActivityGoods = noneActivityGoods;
    }
    public ArrayList<ActyGroupInfo> getActivityItems() {
        return activityItems;
    }
    public void setActivityItems(ArrayList<ActyGroupInfo> activityItems) {
        this.activityItems = activityItems;
    }
    /**
     * 返回需要展示的列表：先是活动分组，再是无活动的商品
     */
    public ArrayList<ShoppingRecycleViewItemBean> getShowGoodsItemList() {
        // An empty goods list yields null rather than an empty list, so callers must null-check.
        if (Preconditions.isEmpty(goodsList))
            return null;
        // The list is rebuilt on every call, so rows added by an earlier caller are discarded.
        showGoodsItemList = new ArrayList<>();
        // Order matters: promotion group rows are added first, then rows for goods outside any
        // promotion. Each helper call runs twice, once for the emptiness check and once for the
        // add.
        if (!Preconditions.isEmpty(CartItemHelper.buildActivityItems(goodsList, activityItems)))
            showGoodsItemList.addAll(CartItemHelper.buildActivityItems(goodsList, activityItems));
        if (!Preconditions.isEmpty(CartItemHelper.buildNoneActivityItems(goodsList, noneActivityGoods)))
            showGoodsItemList.addAll(CartItemHelper.buildNoneActivityItems(goodsList, noneActivityGoods));
        return showGoodsItemList;
    }
}
