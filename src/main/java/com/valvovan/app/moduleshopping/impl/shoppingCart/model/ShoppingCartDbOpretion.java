/*
 * Wraps ShoppingDBHelper for the local cart table, with each method creating its own helper for a
 * single operation. The reads, all goods and the summed amount, fall back to an empty list or 0
 * when the helper throws. The writes update one item's amount and checked flag, delete a list of
 * goods, or clear the whole table. putConcernPrice copies a stored price into a JSON request body
 * for guest users only.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import android.content.Context;
import android.database.Cursor;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.impl.db.ShoppingDBHelper;

import java.util.ArrayList;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginNavigator;

/**
 * 购物车操作
 *
 */
public class ShoppingCartDbOpretion {

    private Context ctx;

    public ShoppingCartDbOpretion(Context ctx) {
        super();
        this.ctx = ctx;
    }

    /**
     * 查询购物车的所有商品
     */
    public List<ShoppingCartGoodsInfo> queryGoods() {

        // Starts as an empty list, so this list is returned if creating the helper or running the
        // query throws.
        List<ShoppingCartGoodsInfo> goodsList = new ArrayList<ShoppingCartGoodsInfo>();
        try {
            ShoppingDBHelper shoppingDBHelper = new ShoppingDBHelper(ctx);
            goodsList = shoppingDBHelper.queryAllCartGoods(ctx);
            shoppingDBHelper.closeDatabase();
            XiuLogger.get().log("已删除了表内容");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsList;
    }

    /**
     * 保存购物车商品
     */
    public void saveGoods(ShoppingCartGoodsInfo goods) {
        ShoppingDBHelper shoppingDBHelper = new ShoppingDBHelper(ctx);
        // Writes the quantity and the checked flag as two separate updates for the same item.
        shoppingDBHelper.updateCartGoodsAmount(goods);
        shoppingDBHelper.updateCartGoodsChecked(goods);
    }

    public void clearTable() {
        try {
            ShoppingDBHelper shoppingDBHelper = new ShoppingDBHelper(ctx);
            shoppingDBHelper.clearTable("shopping_cart_table");
            shoppingDBHelper.closeDatabase();
            XiuLogger.get().log("已删除了表内容");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean saveGoodsList(List<ShoppingCartGoodsInfo> goods) {
        // Returns the boolean result of the helper's deleteCartGoods for the given goods.
        return new ShoppingDBHelper(ctx).deleteCartGoods(goods);
    }


    /**
     * 专柜价现价存入参数
     */
    public void putConcernPrice(JSONObject json, ShoppingCartGoodsInfo goodsInfo) {
        // Runs only for guests: a logged-in user returns at once, and so does an item with a blank
        // SKU.
        if (LoginNavigator.isLoggedIn(ctx))
            return;
        if (Preconditions.isBlank(goodsInfo.getGoodsSku()))
            return;
        ShoppingDBHelper shoppingDBHelper = new ShoppingDBHelper(ctx);
        ShoppingCartGoodsInfo cartGoodsInfo =
                shoppingDBHelper.findCartGoodsBySku(ctx, goodsInfo.getGoodsSku());

        try {
            // The price is taken from the locally stored copy of the same SKU, not from goodsInfo.
            // A JSONException is printed, and the database is still closed afterwards.
            json.put("concernPrice", cartGoodsInfo.getPurchasePriceNew());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shoppingDBHelper.closeDatabase();
    }



    /**
     * 查询购物车商品数量
     */
    public int getGoodsCount() {
        ShoppingDBHelper helper = new ShoppingDBHelper(ctx);
        Cursor cursor = helper.querySumAmountCursor();
        try {
            // The summed amount is read from the first column of the first row. Any exception,
            // such as one from an empty cursor, gives 0, and the finally block closes both the
            // cursor and the database.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception ex) {
            return 0;
        } finally {
            cursor.close();
            helper.closeDatabase();
        }
    }
}
