/*
 * Stores a shopping app's local data in one SQLite database: sales, orders, search history,
 * promotion topics, the shopping cart and goods browsing history. Each method that reads or writes
 * first gets the writable database from the inner SQLiteOpenHelper and keeps it in the shared db
 * field, which close() later acts on. Writes either build SQL text from the column-name constants
 * and values escaped by quote, or use ContentValues with selection arguments. Writes with several
 * steps run in one transaction, which commits only if setTransactionSuccessful runs before
 * endTransaction. Methods that return a Cursor leave it open for the caller to close.
 */
package org.valvovan.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import it.sauronsoftware.base64.Base64;

import java.util.List;

import org.valvovan.info.GoodsInfo;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.SalesInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;

/**
 * 数据库操作帮助类
 * 
 */
@SuppressWarnings("unused")
public class DBHelper {
	// 数据库名
	private final String DB_NAME = "xiu_mall.db";
	// 数据库版本
	private final int DB_VERSION_NUMBER = 6;
	// 优惠券表
	public static final String SALES_TABLE_NAME = "sales_table";
	/**
	 * Column names are plain strings shared by the SQL built here and the CREATE TABLE text in
	 * onCreate, so a renamed value must match in both places.
	 */
	private final String SALES_ID = "activity_id";
	private final String SALES_NAME = "name";
	private final String SALES_MOBILE_PIC = "mobile_pic";
	private final String SALES_START_TIME = "start_time";
	private final String SALES_END_TIME = "end_time";
	/**
	 * Holds the type argument of saveSales; query and delete filter the sales table by this
	 * column.
	 */
	private final String SALES_TYPE = "type";
	// 订单表
	public static final String ORDER_TABLE_NAME = "order_table";
	private final String ORDER_IMG_URL = "imgUrl";
	private final String ORDER_LP_STATUS = "lpStatus";
	private final String ORDER_ID = "orderId";
	private final String ORDER_NO = "orderNo";
	private final String ORDER_PAY_TYPE = "payType";
	private final String ORDER_PRICE = "price";
	private final String ORDER_STATUS = "status";
	private final String ORDER_WHEN = "create_when";
	// 搜索记录表
	public static final String SEARCH_TABLE_NAME = "search_table";
	private final String SEARCH_MACTH_VALUE = "matchValue";
	private final String SEARCH_DISPLAY = "display";
	private final String SEARCH_O_CLASS_ID = "oclassId";
	private final String SEARCH_O_CLASS_NAME = "oclassName";
	/**
	 * Holds the hint type, which decides in saveSearchNotes which columns identify an earlier copy
	 * of the same search.
	 */
	private final String SEARCH_TYPE = "type";
	private final String SEARCH_BRAND_ID = "brandId";
	private final String SEARCH_BRAND_NAME = "brandName";
	private final String SEARCH_IMG = "img";
	private final String SEARCH_TOPIC_TYPE = "topicContentType";

