/*
 * Remembers the per-SKU checked state of cart goods so it can be reapplied after the list is
 * replaced. It keeps one map for goods that GoodsStatusChecker reports as available and a separate
 * map for the rest. Each remember call replaces its map with a new one. Each restore call applies
 * matching entries to the given list by SKU and then clears the map, so a snapshot can be used
 * only once. A restore called before any remember does nothing, and getLastSelection reads the
 * available-goods map without clearing it.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import com.valvovan.app.basexiu.utils.Preconditions;

import java.util.HashMap;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.GoodsStatusChecker;

/**
 * 购物车缓存
 * 用于缓存和还原勾选状态
 *
 */
public class ShoppingCartCache {

    /**
     * Maps SKU to checked state for available goods; it is null until the first rememberSelection
     * and is emptied by restoreSelection.
     */
    private HashMap<String, Boolean> lastShoppingCartSelectMap;

    private HashMap<String, Boolean> selloutGoodsSeleMap;

    /**
     * 保存勾选状态
     */
    public void rememberSelection(List<ShoppingCartGoodsInfo> shoppingCartGoodsInfos) {
        // The map is replaced even when the input is empty, so an empty or null list discards any
        // earlier snapshot.
        lastShoppingCartSelectMap = new HashMap<String, Boolean>();

        if (Preconditions.isEmpty(shoppingCartGoodsInfos)) {
            return;
        }

        GoodsStatusChecker goodsStatusChecker = new GoodsStatusChecker();
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartGoodsInfos) {
            if (goodsStatusChecker.isAvailable(shoppingCartGoodsInfo)) {
                String goodsSku = shoppingCartGoodsInfo.getGoodsSku();
                // Only the exact string "Y" counts as checked; "y" or null is stored as false.
                if ("Y".equals(shoppingCartGoodsInfo.getChecked())) {
                    lastShoppingCartSelectMap.put(goodsSku, true);
                } else {
                    lastShoppingCartSelectMap.put(goodsSku, false);
                }
            }
        }
    }

    /**
     * 恢复勾选状态
     */
    public void restoreSelection(List<ShoppingCartGoodsInfo> shoppingCartGoodsInfos) {
        if (lastShoppingCartSelectMap == null) {
            return;
        }

        if (Preconditions.isEmpty(shoppingCartGoodsInfos)) {
            lastShoppingCartSelectMap.clear();
            return;
        }

        GoodsStatusChecker goodsStatusChecker = new GoodsStatusChecker();
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartGoodsInfos) {
            if (goodsStatusChecker.isAvailable(shoppingCartGoodsInfo)) {
                // Goods whose SKU was not remembered, such as ones newly added, keep the checked
                // value they arrived with. Goods that are no longer available are also left
                // unchanged.
                if (lastShoppingCartSelectMap.get(shoppingCartGoodsInfo.getGoodsSku()) != null) {
                    boolean lastSelect = lastShoppingCartSelectMap.get(shoppingCartGoodsInfo.getGoodsSku());
                    shoppingCartGoodsInfo.setChecked(lastSelect ? "Y" : "N");
                }
            }
        }
        // Cleared after use, so a second restore without a new remember changes nothing.
        lastShoppingCartSelectMap.clear();
    }

    /**
     * 保存缺货商品的勾选状态
     */
    public void rememberSelloutSelection(List<ShoppingCartGoodsInfo> shoppingCartGoodsInfos) {
        selloutGoodsSeleMap = new HashMap<String, Boolean>();

        if (Preconditions.isEmpty(shoppingCartGoodsInfos)) {
            return;
        }

        GoodsStatusChecker goodsStatusChecker = new GoodsStatusChecker();
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartGoodsInfos) {
            // The mirror of rememberSelection: only goods the checker reports as not available are
            // stored here.
            if (!goodsStatusChecker.isAvailable(shoppingCartGoodsInfo)) {
                String goodsSku = shoppingCartGoodsInfo.getGoodsSku();
                selloutGoodsSeleMap.put(goodsSku, "Y".equals(shoppingCartGoodsInfo.getChecked()));
            }
        }
    }

    /**
     * 恢复缺货商品的勾选状态
     */
    public void restoreSelloutSelection(List<ShoppingCartGoodsInfo> shoppingCartGoodsInfos) {
        if (selloutGoodsSeleMap == null) {
            return;
        }

        if (Preconditions.isEmpty(shoppingCartGoodsInfos)) {
            selloutGoodsSeleMap.clear();
            return;
        }

        // Unlike restoreSelection, there is no availability check here, so a remembered SKU gets
        // its old state back even if that item has become available again.
        for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartGoodsInfos) {
            if (selloutGoodsSeleMap.get(shoppingCartGoodsInfo.getGoodsSku()) != null) {
                boolean selected = selloutGoodsSeleMap.get(shoppingCartGoodsInfo.getGoodsSku());
                shoppingCartGoodsInfo.setChecked(selected ? "Y" : "N");
            }
        }
        selloutGoodsSeleMap.clear();
    }

    /**
     * 获取上次的勾选状态
     */
    public Boolean getLastSelection(String goodsSku) {
        // Returns null both when nothing was remembered and when the SKU is unknown, so a null
        // result means no memory, while false means a stored unchecked state.
        if (Preconditions.isEmpty(lastShoppingCartSelectMap)) {
            return null;
        }

        if (lastShoppingCartSelectMap.containsKey(goodsSku)) {
            return lastShoppingCartSelectMap.get(goodsSku);
        }

        return null;
    }
}
