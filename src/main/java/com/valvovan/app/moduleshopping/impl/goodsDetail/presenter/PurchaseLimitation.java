/*
 * Decides whether one more piece of a goods may go into the local cart by comparing the cart's
 * total for that goods with its limit. canPurchase simply forwards to checkPurchaseLimit.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.presenter;

import android.content.Context;

import com.valvovan.app.moduleshopping.impl.db.ShoppingDBHelper;

/**
 * 限购检查：本地购物车中同一商品（各尺码合计）的件数必须少于限购数量才可再加一件，0表示不限购
 */
public class PurchaseLimitation {

    public static boolean canPurchase(Context context, String goodsId, int limitSaleNum) {
        return checkPurchaseLimit(context, goodsId, limitSaleNum);
    }

    public static boolean checkPurchaseLimit(Context context, String goodsId, int limitSaleNum) {
        // A negative limit also means no limit, and no database read is made.
        if (limitSaleNum <= 0) {
            return true;
        }
        // For example, with a limit of 2, one piece in the cart gives true and two pieces give
        // false.
        return new ShoppingDBHelper(context).sumAmountByGoodsId(goodsId) < limitSaleNum;
    }
}