	// APP促销专题
	public static final String TOPIC_TABLE_NAME = "topic_table";
	private final String TOPIC_ACTIVITY_ID = "activityId";
	private final String TOPIC_CONTENT_TYPE = "contentType";
	private final String TOPIC_MOBILE_IMG = "mobileImg";
	private final String TOPIC_ACTIVITY_NAME = "activityName";
	private final String TOPIC_ACTIVITY_URL = "activityUrl";
	// 购物车
	public static final String SHOPPING_CART_TABLE_NAME = "shopping_cart_table";
	private final String CART_GOODS_SN = "cartGoodsSn";
	private final String CART_GOODS_NAME = "cartGoodsName";
	private final String CART_GOODS_IMG = "cartGoodsImg";
	private final String CART_GOODS_ACTIVE = "cartGoodsActive";
	private final String CART_GOODS_COLOR = "cartGoodsColor";
	private final String CART_GOODS_SIZE = "cartGoodsSize";
	private final String CART_GOODS_PRICE = "cartGoodsPrice";
	/**
	 * Integer count per cart row. saveGoodsToCart raises it by one up to 10, and
	 * queryShoppingCartSum sums it using the literal cartGoodsAmount, which must stay equal to
	 * this value.
	 */
	private final String CART_GOODS_AMOUNT = "cartGoodsAmount";
	private final String CART_GOODS_SKU = "cartGoodsSku";
	/**
	 * Holds getIsChoose written as quoted text, so readers get a string back, not an integer.
	 */
	private final String CART_GOODS_CHECKED = "cartChecked";
	private final String CART_GOODS_INVENTORY = "cartGoodsInventory";
	private final String CART_GOODS_SOURCE = "cartGoodsSource";
	// 商品浏览记录
	public static final String GOODS_BROWSE_TABLE_NAME = "goods_browse_table";
	private final String BROWSE_GOODS_SN = "browseGoodsSn";
	private final String BROWSE_GOODS_NAME = "browseGoodsName";
	private final String BROWSE_GOODS_IMG = "browseGoodsImg";
	private final String BROWSE_GOODS_PRICE = "browseGoodsPrice";
	private final String BROWSE_GOODS_TIME = "browseGoodsTime";
	private final String BROWSE_GOODS_STOCK = "browseGoodsStock";

