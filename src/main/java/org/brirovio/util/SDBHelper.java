/*
 * Stores brand tags, cut-out picture pairs and goods in one SQLite database and reads them back as
 * bean lists. The constructor opens a writable database through SDBOpenHelper. Every method then
 * works on that one shared connection until close() is called, after which the other methods can
 * no longer use it. Brands are replaced as a whole by setBrandTagData and looked up by exact or
 * prefix name. Clips and goods are added one row at a time and cleared with the delete methods.
 * Column names come from the public constants, which each reader's bean mapping must match.
 */
package org.brirovio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SGoodInfo;
import modules.show.bean.STagInfo;

import unnamed.SDBOpenHelper;

public class SDBHelper {

	/**
	 * Passed to SDBOpenHelper as the schema version.
	 */
	private final int dbVersion = 1;// 数据库版本
	private final String dbName = "xiu_ke.db"; // 数据库
	/** 品牌标签表 */
	public final static String BRANDTAG_TABLE = "brandtag_table";
	/** 品牌标签ID 主键 */
	public final static String BRANDTAG_ID = "brandId";
	/** 品牌标签名称 */
	public final static String BRANDTAG_NAME = "brandName";
	/** 中文名称 */
	public final static String BRANDTAG_CNNAME = "cnName";
	/** 首字母 */
	public final static String BRANDTAG_FIRSTLETTER = "firstLetter";

	/** 标签表 */
	public final static String TAG_TABLE = "tag_table";
	/** 标签类型 */
	public final static String TYPE = "type";
	/** 物品X坐标 */
	public final static String XPOSITION = "xPosition";
	/** 物品Y坐标 */
	public final static String YPOSITION = "yPosition";
	/** 物品ID */
	public final static String OBJECTID = "objectId";
	/** 物品名称 */
	public final static String TAGENAME = "tagname";
	/** 方向 */
	public final static String DIRECTION = "direction";

	/** 商品表 */
	public final static String GOODS_TABLE = "goods_table";
	/** 商品ID */
	public final static String GOODSID = "goodsId";
	/** 商品名称 */
	public final static String GOOSSNAME = "goodsName";
	/** 商品标签标识 */
	public final static String FLAGTAG = "flagTag";
	/** 商品图像 */
	public final static String GOODSIMG = "goodsImg";
	/** 商品价钱 */
	public final static String GOODSPRICE = "goodsPrice";
	/** 抠图表 */
	public final static String CLIP_TABLE = "clip_table";
	/** 效果图URL */
	public final static String NEWPICURL = "newPicUrl";
	/** 原图URL */
	public final static String ORIGINALPICURL = "originalPicUrl";

	/** 原图缩略图URL */
	public final static String ORIGINALTHUMBNAILURL = "originalThumbnailUrl";
	/** 抠图缩略图URL */
	public final static String NEWTHUMBNAILURL = "newThumbnailUrl";
	/** 类型 */
	public final static String RATIOTYPE = "ratioType";

	/** 类型 */
	public final static String RATONTYPE = "ratioType";

	/**
	 * database is opened eagerly in the constructor, so creating an SDBHelper already opens the
	 * database, creating it if needed.
	 */
	private Context context;
	private SQLiteDatabase database;
	private SDBOpenHelper dbHelper;

	public SDBHelper(Context context) {
		this.context = context;
		this.dbHelper = new SDBOpenHelper(this, this.context, null, null, dbVersion);
		this.database = this.dbHelper.getWritableDatabase();

	}

