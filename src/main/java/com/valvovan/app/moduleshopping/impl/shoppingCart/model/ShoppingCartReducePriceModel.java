/*
 * Tracks which cart rows carry a price-drop memo and moves a single selection through them in
 * order. loadReducePrice builds two lists. shoppingCartList has one entry per input row, holding
 * the row's sku or "-1". reducePriceList holds only the memo skus. selectFirst and moveToNext set
 * the selected sku, then updateCartPosition maps it back to a row index through shoppingCartList.
 * Whether the prompt shows depends on this model's list and on the close flag in
 * ShoppingCartReducePriceCache, which is kept per login token.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import android.content.Context;

import com.valvovan.app.basexiu.cookies.CookiesSPUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>Description:单个购物车sku降价处理</p>
 *
 */
public class ShoppingCartReducePriceModel {

    /**
     * Filled only by loadReducePrice and null before it runs. Its indexes match the input rows, so
     * indexOf on a sku gives that row's position.
     */
    private ArrayList<String> shoppingCartList;
    /**
     * Memo skus in input order. hasMultiple and isLast read it without a null check, so
     * loadReducePrice must run before them.
     */
    private ArrayList<String> reducePriceList;
    private int totalReduceItem;
    public final int INVALID = -1;
    //当前选中的商品sku
    private String curSelectSku = "";
    //当前选中的item在购物车中的下标
    private int curPositionInCartList = INVALID;


    public void reset() {
        curPositionInCartList = INVALID;
        curSelectSku = "";
    }
    /**
     * Rebuilds both lists and the count from scratch. A null or empty input leaves both lists
     * empty and the count at zero.
     */
    public void loadReducePrice(List<ShoppingRecycleViewItemBean> tempList) {

        shoppingCartList = new ArrayList<>();
        reducePriceList = new ArrayList<>();
        totalReduceItem = 0;
        if (Preconditions.isEmpty(tempList)) {
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            ShoppingRecycleViewItemBean item = tempList.get(i);

            // A row with no memo still gets a "-1" placeholder, so every later row keeps its index
            // in shoppingCartList.
            if (Preconditions.isNull(item.getShoppingItem()) || Preconditions.isTextEmpty(item.getShoppingItem().getPriceReduceMemo())) {
                shoppingCartList.add(String.valueOf(INVALID));
                continue;
            }
            String goodsSku = item.getShoppingItem().getGoodsSku();
            reducePriceList.add(goodsSku);
            shoppingCartList.add(goodsSku);
            totalReduceItem++;
        }
    }

    /**
     * 是否应该显示降价
     */
    public boolean shouldShowReducePrice(Context ctx) {
        // The token is refreshed before the flag is read, so a close made under an earlier login
        // no longer hides the prompt.
        ShoppingCartReducePriceCache.getInstance().updateTokenId(getTokenId(ctx));
        if (!Preconditions.isEmpty(reducePriceList) && !ShoppingCartReducePriceCache.getInstance().isCloseFlag()) {
            return true;
        }
        return false;
    }

    private String getTokenId(Context ctx) {
        String cookie = CookiesSPUtil.getInstance().getCookies(ctx);
        if (Preconditions.isTextEmpty(cookie)) {
            return "";
        }

        // For the cookie "a=1; xiu.login.tokenId=abc" the second piece contains the key, and the
        // text after the key, "abc", is returned. Pieces keep their leading spaces.
        String[] cookies = cookie.split(";");
        if (Preconditions.isEmpty(cookies)) {
            return "";
        }

        for (String s : cookies) {
            if (s.contains("xiu.login.tokenId=")) {
                return s.substring(s.indexOf("xiu.login.tokenId=") + "xiu.login.tokenId=".length());
            }
        }

        return "";

    }

    public int getTotalReduceItem() {
        return totalReduceItem;
    }

    public void closeReducePrice() {
        ShoppingCartReducePriceCache.getInstance().setCloseFlag(true);
    }

    /**
     * 移动到下一个降价商品
     */
    public int moveToNext() {
        if (Preconditions.isEmpty(reducePriceList)) {
            return INVALID;
        }

        // With nothing selected (an empty sku), or with a sku absent after a reload, indexOf
        // returns -1, which equals INVALID, so no move happens.
        int curIndex = reducePriceList.indexOf(curSelectSku);
        if (curIndex == INVALID) {
            return INVALID;
        }

        // At the last memo sku the selection stays where it is and INVALID is returned. The walk
        // does not wrap around.
        if (curIndex < reducePriceList.size() - 1) {
            curSelectSku = reducePriceList.get(++curIndex);
            updateCartPosition();
            return curPositionInCartList;
        }

        return INVALID;
    }

    public String getCurSelectSku() {
        return curSelectSku;
    }

    private void updateCartPosition() {
        if (Preconditions.isEmpty(shoppingCartList)) {
            curPositionInCartList = INVALID;
        }
        // indexOf finds the first matching row. With reducePriceList [A,B] and shoppingCartList
        // ["-1",A,"-1",B], moving from A to B gives row 3.
        curPositionInCartList = shoppingCartList.indexOf(curSelectSku);
    }

    public int getCurPositionInCartList() {
        return curPositionInCartList;
    }

    /**
     * 选中第一个降价商品
     */
    public void selectFirst() {
        if (Preconditions.isEmpty(reducePriceList)) {
            return;
        }

        curSelectSku = reducePriceList.get(0);
        updateCartPosition();
    }

    /**
     * 是否还有其他可选降价商品
     */
    public boolean hasMultiple() {
        return reducePriceList.size() > 1;
    }

    /**
     * 当前选中的是最后一个
     */
    public boolean isLast() {
        // With nothing selected indexOf returns -1, so this is true only when the list is empty
        // (size - 1 = -1).
        return reducePriceList.indexOf(curSelectSku) == reducePriceList.size() - 1;
    }
}