	/**
	 * Read by DatabaseHelper's constructor through DBHelper.this, so it must be assigned before
	 * openHelper is built.
	 */
	Context context;
	private DatabaseHelper openHelper;
	/**
	 * Replaced by every data method with the helper's writable database; it stays null until one
	 * of them has run.
	 */
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		this.context = context;
		// Must come after the context assignment. The name, factory and version given here are
		// ignored, because DatabaseHelper always passes DB_NAME and DB_VERSION_NUMBER to
		// SQLiteOpenHelper.
		openHelper = new DatabaseHelper(context, null, null,
				DB_VERSION_NUMBER);
	}

	/**
	 * 转为带引号并已转义的SQL字符串常量，null写作'null'
	 */
	private static String quote(Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so
		// O'Neil becomes 'O''Neil' and can be placed directly into SQL text.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 加载优惠券清单
	 * 
	 * @param salesList
	 *            优惠券列表
	 * @param type
	 *            类型
	 */
	public void saveSales(List<SalesInfo> salesList, int type) {
		// A null or empty list returns at once without opening the database or touching db.
		if (salesList != null && salesList.size() > 0) {
			StringBuffer sql = new StringBuffer();
			sql.append("insert into ");
			sql.append(SALES_TABLE_NAME);
			sql.append("(");
			sql.append(SALES_ID);
			sql.append(",");
			sql.append(SALES_NAME);
			sql.append(",");
			sql.append(SALES_MOBILE_PIC);
			sql.append(",");
			sql.append(SALES_START_TIME);
			sql.append(",");
			sql.append(SALES_END_TIME);
			sql.append(",");
			sql.append(SALES_TYPE);
			sql.append(") ");
			db = openHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				SalesInfo sales;
				for (int i = 0; i < salesList.size(); i++) {
					sales = salesList.get(i);
					// Each item adds one SELECT of literal values followed by union. Two items
					// give insert into sales_table(...) select 'a',...,1 union select 'b',...,1
					// union, and one statement then inserts every row.
					sql.append("select ");
					sql.append(quote(sales.getActivity_id()));
					sql.append(",");
					sql.append(quote(sales.getName()));
					sql.append(",");
					sql.append(quote(sales.getMobile_pic()));
					sql.append(",");
					sql.append(quote(sales.getStart_time()));
					sql.append(",");
					sql.append(quote(sales.getEnd_time()));
					sql.append(",");
					// The type is appended bare, as an integer literal, and every row in this
					// batch gets the same value.
					sql.append(type);
					// UNION, not UNION ALL, merges identical SELECT rows, so two items whose
					// fields are all equal are stored as one row.
					sql.append(" union ");
				}
				// The list is non-empty here, so a trailing union always exists; cutting at its
				// last index leaves the statement ending after the final SELECT.
				String str = sql.substring(0, sql.lastIndexOf("union"));
				db.execSQL(str);
				// Reached only if execSQL did not throw. On an exception the trace is printed,
				// endTransaction rolls back, and none of the batch is stored.
				db.setTransactionSuccessful();
				XiuLog.w("执行插入数据库" + salesList.size() + "条数据");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 加载订单清单
	 * 
	 * @param orderList
	 *            订单列表
	 */
	public void saveOrder(List<OrderInfo> orderList) {
	}

	/**
	 * 加载搜索记录
	 * 
	 * @param hintInfo
	 *            搜索记录
	 */
	public void saveSearchNotes(SearchHintInfo hintInfo) {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ");
		sql.append(SEARCH_TABLE_NAME);
		sql.append("(");
		sql.append(SEARCH_MACTH_VALUE);
		sql.append(",");
		sql.append(SEARCH_DISPLAY);
		sql.append(",");
		sql.append(SEARCH_O_CLASS_ID);
		sql.append(",");
		sql.append(SEARCH_O_CLASS_NAME);
		sql.append(",");
		sql.append(SEARCH_TYPE);
		sql.append(",");
		sql.append(SEARCH_BRAND_NAME);
		sql.append(",");
		sql.append(SEARCH_BRAND_ID);
		sql.append(",");
		sql.append(SEARCH_IMG);
		sql.append(",");
		sql.append(SEARCH_TOPIC_TYPE);
		sql.append(") ");
		db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Cursor c = null;
			// Finds earlier rows that count as the same search. Type 1 matches display and class
			// id, type 2 matches display and brand id, type 3 matches class id alone, and any
			// other type matches display alone.
			if (hintInfo.getType() == 1) {
				c = db.rawQuery("select * from " + SEARCH_TABLE_NAME
						+ " where " + SEARCH_DISPLAY + " = "
						+ quote(hintInfo.getDisplay()) + " and "
						+ SEARCH_O_CLASS_ID + " = "
						+ quote(hintInfo.getOclassId()), null);
			} else if (hintInfo.getType() == 2) {
				c = db.rawQuery("select * from " + SEARCH_TABLE_NAME
						+ " where " + SEARCH_DISPLAY + " = "
						+ quote(hintInfo.getDisplay()) + " and "
						+ SEARCH_BRAND_ID + " = " + hintInfo.getBrandId(),
						null);
			} else if (hintInfo.getType() == 3) {
				c = db.rawQuery("select * from " + SEARCH_TABLE_NAME
						+ " where " + SEARCH_O_CLASS_ID + " = "
						+ quote(hintInfo.getOclassId()), null);
			} else {
				c = db.rawQuery("select * from " + SEARCH_TABLE_NAME
						+ " where " + SEARCH_DISPLAY + " = "
						+ quote(hintInfo.getDisplay()), null);
			}
			// With no match, the hint is inserted. With a match, the same condition deletes the
			// old rows before inserting, so the search is stored once with a new autoincrement id.
			if (c.getCount() == 0) {
				c.close();
				sql.append("values (");
				sql.append(quote(hintInfo.getMatchValue()));
				sql.append(",");
				sql.append(quote(hintInfo.getDisplay()));
				sql.append(",");
				sql.append(quote(hintInfo.getOclassId()));
				sql.append(",");
				sql.append(quote(hintInfo.getOclassName()));
				sql.append(",");
				// Type, brand id and topic content type go in unquoted as numbers, matching their
				// integer columns.
				sql.append(hintInfo.getType());
				sql.append(",");
				sql.append(quote(hintInfo.getBrandName()));
				sql.append(",");
				sql.append(hintInfo.getBrandId());
				sql.append(",");
				sql.append(quote(hintInfo.getTopicImg()));
				sql.append(",");
				sql.append(hintInfo.getTopicContentType());
				sql.append(")");
				XiuLog.v("插入搜索记录：" + sql.toString());
				db.execSQL(sql.toString());
			} else {
				// Deleting and reinserting gives the entry the highest id, so querySearchNotes,
				// which orders by id descending, lists the repeated search as the newest.
				if (hintInfo.getType() == 1) {

					db.delete(SEARCH_TABLE_NAME,
							SEARCH_DISPLAY + " = "
									+ quote(hintInfo.getDisplay()) + " and "
									+ SEARCH_O_CLASS_ID + " = "
									+ quote(hintInfo.getOclassId()), null);
				} else if (hintInfo.getType() == 2) {
					db.delete(SEARCH_TABLE_NAME, SEARCH_DISPLAY + " = "
							+ quote(hintInfo.getDisplay()) + " and "
							+ SEARCH_BRAND_ID + " = " + hintInfo.getBrandId(),
							null);
				} else if (hintInfo.getType() == 3) {
					db.delete(SEARCH_TABLE_NAME, SEARCH_O_CLASS_ID + " = "
							+ quote(hintInfo.getOclassId()), null);
				} else {
					db.delete(SEARCH_TABLE_NAME,
							SEARCH_DISPLAY + " = "
									+ quote(hintInfo.getDisplay()), null);

				}
				sql.append("values (");
				sql.append(quote(hintInfo.getMatchValue()));
				sql.append(",");
				sql.append(quote(hintInfo.getDisplay()));
				sql.append(",");
				sql.append(quote(hintInfo.getOclassId()));
				sql.append(",");
				sql.append(quote(hintInfo.getOclassName()));
				sql.append(",");
				sql.append(hintInfo.getType());
				sql.append(",");
				sql.append(quote(hintInfo.getBrandName()));
				sql.append(",");
				sql.append(hintInfo.getBrandId());
				sql.append(",");
				sql.append(quote(hintInfo.getTopicImg()));
				sql.append(",");
				sql.append(hintInfo.getTopicContentType());
				sql.append(")");
				XiuLog.v("插入搜索记录：" + sql.toString());
				db.execSQL(sql.toString());
				c.close();
			}
			// Commits the delete and insert together; if either throws, both are rolled back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 添加商品到购物车
	 * 
	 * @param shoppingCart
	 *            购物车商品
	 * @return 新增或数量加一成功返回true，数量已达10件或出错返回false
	 */
	public boolean saveGoodsToCart(ShoppingCartGoodsInfo shoppingCart) {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ");
		sql.append(SHOPPING_CART_TABLE_NAME);
		sql.append("(");
		sql.append(CART_GOODS_SN);
		sql.append(",");
		sql.append(CART_GOODS_NAME);
		sql.append(",");
		sql.append(CART_GOODS_IMG);
		sql.append(",");
		sql.append(CART_GOODS_ACTIVE);
		sql.append(",");
		sql.append(CART_GOODS_COLOR);
		sql.append(",");
		sql.append(CART_GOODS_SIZE);
		sql.append(",");
		sql.append(CART_GOODS_PRICE);
		sql.append(",");
		sql.append(CART_GOODS_AMOUNT);
		sql.append(",");
		sql.append(CART_GOODS_SKU);
		sql.append(",");
		sql.append(CART_GOODS_CHECKED);
		sql.append(",");
		sql.append(CART_GOODS_INVENTORY);
		sql.append(",");
		sql.append(CART_GOODS_SOURCE);
		sql.append(") ");
		db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Cart rows are identified by SKU alone, so the same goods in another color or size is
			// a separate row.
			Cursor c = db.rawQuery("select * from " + SHOPPING_CART_TABLE_NAME
					+ " where " + CART_GOODS_SKU + " = "
					+ quote(shoppingCart.getSkuCode()), null);
			if (c.getCount() == 0) {
				c.close();
				sql.append("values (");

				sql.append(quote(shoppingCart.getGoodsSn()));
				sql.append(",");
				// The goods name is stored Base64-encoded, so code reading the cart must decode
				// it.
				sql.append(quote(Base64.encode(shoppingCart.getGoodsName())));
				sql.append(",");
				sql.append(quote(shoppingCart.getGoodsImgUrl()));
				sql.append(",");
				sql.append(quote(shoppingCart.getActive()));
				sql.append(",");
				sql.append(quote(shoppingCart.getColor()));
				sql.append(",");
				sql.append(quote(shoppingCart.getSize()));
				sql.append(",");
				sql.append(quote(shoppingCart.getPurchasePrice()));
				sql.append(",");
				sql.append(shoppingCart.getGoodsAmount());
				sql.append(",");
				sql.append(quote(shoppingCart.getSkuCode()));
				sql.append(",");
				sql.append(quote(shoppingCart.getIsChoose()));
				sql.append(",");
				sql.append(shoppingCart.getInventory());
				sql.append(",");
				sql.append(quote(shoppingCart.getGoodsSource()));
				sql.append(")");
				XiuLog.v("插入购物车记录：" + sql.toString());
				db.execSQL(sql.toString());
			} else {
				// Only the first matching row's amount is checked and read, while the update below
				// sets every row that has this SKU.
				c.moveToFirst();
				// 同一商品在购物车中最多10件
				if (c.getInt(c.getColumnIndex(CART_GOODS_AMOUNT)) < 10) {
					// The new amount is the stored one plus one. For example, 3 becomes 4, and a
					// row already at 10 leads to the false branch instead.
					String upDateSql = "update "
							+ SHOPPING_CART_TABLE_NAME
							+ " set "
							+ CART_GOODS_AMOUNT
							+ " = "
							+ (c.getInt(c.getColumnIndex(CART_GOODS_AMOUNT)) + 1)
							+ " where " + CART_GOODS_SKU + " = "
							+ quote(shoppingCart.getSkuCode());
					XiuLog.v("插入购物车记录：" + upDateSql);
					db.execSQL(upDateSql);
				} else {
					c.close();
					// Commits even though nothing was written, so the finally block ends the
					// transaction normally before the method returns false.
					db.setTransactionSuccessful();
					return false;
				}
				c.close();
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Reached only after an exception was caught and the transaction rolled back.
		return false;
	}

	/**
	 * 商品浏览历史记录
	 * 
	 * @param goodsInfo
	 *            浏览的商品
	 * @return 保存成功返回true
	 */
	public boolean saveGoodsBrowse(GoodsInfo goodsInfo) {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ");
		sql.append(GOODS_BROWSE_TABLE_NAME);
		sql.append("(");
		sql.append(BROWSE_GOODS_SN);
		sql.append(",");
		sql.append(BROWSE_GOODS_NAME);
		sql.append(",");
		sql.append(BROWSE_GOODS_IMG);
		sql.append(",");
		sql.append(BROWSE_GOODS_PRICE);

		sql.append(",");
		sql.append(BROWSE_GOODS_TIME);
		sql.append(",");
		sql.append(BROWSE_GOODS_STOCK);
		sql.append(") ");
		db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Cursor c = db
					.rawQuery("select * from " + GOODS_BROWSE_TABLE_NAME
							+ " where " + BROWSE_GOODS_SN + " = "
							+ quote(goodsInfo.getGoodsSn()), null);
			// Removes any earlier row for this goods number so each goods appears once, and the
			// fresh insert gets the highest id that queryBrowseGoods sorts first.
			if (c.getCount() > 0) {
				db.delete(GOODS_BROWSE_TABLE_NAME, BROWSE_GOODS_SN + "=?",
						new String[] { goodsInfo.getGoodsSn() });
			}
			c.close();
			sql.append("values (");
			sql.append(quote(goodsInfo.getGoodsSn()));
			sql.append(",");

			// The name is Base64-encoded like the cart name, so readers of this table must decode
			// it.
			sql.append(quote(Base64.encode(goodsInfo.getGoodsName())));
			sql.append(",");
			sql.append(quote(goodsInfo.getGoodsImgUrl()));
			sql.append(",");
			sql.append(quote(goodsInfo.getZsPrice()));
			sql.append(",");
			sql.append(quote(goodsInfo.getTime()));
			sql.append(",");
			// The on-sale state is appended bare into the integer stock column.
			sql.append(goodsInfo.getStateOnsale());
			sql.append(")");
			XiuLog.v("插入购物车记录：" + sql.toString());
			db.execSQL(sql.toString());
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return false;
	}

	/**
	 * 商品列表，只能修改购物车中商品数量，不能增加商品
	 * 
	 * @param shoppingCart
	 *            购物车商品
	 * @return 更新的行数
	 */
	public int updateCartGoodsAmount(ShoppingCartGoodsInfo shoppingCart) {
		// Runs outside a transaction and never inserts. The return value is the number of rows
		// whose goods number and SKU both match, and 0 means the goods is not in the cart.
		db = openHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CART_GOODS_AMOUNT, shoppingCart.getGoodsAmount());
		return db.update(SHOPPING_CART_TABLE_NAME, values, CART_GOODS_SN
				+ " = ? and " + CART_GOODS_SKU + " = ?",
				new String[] { shoppingCart.getGoodsSn(),
						shoppingCart.getSkuCode() });
	}

	/**
	 * 修改商品选中状态
	 * 
	 * @param shoppingCart
	 *            购物车商品
	 * @return 更新的行数
	 */
	public int updateCartGoodsChoose(ShoppingCartGoodsInfo shoppingCart) {
		// Matches rows the same way as updateCartGoodsAmount, but writes the choose flag, which is
		// stored as text.
		db = openHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CART_GOODS_CHECKED, shoppingCart.getIsChoose());
		return db.update(SHOPPING_CART_TABLE_NAME, values, CART_GOODS_SN
				+ " = ? and " + CART_GOODS_SKU + " = ?",
				new String[] { shoppingCart.getGoodsSn(),
						shoppingCart.getSkuCode() });
	}

	/**
	 * 获取购物车某件商品当前购买数量
	 * 
	 * @param skuCode
	 *            商品SKU
	 * @return 购买数量，无此商品时为0
	 */
	public int getCartGoodsAmount(String skuCode) {
		int amount = 0;
		db = openHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from " + SHOPPING_CART_TABLE_NAME
				+ " where " + CART_GOODS_SKU + " = " + quote(skuCode), null);
		// An amount is read only when exactly one row has the SKU; no row, or several rows, leave
		// the result at 0.
		if (c.getCount() == 1) {
			c.moveToFirst();
			amount = c.getInt(c.getColumnIndex(CART_GOODS_AMOUNT));
		}
		c.close();
		return amount;
	}

	/**
	 * 查询最近10条搜索记录
	 * 
	 */
	public Cursor querySearchNotes() {
		// Newest first by autoincrement id, because saveSearchNotes reinserts a repeated search to
		// give it a new id.
		db = openHelper.getWritableDatabase();
		return db.rawQuery("select * from " + SEARCH_TABLE_NAME
				+ " order by id desc limit 10", null);
	}

	/**
	 * 查询最近50条商品浏览记录
	 */
	public Cursor queryBrowseGoods() {
		db = openHelper.getWritableDatabase();
		// Newest first, because saveGoodsBrowse replaces an existing goods row with a newly
		// inserted one.
		return db.rawQuery("select * from " + GOODS_BROWSE_TABLE_NAME
				+ " order by id desc limit 50", null);
	}

	/**
	 * 查询最近50条购物清单
	 */
	public Cursor queryShoppingCartList() {
		db = openHelper.getWritableDatabase();
		// The cart rows with the highest ids come first; rows whose amount was only updated keep
		// their original id and position.
		return db.rawQuery("select * from " + SHOPPING_CART_TABLE_NAME
				+ " order by id desc limit 50", null);
	}

	/**
	 * 加载APP促销专题列表
	 * 
	 */
	public void saveTopics(List<SearchHintInfo> topicList) {
		if (topicList != null && topicList.size() > 0) {
			StringBuffer sql = new StringBuffer();
			sql.append("insert into ");
			sql.append(TOPIC_TABLE_NAME);
			sql.append("(");
			sql.append(TOPIC_ACTIVITY_ID);
			sql.append(",");
			sql.append(TOPIC_CONTENT_TYPE);
			sql.append(",");
			sql.append(TOPIC_ACTIVITY_NAME);
			sql.append(",");
			sql.append(TOPIC_MOBILE_IMG);
			sql.append(",");
			sql.append(TOPIC_ACTIVITY_URL);
			sql.append(") ");

			// Start time for the elapsed-time log written after the commit.
			long startMillis = System.currentTimeMillis();
			db = openHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				SearchHintInfo topic;
				for (int i = 0; i < topicList.size(); i++) {
					topic = topicList.get(i);
					// A fresh ContentValues for each row keeps values from an earlier topic out of
					// the next insert.
					ContentValues values = new ContentValues();
					values.put(TOPIC_ACTIVITY_ID, topic.getTopicId());
					values.put(TOPIC_CONTENT_TYPE,
							topic.getTopicContentType());
					values.put(TOPIC_ACTIVITY_NAME, topic.getTopicName());
					values.put(TOPIC_MOBILE_IMG, topic.getTopicImg());
					values.put(TOPIC_ACTIVITY_URL, topic.getTopicUrl());
					// SQLiteDatabase.insert reports a failure by returning -1 rather than
					// throwing, so a failed row does not roll back the rest of the batch.
					db.insert(TOPIC_TABLE_NAME, null, values);
				}
				db.setTransactionSuccessful();
				XiuLog.w("执行插入数据库耗时："
						+ String.valueOf(System.currentTimeMillis()
								- startMillis) + "毫秒");
				XiuLog.w("执行插入数据库" + topicList.size() + "条数据");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 按关键字查询促销专题，最多3条
	 * 
	 * @param topicName
	 *            关键字
	 * @return 查询结果
	 */
	public Cursor queryTopics(String topicName) {
		db = openHelper.getWritableDatabase();
		// The keyword is wrapped in %, so shoe becomes %shoe% and matches any name containing it.
		// Only the first 3 rows SQLite returns are kept.
		return db.rawQuery("select * from " + TOPIC_TABLE_NAME
				+ " where activityName like ? limit 3",
				new String[] { "%" + topicName + "%" });
	}

	/**
	 * 删除表数据
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            优惠券类型，为4时删除优惠券表全部数据
	 */
	public void delete(String tableName, int type) {
		db = openHelper.getWritableDatabase();
		// For example, delete(SALES_TABLE_NAME, 2) removes only type-2 rows. Type 4, or any other
		// table name, clears the whole table.
		if (SALES_TABLE_NAME.equals(tableName) && type != 4) {
			db.delete(tableName, SALES_TYPE + "=?",
					new String[] { type + "" });
		} else {
			db.delete(tableName, null, null);
		}
	}

	/**
	 * 删除购物车中某个商品
	 * 
	 * @param shoppingCart
	 *            购物车商品
	 */
	public void delete(ShoppingCartGoodsInfo shoppingCart) {
		db = openHelper.getWritableDatabase();
		// Appending the empty string turns a null SKU into the text null, so the delete still runs
		// with a non-null argument.
		db.delete(SHOPPING_CART_TABLE_NAME, CART_GOODS_SKU + "=?",
				new String[] { shoppingCart.getSkuCode() + "" });
	}

	/**
	 * 查询表数据
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            优惠券类型，仅对优惠券表生效
	 */
	public Cursor query(String tableName, int type) {
		// Any table name is accepted. Only the sales table is filtered by type; for every other
		// table the type argument is ignored and all rows are returned.
		String queryString = "select * from " + tableName;
		if (SALES_TABLE_NAME.equals(tableName)) {
			queryString += " where type=" + type;
		}
		db = openHelper.getWritableDatabase();
		return db.rawQuery(queryString, null);
	}

	/**
	 * 查询购物车商品总数
	 * 
	 * @return 购物车商品数量之和
	 */
	public Cursor queryShoppingCartSum() {
		db = openHelper.getWritableDatabase();
		// The result is a single row with one column. SQL sum over no rows yields NULL, so an
		// empty cart reads as null, or as 0 through getInt.
		return db.rawQuery("select sum(cartGoodsAmount) from "
				+ SHOPPING_CART_TABLE_NAME, null);
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Only the handle last stored in db is closed. A later data method reopens the database
		// through getWritableDatabase.
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 数据库助手类
	 * 
	 */
	class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * The parameters are not used; the superclass always gets the outer context, DB_NAME and
		 * DB_VERSION_NUMBER.
		 */
		public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
			super(DBHelper.this.context, DB_NAME, null, DB_VERSION_NUMBER);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The sales and order tables have no id column. The other four tables have an
			// autoincrement id, which the query methods use to order rows by recency.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + SALES_TABLE_NAME + " ( " + SALES_ID + " varchar, " + SALES_NAME + " varchar, " + SALES_MOBILE_PIC
					+ " varchar," + SALES_START_TIME + " varchar," + SALES_END_TIME + " varchar,"
					+ SALES_TYPE + " integer)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + ORDER_TABLE_NAME + " ( " + ORDER_IMG_URL + " varchar, "+ ORDER_LP_STATUS + " varchar, " + ORDER_ID
					+ " varchar," + ORDER_NO + " varchar," + ORDER_PAY_TYPE + " varchar,"
					+ ORDER_PRICE + " varchar," + ORDER_STATUS + " varchar,"+ ORDER_WHEN + " varchar)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_TABLE_NAME + " ( " + "id integer primary key autoincrement"
					+ "," + SEARCH_MACTH_VALUE + " varchar, " + SEARCH_DISPLAY + " varchar, "
					+ SEARCH_O_CLASS_ID + " varchar," + SEARCH_O_CLASS_NAME + " varchar,"
					+ SEARCH_TYPE + " integer," + SEARCH_BRAND_NAME + " varchar," + SEARCH_BRAND_ID + " integer,"
					+ SEARCH_IMG + " varchar," + SEARCH_TOPIC_TYPE + " integer)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + SHOPPING_CART_TABLE_NAME + " ( " + "id integer primary key autoincrement" + ","
					+ CART_GOODS_SN + " varchar," + CART_GOODS_NAME + " varchar, "
					+ CART_GOODS_IMG + " varchar, " + CART_GOODS_ACTIVE + " varchar," + CART_GOODS_COLOR + " varchar,"
					+ CART_GOODS_SIZE + " varchar," + CART_GOODS_PRICE + " varchar,"
					+ CART_GOODS_AMOUNT + " integer," + CART_GOODS_SKU + " varchar,"
					+ CART_GOODS_CHECKED + " varchar," + CART_GOODS_INVENTORY + " integer,"
					+ CART_GOODS_SOURCE + " varchar)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TOPIC_TABLE_NAME + " ( id integer primary key autoincrement," + TOPIC_ACTIVITY_ID + " integer,"
					+ TOPIC_CONTENT_TYPE + " integer, " + TOPIC_MOBILE_IMG + " varchar, "
					+ TOPIC_ACTIVITY_NAME + " varchar," + TOPIC_ACTIVITY_URL + " varchar)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + GOODS_BROWSE_TABLE_NAME + " ( " + "id integer primary key autoincrement"
					+ "," + BROWSE_GOODS_SN + " integer," + BROWSE_GOODS_NAME + " varchar, "
					+ BROWSE_GOODS_IMG + " varchar, " + BROWSE_GOODS_PRICE + " varchar, " + BROWSE_GOODS_TIME + " varchar, "
					+ BROWSE_GOODS_STOCK + " integer)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every version change drops all six tables and rebuilds them through onCreate,
			// whatever the old and new numbers, so the cart, history and cached data are cleared.
			db.execSQL("drop table if exists " + SALES_TABLE_NAME + "");
			db.execSQL("drop table if exists " + ORDER_TABLE_NAME + "");
			db.execSQL("drop table if exists " + SEARCH_TABLE_NAME + "");
			db.execSQL("drop table if exists " + SHOPPING_CART_TABLE_NAME + "");
			db.execSQL("drop table if exists " + TOPIC_TABLE_NAME + "");
			db.execSQL("drop table if exists " + GOODS_BROWSE_TABLE_NAME + "");
			onCreate(db);
		}
	}

}
