package com.valvovan.app.moduleothers.other.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "others" module's database: the scan history (one row per goods, newest scan wins).
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String SCAN_HISTORY_TABLE = "scan_history_table";

    public DBHelper(Context context) {
        super(context, "xiu_others.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SCAN_HISTORY_TABLE
                + " (goodsSn TEXT PRIMARY KEY, goodsId TEXT, json TEXT, createDay TEXT, scanTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Empties the table; mode is kept for the callers and not used. */
    public void deleteTable(String table, int mode) {
        getWritableDatabase().delete(table, null, null);
    }
}
