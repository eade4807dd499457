/*
 * Lays out the shopping cart as rows. buildActivityItems gives each promotion group a title row
 * followed by its goods, looked up by SKU. buildNoneActivityItems gives the goods outside any
 * group. collectGoodsList runs both and flattens the goods rows into display order. getGoodsInfo
 * maps a list position back to its goods through the page's prepared rows.
 */
package unnamed;

import com.valvovan.app.moduleshopping.impl.bean.ActyGroupInfo;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;

import java.util.ArrayList;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * Builds the rows of the cart list: each promotion group (a title row, then its goods), then the
 * goods in no promotion. Without a list of goods outside promotions, every goods not in a group
 * counts as one.
 */
public class CartItemHelper {

    /**
     * The goods shown at a list position, or null for a title row or a position out of range.
     */
    public static ShoppingCartGoodsInfo getGoodsInfo(int position, ShoppingCartPageInfo page) {
        if (page == null) {
            return null;
        }
        List<ShoppingRecycleViewItemBean> rows = page.getShowGoodsItemList();
        // Negative or too-large positions return null instead of throwing.
        if (rows == null || position < 0 || position >= rows.size()) {
            return null;
        }
        // Title rows are built with null goods, so a title position returns null here.
        return rows.get(position).getShoppingItem();
    }

    /**
     * The goods in list order; the stored list itself when that is its order already.
     */
    public static ArrayList<ShoppingCartGoodsInfo> collectGoodsList(ArrayList<ShoppingCartGoodsInfo> goodsList,
                                                                   ArrayList<ActyGroupInfo> activityItems, ArrayList<String> noneActivityGoods) {
        // With no groups and no explicit plain list, the stored order is already the display
        // order, so the input comes back unchanged.
        if (goodsList == null || ((activityItems == null || activityItems.isEmpty()) && noneActivityGoods == null)) {
            return goodsList;
        }
        ArrayList<ShoppingCartGoodsInfo> result = new ArrayList<>();
        // Title rows carry no goods and are skipped, so only goods rows enter the result.
        for (ShoppingRecycleViewItemBean row : buildActivityItems(goodsList, activityItems)) {
            if (row.getShoppingItem() != null) {
                result.add(row.getShoppingItem());
            }
        }
        // Passing activityItems here means that, when noneActivityGoods is null, goods missing
        // from every group still count as plain.
        for (ShoppingRecycleViewItemBean row : buildNoneActivityItems(goodsList, noneActivityGoods, activityItems)) {
            result.add(row.getShoppingItem());
        }
        // ArrayList.equals compares the elements in order. When nothing moved, the caller gets
        // back the same list instance it passed in.
        return result.equals(goodsList) ? goodsList : result;
    }

    public static List<ShoppingRecycleViewItemBean> buildActivityItems(List<ShoppingCartGoodsInfo> goodsList, List<ActyGroupInfo> activityItems) {
        List<ShoppingRecycleViewItemBean> rows = new ArrayList<>();
        if (activityItems == null) {
            return rows;
        }
        for (ActyGroupInfo group : activityItems) {
            // The title row is added even for a group whose SKUs are null or match no goods in the
            // cart.
            rows.add(new ShoppingRecycleViewItemBean(null, group));
            if (group.getSkus() == null) {
                continue;
            }
            for (String sku : group.getSkus()) {
                // Example: a group with SKUs ["A","C"] and a cart of [A,B,C] gives a title row,
                // then A, then C. A SKU that isn't in the cart adds no row.
                ShoppingCartGoodsInfo goods = findBySku(goodsList, sku);
                if (goods != null) {
                    rows.add(new ShoppingRecycleViewItemBean(goods, group));
                }
            }
        }
        return rows;
    }

    public static List<ShoppingRecycleViewItemBean> buildNoneActivityItems(List<ShoppingCartGoodsInfo> goodsList, List<String> noneActivityGoods) {
        return buildNoneActivityItems(goodsList, noneActivityGoods, null);
    }

    private static List<ShoppingRecycleViewItemBean> buildNoneActivityItems(List<ShoppingCartGoodsInfo> goodsList,
                                                                            List<String> noneActivityGoods, List<ActyGroupInfo> activityItems) {
        List<ShoppingRecycleViewItemBean> rows = new ArrayList<>();
        for (ShoppingCartGoodsInfo goods : goodsList) {
            // With an explicit list, membership in it decides. Without one, goods are plain only
            // if no group lists their SKU. Example: if the groups hold A and the cart is A, B, C,
            // the rows are B and C.
            boolean plain = noneActivityGoods != null ? noneActivityGoods.contains(goods.getGoodsSku()) : !inGroup(activityItems, goods.getGoodsSku());
            if (plain) {
                rows.add(new ShoppingRecycleViewItemBean(goods, null));
            }
        }
        return rows;
    }

    private static boolean inGroup(List<ActyGroupInfo> activityItems, String sku) {
        if (activityItems != null) {
            for (ActyGroupInfo group : activityItems) {
                if (group.getSkus() != null && group.getSkus().contains(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ShoppingCartGoodsInfo findBySku(List<ShoppingCartGoodsInfo> goodsList, String sku) {
        for (ShoppingCartGoodsInfo goods : goodsList) {
            // A null SKU never matches. If two goods share a SKU, the first one in the list is
            // returned.
            if (sku != null && sku.equals(goods.getGoodsSku())) {
                return goods;
            }
        }
        return null;
    }
}
