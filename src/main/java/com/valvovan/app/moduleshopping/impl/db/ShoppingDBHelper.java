/*
 * SQLite storage for cart goods and an express-name table. Rows are keyed by SKU for add, count
 * and delete, and by SN, SKU and goods ID together for amount and checked updates. The goods name
 * is stored Base64-encoded, and the full list is read back from the 50 newest rows by column
 * position. Every method reassigns the shared db field through openDatabase, and queryAllCartGoods
 * closes it when it finishes reading.
 */
package com.valvovan.app.moduleshopping.impl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valvovan.app.basexiu.db.BaseDBHelper;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * 购物车数据库操作
 */
public class ShoppingDBHelper extends BaseDBHelper {

    /**
     * The column order in onCreateTables fixes the cursor indexes read in queryAllCartGoods: id is
     * 0, this SN column is 1 and so on through the TID column at 16.
     */
    private final String CART_GOODS_SN = "cartGoodsSn";
    private final String CART_GOODS_NAME = "cartGoodsName";
    private final String CART_GOODS_IMG = "cartGoodsImg";
    private final String CART_GOODS_ACTIVE = "cartGoodsActive";
    private final String CART_GOODS_COLOR = "cartGoodsColor";
    private final String CART_GOODS_SIZE = "cartGoodsSize";
    private final String CART_GOODS_PRICE = "cartGoodsPrice";
    private final String CART_GOODS_AMOUNT = "cartGoodsAmount";
    private final String CART_GOODS_SKU = "cartGoodsSku";
    private final String CART_GOODS_CHECKED = "cartChecked";
    private final String CART_GOODS_INVENTORY = "cartGoodsInventory";
    private final String CART_GOODS_SOURCE = "cartGoodsSource";
    private final String CART_GOODS_ID = "cartGoodsId";
    private final String CART_PV_PAGE_ID = "cartPvPageId";
    private final String CART_SID = "cartSid";
    private final String CART_TID = "cartTid";
    private final String EXPRESS_NAME = "expressName";


    public ShoppingDBHelper(Context context) {
        super(context);
    }


    /**
     * IF NOT EXISTS makes repeated calls harmless. Amount and inventory are integer columns, and
     * all other fields, including price, are varchar.
     */
    @Override
    public void onCreateTables(SQLiteDatabase db) {
        // 创建购物车数据库
        db.execSQL("CREATE TABLE IF NOT EXISTS shopping_cart_table ( id integer primary key autoincrement,"
                + CART_GOODS_SN + " varchar," + CART_GOODS_NAME + " varchar," + CART_GOODS_IMG + " varchar,"
                + CART_GOODS_ACTIVE + " varchar," + CART_GOODS_COLOR + " varchar," + CART_GOODS_SIZE + " varchar,"
                + CART_GOODS_PRICE + " varchar," + CART_GOODS_AMOUNT + " integer," + CART_GOODS_SKU + " varchar,"
                + CART_GOODS_CHECKED + " varchar," + CART_GOODS_INVENTORY + " integer," + CART_GOODS_SOURCE + " varchar,"
                + CART_GOODS_ID + " varchar," + CART_PV_PAGE_ID + " varchar," + CART_SID + " varchar," + CART_TID + " varchar)");

        // 创建物流信息数据库
        db.execSQL("CREATE TABLE IF NOT EXISTS shopping_express_table ( id integer primary key autoincrement,"
                + EXPRESS_NAME + " varchar)");
    }


