/*
 * Keeps a history of scanned goods in the module's SQLite table, one row per goods serial number.
 * saveHistory stamps the goods with today's day and an ordering time, then replaces any earlier
 * row with the same serial. delete removes a row by serial, and queryAll rebuilds the goods from
 * their stored JSON, latest scan first. Each call opens its own DBHelper and closes it before
 * returning, so no database handle is shared between calls.
 */
package com.valvovan.app.moduleothers.other.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.GoodsListInfo;
import com.valvovan.app.moduleothers.other.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The scanned goods, newest first: a goods scanned again moves to the front with today's day.
 */
public class XiuScanSaveHistoryImpl {
    private final Context context;

    public XiuScanSaveHistoryImpl(Context context) {
        // The application context is kept, so the helper built on each call holds no activity.
        this.context = context.getApplicationContext();
    }

    public void saveHistory(GoodsInfo goodsInfo) {
        // Without a serial there is no primary key to replace on, so nothing is stored.
        if (goodsInfo == null || goodsInfo.getGoodsSn() == null) {
            return;
        }
        goodsInfo.setCreateDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        ContentValues values = new ContentValues();
        values.put("goodsSn", goodsInfo.getGoodsSn());
        values.put("goodsId", goodsInfo.getGoodsId());
        values.put("json", JSON.toJSONString(goodsInfo));
        values.put("createDay", goodsInfo.getCreateDay());
        DBHelper helper = new DBHelper(context);
        // Later than every kept scan, even within the same millisecond.
        Cursor last = helper.getReadableDatabase().rawQuery("SELECT MAX(scanTime) FROM " + DBHelper.SCAN_HISTORY_TABLE, null);
        long latest = last.moveToFirst() ? last.getLong(0) : 0;
        last.close();
        // If the newest kept row has scanTime 1000 and the clock still reads 1000, the new row
        // gets 1001, so sorting by scanTime DESC lists it first.
        values.put("scanTime", Math.max(System.currentTimeMillis(), latest + 1));
        // CONFLICT_REPLACE drops the row with the same goodsSn and inserts this one, so a rescan
        // leaves one row with the new json, day and time.
        helper.getWritableDatabase().insertWithOnConflict(DBHelper.SCAN_HISTORY_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
    }

    public void delete(GoodsInfo goodsInfo) {
        DBHelper helper = new DBHelper(context);
        // String.valueOf keeps the argument array free of null; a null serial becomes the text
        // "null" and matches only a row with that literal serial.
        helper.getWritableDatabase().delete(DBHelper.SCAN_HISTORY_TABLE, "goodsSn = ?", new String[]{String.valueOf(goodsInfo.getGoodsSn())});
        helper.close();
    }

    public GoodsListInfo queryAll() {
        List<GoodsInfo> list = new ArrayList<>();
        DBHelper helper = new DBHelper(context);
        // Only the json column is read; the day comes back inside the JSON because saveHistory set
        // it on the object before serialising.
        Cursor c = helper.getReadableDatabase().query(DBHelper.SCAN_HISTORY_TABLE, new String[]{"json"}, null, null, null, null, "scanTime DESC");
        while (c.moveToNext()) {
            list.add(JSON.parseObject(c.getString(0), GoodsInfo.class));
        }
        c.close();
        helper.close();
        // The list is wrapped even when empty, so callers get an object with an empty list.
        GoodsListInfo info = new GoodsListInfo();
        info.setGoodsList(list);
        return info;
    }
}
