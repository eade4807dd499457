/*
 * Wraps one row of the cart list as either a promotion title or a single item. The row type is
 * never stored. It is worked out on each call from which of the two references is non-null, and
 * the three is-methods compare against that result.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.utils.Preconditions;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * 购物车多类型Item数据承载Bean
 */
public class ShoppingRecycleViewItemBean extends JsonBean {

    private static final int TYPE_ACTIVITY_TITLE = 0;// 活动title占用类型
    private static final int TYPE_ITEM_IN_ACTIVITY = 1;// 活动中的单品占用类型
    private static final int TYPE_ITEM_NO_ACTIVITY = 2;// 无活动单品占用类型

    private ShoppingCartGoodsInfo shoppingItem;// 不能同时与actyGroupInfo有值，要么有actyGroupInfo，要么有shoppingItem
    private ActyGroupInfo activityInfo;// actyGroupInfo对应的itemType为title

    /**
     * Pass a group with a null item for a title row, or an item with a null group for a plain item
     * row. Any other combination reads as an item inside a promotion.
     */
    public ShoppingRecycleViewItemBean(ShoppingCartGoodsInfo shoppingItem, ActyGroupInfo activityInfo) {
        this.shoppingItem = shoppingItem;
        this.activityInfo = activityInfo;
    }

    public boolean isTitle() {
        return getDataType() == TYPE_ACTIVITY_TITLE;
    }

    public boolean isNoActivityItem() {
        return getDataType() == TYPE_ITEM_NO_ACTIVITY;
    }

    public boolean isActivityItem() {
        return getDataType() == TYPE_ITEM_IN_ACTIVITY;
    }

    /**
     * Decision order: a group without an item gives title (0), and an item without a group gives
     * no-activity (2). Everything else, both set or both null, falls through to in-activity (1).
     * For example, (item, null) gives 2, and (item, group) gives 1.
     */
    public int getDataType() {
        if (isActivityTitleType()) {
            return TYPE_ACTIVITY_TITLE;
        } else if (isItemNoActivityType()) {
            return TYPE_ITEM_NO_ACTIVITY;
        } else {
            return TYPE_ITEM_IN_ACTIVITY;
        }
    }

    // 是活动标题类型
    private boolean isActivityTitleType() {
        return !Preconditions.isNull(activityInfo) && Preconditions.isNull(shoppingItem);
    }

    // 非活动内部的，纯sku的
    private boolean isItemNoActivityType() {
        return Preconditions.isNull(activityInfo) && !Preconditions.isNull(shoppingItem);
    }

    public ShoppingCartGoodsInfo getShoppingItem() {
        return shoppingItem;
    }

    public ActyGroupInfo getActyGroupInfo() {
        return activityInfo;
    }
}