    @Override
    public void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables and so loses all stored cart and express rows; this method
        // creates nothing itself.
        db.execSQL("drop table if exists shopping_cart_table");
        db.execSQL("drop table if exists shopping_express_table");
    }


    /**
     * 购物车商品入库
     *
     * @param goodsInfo 购物车商品对象
     * @return 操作成功返回 true 否则返回 false
     */
    public boolean addCartGoods(ShoppingCartGoodsInfo goodsInfo) {
        StringBuffer sqlBuff = new StringBuffer();
        sqlBuff.append("insert into shopping_cart_table(" + CART_GOODS_SN + "," + CART_GOODS_NAME + "," + CART_GOODS_IMG + ","
                + CART_GOODS_ACTIVE + "," + CART_GOODS_COLOR + "," + CART_GOODS_SIZE + "," + CART_GOODS_PRICE + "," + CART_GOODS_AMOUNT + ","
                + CART_GOODS_SKU + "," + CART_GOODS_CHECKED + "," + CART_GOODS_INVENTORY + "," + CART_GOODS_SOURCE + "," + CART_GOODS_ID + "," + CART_PV_PAGE_ID + "," + CART_SID + "," + CART_TID + ")");
        db = openDatabase();
        db.beginTransaction();
        try {
            // 首先查询 如果当前这个商品已存在 则商品数量 +1
            Cursor cursor = db.rawQuery("select * from shopping_cart_table where " + CART_GOODS_SKU + " = ?",
                    new String[]{String.valueOf(goodsInfo.getGoodsSku())});
            // With no row for this SKU, a full row is inserted using the item's own quantity.
            // Otherwise the existing row's amount is incremented.
            if (cursor.getCount() == 0) {
                cursor.close();
                // The 16 placeholders must match the 16 column names above and the 16 insert
                // arguments in the same order. The name is Base64-encoded, and String.valueOf
                // stores a null field as the text "null".
                sqlBuff.append("values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // 价格、数量、库存按原值绑定，其余字段按文本绑定
                Object[] insertArgs = new Object[]{String.valueOf(goodsInfo.getGoodsSn()),
                        Base64.encode(goodsInfo.getGoodsName()),
                        String.valueOf(goodsInfo.getGoodsImgUrl()),
                        String.valueOf(goodsInfo.getActive()), String.valueOf(goodsInfo.getColor()),
                        String.valueOf(goodsInfo.getSize()),
                        goodsInfo.getPurchasePriceNew(),
                        goodsInfo.getQuantity(),
                        String.valueOf(goodsInfo.getGoodsSku()),
                        String.valueOf(goodsInfo.getChecked()),
                        goodsInfo.getInventory(),
                        String.valueOf(goodsInfo.getGoodsSource()),
                        String.valueOf(goodsInfo.getGoodsId()),
                        String.valueOf(goodsInfo.getReferrerPageId()),
                        String.valueOf(goodsInfo.getSid()),
                        String.valueOf(goodsInfo.getTid())};

                XiuLogger.getInstance().log("插入购物车记录：" + sqlBuff.toString());
                db.execSQL(sqlBuff.toString(), insertArgs);
                db.setTransactionSuccessful();
                // Returning from inside try still runs the finally block, so the committed
                // transaction is ended.
                return true;
            }
            // 首先将之前商品对应的数量取出 然后进行累加
            cursor.moveToFirst();
            // The amount rises by exactly one regardless of goodsInfo's quantity: a stored 2
            // becomes 3. Only the amount and referrer page ID change, and every row with this SKU
            // gets the new value.
            int currentGoodsAmount = cursor.getInt(cursor.getColumnIndex(CART_GOODS_AMOUNT));
            // 叠加后的商品数量
            currentGoodsAmount++;

            StringBuffer countSql = new StringBuffer();

            countSql.append("update shopping_cart_table set " + CART_GOODS_AMOUNT + " = ? ," +
                    CART_PV_PAGE_ID + " = ? " +
                    " where " + CART_GOODS_SKU + " = ?");

            XiuLogger.getInstance().log("插入购物车记录：" + countSql.toString());
            db.execSQL(countSql.toString(), new Object[]{currentGoodsAmount,
                    String.valueOf(goodsInfo.getReferrerPageId()), String.valueOf(goodsInfo.getGoodsSku())});

            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }


    /**
     * 更新商品数量
     *
     * @param goodsInfo 需要更新的商品对象
     * @return 受影响的行数
     */
    public int updateCartGoodsAmount(ShoppingCartGoodsInfo goodsInfo) {
        // The row must match SN, SKU and goods ID at once. The return value is the number of rows
        // updated, which is 0 when any of the three differs.
        db = openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CART_GOODS_AMOUNT, goodsInfo.getQuantity());
        int update = db.update("shopping_cart_table", contentValues, CART_GOODS_SN + " = ? and " +
                CART_GOODS_SKU + " = ? and " + CART_GOODS_ID + " = ?",
                new String[]{goodsInfo.getGoodsSn(), goodsInfo.getGoodsSku(), goodsInfo.getGoodsId()});
        return update;
    }


    /**
     * 更新商品选中状态
     *
     * @param goodsInfo 需要更新的商品对象
     * @return 受影响的行数
     */
    public int updateCartGoodsChecked(ShoppingCartGoodsInfo goodsInfo) {
        // Uses the same three-key match as the amount update; only the checked column is written.
        db = openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CART_GOODS_CHECKED, goodsInfo.getChecked());
        int update = db.update("shopping_cart_table", contentValues, CART_GOODS_SN + " = ? and " +
                CART_GOODS_SKU + " = ? and " + CART_GOODS_ID + " = ?",
                new String[]{goodsInfo.getGoodsSn(), goodsInfo.getGoodsSku(), goodsInfo.getGoodsId()});
        return update;
    }


    /**
     * 通过sku 获取商品数量
     *
     * @param sku 商品对应的sku
     * @return 只有一条记录时返回其数量，否则返回 0
     */
    public int getAmountBySku(String sku) {
        db = openDatabase();
        Cursor cursor = db.rawQuery("select * from shopping_cart_table where " + CART_GOODS_SKU + " = ?",
                new String[]{String.valueOf(sku)});
        int amount = 0;
        // Only an exact single match returns its amount; no row or duplicate SKU rows return 0.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            amount = cursor.getInt(cursor.getColumnIndex(CART_GOODS_AMOUNT));
        }
        cursor.close();

        return amount;
    }


    /**
     * 获取一个商品的所有数量总和
     *
     * @param goodsId 商品id
     * @return 数量总和
     */
    public int sumAmountByGoodsId(String goodsId) {
        // cartGoodsId
        if (TextUtils.isEmpty(goodsId))
            return 0;
        // A null or empty goods ID returns 0 before the database is opened.
        db = openDatabase();

        Cursor cursor = db.rawQuery("select * from shopping_cart_table where " + CART_GOODS_ID + " = ?",
                new String[]{goodsId});
        int amount = 0;
        // Adds the amount of every row sharing this goods ID: two SKUs holding 2 and 3 give 5.
        while (cursor.moveToNext()) {
            amount += cursor.getInt(cursor.getColumnIndex(CART_GOODS_AMOUNT));
        }
        cursor.close();
        return amount;
    }


    /**
     * 查询所有购物车商品列表
     */
    public List<ShoppingCartGoodsInfo> queryAllCartGoods(Context context) {
        ShoppingCartGoodsInfo cartGoodsInfo;
        List<ShoppingCartGoodsInfo> goodsInfoList = null;
        Cursor recentCartCursor = null;
        try {
            db = openDatabase();
            // Only the 50 newest rows are read, so older cart rows never appear in the result.
            recentCartCursor = queryRecentCartCursor();
            // With no rows, or when an exception is caught, the method returns null rather than an
            // empty list.
            if (recentCartCursor != null && recentCartCursor.getCount() > 0) {
                goodsInfoList = new ArrayList<>();
                recentCartCursor.moveToFirst();
                do {
                    cartGoodsInfo = new ShoppingCartGoodsInfo();
                    // Reads by fixed index. Index 0 is the id, so index 1 is the SN, and
                    // reordering or adding columns in the table shifts every field here. The name
                    // in index 2 is decoded to undo the Base64 applied on insert.
                    cartGoodsInfo.setGoodsSn(recentCartCursor.getString(1));
                    cartGoodsInfo.setGoodsName(Base64.decode(recentCartCursor.getString(2)));
                    cartGoodsInfo.setGoodsImgUrl(recentCartCursor.getString(3));
                    cartGoodsInfo.setActive(recentCartCursor.getString(4));
                    cartGoodsInfo.setColor(recentCartCursor.getString(5));
                    cartGoodsInfo.setSize(recentCartCursor.getString(6));
                    cartGoodsInfo.setPurchasePriceNew(recentCartCursor.getString(7));
                    cartGoodsInfo.setQuantity(recentCartCursor.getInt(8));
                    cartGoodsInfo.setGoodsSku(recentCartCursor.getString(9));
                    cartGoodsInfo.setChecked(recentCartCursor.getString(10));
                    cartGoodsInfo.setInventory(recentCartCursor.getInt(11));
                    cartGoodsInfo.setGoodsSource(recentCartCursor.getString(12));
                    cartGoodsInfo.setGoodsId(recentCartCursor.getString(13));
                    cartGoodsInfo.setReferrerPageId(recentCartCursor.getString(14));
                    cartGoodsInfo.setSid(recentCartCursor.getString(15));
                    cartGoodsInfo.setTid(recentCartCursor.getString(16));

                    goodsInfoList.add(cartGoodsInfo);
                } while (recentCartCursor.moveToNext());
            }
            if (recentCartCursor != null) {
                recentCartCursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsInfoList;
    }


    /**
     * 通过sku获取对应购物车中的商品信息
     *
     * @param context  上下文对象
     * @param goodsSku 商品sku
     * @return 找不到时返回 null
     */
    public ShoppingCartGoodsInfo findCartGoodsBySku(Context context, @NonNull String goodsSku) {
        // Scans the result of queryAllCartGoods and returns the first SKU match. An item outside
        // the newest 50 rows, or an empty cart, returns null.
        Preconditions.checkNotNull(goodsSku);
        ShoppingCartGoodsInfo shoppingCartGoodsInfo = null;
        List<ShoppingCartGoodsInfo> shoppingCartGoodsInfos = queryAllCartGoods(context);
        if (Preconditions.isEmpty(shoppingCartGoodsInfos)) return shoppingCartGoodsInfo;
        for (ShoppingCartGoodsInfo info : shoppingCartGoodsInfos) {
            if (goodsSku.equals(info.getGoodsSku())) {
                return info;
            }
        }
        return shoppingCartGoodsInfo;
    }


    /**
     * 查询最近购物车商品50条
     */
    public Cursor queryRecentCartCursor() {
        db = openDatabase();
        // Ordering by id descending puts the most recently inserted rows first.
        String sql = "select * from shopping_cart_table order by id desc limit 50";
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql, null);
    }


    /**
     * 统计购物车中商品数量
     */
    public Cursor querySumAmountCursor() {
        db = openDatabase();

        // The total sits in column 0 of the single result row; SQLite's sum gives NULL when the
        // table is empty.
        String sql = "select sum(" + CART_GOODS_AMOUNT + ") from shopping_cart_table";
        return db.rawQuery(sql, null);
    }


    /**
     * 删除购物车中商品
     *
     * @param cartGoodsInfos 要删除的商品
     * @return 删除成功返回 true 否则返回 false
     */
    public boolean deleteCartGoods(List<ShoppingCartGoodsInfo> cartGoodsInfos) {
        // A null or empty list returns false without opening the database.
        if (cartGoodsInfos == null || cartGoodsInfos.isEmpty())
            return false;

        StringBuffer deleteKey = new StringBuffer();
        List<String> deleteArgs = new ArrayList<>();
        for (ShoppingCartGoodsInfo goods : cartGoodsInfos) {
            // One placeholder per item; the trailing comma is trimmed below, so three items give
            // "?,?,?".
            deleteKey.append("?,");
            deleteArgs.add(String.valueOf(goods.getGoodsSku()));
        }
        deleteKey.deleteCharAt(deleteKey.length() - 1);
        db = openDatabase();

        String sql = "DELETE FROM shopping_cart_table WHERE " + CART_GOODS_SKU + " IN ( " + deleteKey.toString() + " ) ;";
        try {
            // Returns true even when no row matched, and false only if execSQL throws.
            db.execSQL(sql.toString(), deleteArgs.toArray());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
