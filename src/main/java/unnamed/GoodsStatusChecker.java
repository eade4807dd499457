package unnamed;

import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * Rules for the state of cart goods: a goods can be bought while it is on sale and in stock; "Y"
 * marks it checked.
 */
public class GoodsStatusChecker {

    public boolean isValidPosition(int position, List<ShoppingCartGoodsInfo> goodsList) {
        return goodsList != null && position >= 0 && position < goodsList.size();
    }

    public boolean isAvailable(ShoppingCartGoodsInfo goods) {
        return !"0".equals(goods.getStateOnsale()) && goods.getInventory() > 0;
    }

    public boolean isChecked(ShoppingCartGoodsInfo goods) {
        return "Y".equalsIgnoreCase(goods.getChecked());
    }

    /**
     * True when there is at least one goods to buy and every one of them is checked.
     */
    public boolean isAllChecked(List<ShoppingCartGoodsInfo> goodsList) {
        boolean anyAvailable = false;
        if (goodsList == null) {
            return false;
        }
        for (ShoppingCartGoodsInfo goods : goodsList) {
            if (isAvailable(goods)) {
                anyAvailable = true;
                if (!isChecked(goods)) {
                    return false;
                }
            }
        }
        return anyAvailable;
    }

    public boolean isAnyChecked(List<ShoppingCartGoodsInfo> goodsList) {
        if (goodsList == null) {
            return false;
        }
        for (ShoppingCartGoodsInfo goods : goodsList) {
            if (isChecked(goods)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when anything is checked, which checkout and delete require.
     */
    public boolean isAllSelected(List<ShoppingCartGoodsInfo> goodsList) {
        return isAnyChecked(goodsList);
    }

    /**
     * The first checked goods that can no longer be bought, or null.
     */
    public ShoppingCartGoodsInfo getFirstSellout(List<ShoppingCartGoodsInfo> goodsList) {
        if (goodsList == null) {
            return null;
        }
        for (ShoppingCartGoodsInfo goods : goodsList) {
            if (isChecked(goods) && !isAvailable(goods)) {
                return goods;
            }
        }
        return null;
    }
}