	/**
	 * 保存所有品牌
	 * 
	 * @param list
	 */
	public void setBrandTagData(List<SBrandInfo> list) {
		// A null or empty list returns before the delete, so the stored brands stay as they were.
		if (list == null || list.size() <= 0) {
			return;
		}
		database.execSQL("DELETE FROM " + BRANDTAG_TABLE);
		database.beginTransaction();
		// 开头首字母为 # 的品牌移到列表末尾
		List<SBrandInfo> data2 = new ArrayList<SBrandInfo>();
		// Only the leading run of "#" entries is collected, because the loop stops at the first
		// other letter. Example: [#a, #b, A, #c] becomes [A, #c, #a, #b]. The caller's list is
		// changed in place, so it must be modifiable.
		for (SBrandInfo info : list) {
			if (info.getFirstLetter().equals("#")) {
				data2.add(info);
			} else {
				break;
			}
		}
		list.removeAll(data2);
		list.addAll(list.size(), data2);
		try {
			// Any exception skips setTransactionSuccessful, so endTransaction rolls back the
			// inserts made so far.
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				SBrandInfo brandInfo = list.get(i);
				values.put(BRANDTAG_ID, brandInfo.getBrandId());
				values.put(BRANDTAG_NAME, brandInfo.getBrandName());
				values.put(BRANDTAG_CNNAME, brandInfo.getCnName());
				values.put(BRANDTAG_FIRSTLETTER, brandInfo.getFirstLetter());
				database.insert(BRANDTAG_TABLE, null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 保存剪切图
	 * 
	 * @param info
	 */
	public void insertClip(STagInfo info) {
		// Only the two picture URLs are stored; other STagInfo fields are not kept, and
		// getAllTagData fills only these two.
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(NEWPICURL, info.getNewPicUrl());
			values.put(ORIGINALPICURL, info.getOriginalPicUrl());
			database.insert(CLIP_TABLE, null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 获取保存的剪切图
	 */
	public List<STagInfo> getAllTagData() {
		// Returns an empty list when the table is empty. If reading a row throws, the rows read
		// before it are still returned, and the cursor is closed in finally.
		List<STagInfo> results = new ArrayList<STagInfo>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + CLIP_TABLE, null);
		this.database.beginTransaction();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					STagInfo info = new STagInfo();
					info.setNewPicUrl(cursor.getString(cursor
							.getColumnIndex(NEWPICURL)));
					info.setOriginalPicUrl(cursor.getString(cursor
							.getColumnIndex(ORIGINALPICURL)));
					results.add(info);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			this.database.endTransaction();
		}
		return results;
	}

	/**
	 * 删除抠图表
	 */
	public void deleteTagTable() {
		database.execSQL("DELETE FROM " + CLIP_TABLE);
	}

	public void deleteGoodTable() {
		database.execSQL("DELETE FROM " + GOODS_TABLE);
	}

	public void insertGoods(SGoodInfo data) {
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(GOODSID, data.getGoodsId());
			values.put(GOODSIMG, data.getGoodsImg());
			values.put(GOOSSNAME, data.getGoodsName());
			values.put(GOODSPRICE, data.getGoodsPrice());
			database.insert(GOODS_TABLE, null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Matches goodsId as text. It returns the id passed in, not the count of removed rows, so a
	 * missing id goes unreported.
	 */
	public Long deleteShopping(long goodsid) {
		database.delete("goods_table", "goodsId=?", new String[] { goodsid
				+ "", });
		return goodsid;
	}

	/**
	 * Like deleteShopping, it returns its argument whether or not any row matched.
	 */
	public String deleteClipName(String newPicUrl) {
		database.delete("clip_table", "newPicUrl=?", new String[] { newPicUrl,
		});
		return newPicUrl;
	}

	public List<SGoodInfo> getAllGoodsData() {
		List<SGoodInfo> results = new ArrayList<SGoodInfo>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + GOODS_TABLE, null);
		this.database.beginTransaction();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					SGoodInfo info = new SGoodInfo();
					// goodsId is parsed with Integer.parseInt. A null or non-numeric value throws,
					// and the list then holds only the rows read before it.
					info.setGoodsId(Integer.parseInt((cursor.getString(cursor
							.getColumnIndex(GOODSID)))));
					info.setGoodsName(cursor.getString(cursor
							.getColumnIndex(GOOSSNAME)));
					info.setGoodsImg(cursor.getString(cursor
							.getColumnIndex(GOODSIMG)));
					info.setGoodsPrice(cursor.getString(cursor
							.getColumnIndex(GOODSPRICE)));
					results.add(info);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			this.database.endTransaction();
		}
		return results;
	}

	/**
	 * 获取所有品牌
	 */
	public List<SBrandInfo> getAllBrandTagData() {

		List<SBrandInfo> results = new ArrayList<SBrandInfo>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + BRANDTAG_TABLE,
				null);
		this.database.beginTransaction();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					SBrandInfo info = new SBrandInfo();
					// Brand ids are parsed with Long.parseLong; a null or non-numeric value ends
					// the loop, and the rows read so far are returned.
					info.setBrandId(Long.parseLong(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_ID))));
					info.setBrandName(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_NAME)));
					info.setCnName(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_CNNAME)));
					info.setFirstLetter(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_FIRSTLETTER)));
					results.add(info);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			this.database.endTransaction();
		}
		return results;
	}

	public SBrandInfo getBrandTagByName(String name) {
		// Matches either name column case-insensitively by upper-casing both sides. Only the first
		// matching row is returned, and null when none matches; a null name throws here.
		name = name.toUpperCase();
		SBrandInfo data = new SBrandInfo();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM brandtag_table WHERE UPPER(brandName)=? OR "
						+ "UPPER(cnName)=? ", new String[] { name, name });
		cursor.moveToFirst();
		if (cursor.getCount() == 0) {

			cursor.close();
			return null;
		}

		data.setBrandId((Long.parseLong(cursor.getString(cursor
				.getColumnIndex(BRANDTAG_ID)))));
		data.setBrandName(cursor.getString(cursor
				.getColumnIndex(BRANDTAG_NAME)));
		data.setCnName(cursor.getString(cursor.getColumnIndex(BRANDTAG_CNNAME)));
		data.setFirstLetter(cursor.getString(cursor
				.getColumnIndex(BRANDTAG_FIRSTLETTER)));
		cursor.close();
		return data;

	}

	/**
	 * 模糊查询名字
	 */
	public List<SBrandInfo> getBrandTagsByLike(String string, boolean isChinese) {
		List<SBrandInfo> result = new ArrayList<SBrandInfo>();
		// Prefix search: "ab" becomes the pattern "AB%", returning at most 10 brands. isChinese
		// picks cnName, otherwise brandName is searched. A % or _ in the input acts as a LIKE
		// wildcard.
		string = string.toUpperCase();

		Cursor cursor = null;
		if (isChinese) {
			cursor = this.database
					.rawQuery(
							"SELECT * FROM brandtag_table WHERE "
									+ "UPPER(cnName )LIKE ? LIMIT 10",
							new String[] { string + "%" });
		} else {
			cursor = this.database
					.rawQuery(
							"SELECT * FROM brandtag_table WHERE "
									+ "UPPER(brandName )LIKE ? LIMIT 10",
							new String[] { string + "%" });
		}

		this.database.beginTransaction();
		try {
			// 当cursor里面有数据的时候
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				do {

					SBrandInfo info = new SBrandInfo();
					info.setBrandId(Long.parseLong(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_ID))));
					info.setBrandName(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_NAME)));
					info.setCnName(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_CNNAME)));
					info.setFirstLetter(cursor.getString(cursor
							.getColumnIndex(BRANDTAG_FIRSTLETTER)));
					result.add(info);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.database.endTransaction();
			cursor.close();
		}
		return result;
	}

	// 关闭数据库
	public void close() {
		// After close the helper cannot be reused; a new SDBHelper opens the database again.
		if (database != null)
			database.close();
	}

}
