/*
 * Keeps two recent-search tables, search_table and search_order_table, with the same columns and
 * the same insert and read logic. Each insert runs in a transaction that removes any row with the
 * same display text before adding the new one, so a repeated search moves to the newest id instead
 * of being stored twice. The read methods return the ten newest rows by id, and callers own the
 * returned Cursor. Tables are created in onCreateTables and dropped in onUpgradeTables.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvovan.app.basexiu.db.BaseDBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

public class DBHelper extends BaseDBHelper {
    /**
     * Column names shared by both tables and used to build the insert column list.
     */
    private final String SEARCH_MACTH_VALUE = "matchValue";
    private final String SEARCH_DISPLAY = "display";
    private final String SEARCH_TYPE = "type";
    private final String SEARCH_ACCESSESADDRESS = "accessesAddress";

    public DBHelper(Context context) {
        super(context);
    }

    public void insertSearchHint(SearchWordLabelListInfo.SearchHintInfo searchHintInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("insert into search_table(");
        sb.append(SEARCH_MACTH_VALUE);
        sb.append(",");
        sb.append(SEARCH_DISPLAY);
        sb.append(",");
        sb.append(SEARCH_TYPE);
        sb.append(",");
        sb.append(SEARCH_ACCESSESADDRESS);
        sb.append(") ");

        db = getDatabase();
        db.beginTransaction();
        try {
            // Rows are matched on display alone; matchValue, type and accessesAddress play no part
            // in finding duplicates.
            Cursor cursor = db.rawQuery("select * from search_table where " + SEARCH_DISPLAY + " = ?", new String[]{String.valueOf(searchHintInfo.getDisplay())});
            if (cursor.getCount() == 0) {
                cursor.close();
                sb
                        .append("values (?,?,?,?)");
                // Values are bound as parameters; the fields wrapped in String.valueOf turn a null
                // into the text "null", while type is bound as is.
                db.execSQL(sb.toString(), new Object[]{String.valueOf(searchHintInfo.getMatchValue()), String.valueOf(searchHintInfo.getDisplay()), searchHintInfo.getType(), String.valueOf(searchHintInfo.getAccessesAddress())});
            } else {
                // Deleting then inserting gives the entry a fresh autoincrement id, which puts it
                // first in the id-descending order of getSearchHistory.
                db.delete("search_table", "display = ?", new String[]{String.valueOf(searchHintInfo.getDisplay())});
                sb
                        .append("values (?,?,?,?)");
                db.execSQL(sb.toString(), new Object[]{String.valueOf(searchHintInfo.getMatchValue()), String.valueOf(searchHintInfo.getDisplay()), searchHintInfo.getType(), String.valueOf(searchHintInfo.getAccessesAddress())});
                cursor.close();
            }


            // Without this mark endTransaction rolls back; any exception skips it, so the delete
            // and insert are undone together and the exception is only printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertSearchOrderHint(SearchWordLabelListInfo.SearchHintInfo searchHintInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("insert into search_order_table(");
        sb.append(SEARCH_MACTH_VALUE);
        sb.append(",");
        sb.append(SEARCH_DISPLAY);
        sb.append(",");
        sb.append(SEARCH_TYPE);
        sb.append(",");
        sb.append(SEARCH_ACCESSESADDRESS);
        sb.append(") ");

        db = getDatabase();
        db.beginTransaction();
        try {
            // Same duplicate check and reinsert as insertSearchHint, against search_order_table.
            Cursor cursor = db.rawQuery("select * from search_order_table where " + SEARCH_DISPLAY + " = ?", new String[]{String.valueOf(searchHintInfo.getDisplay())});
            if (cursor.getCount() == 0) {
                cursor.close();
                sb
                        .append("values (?,?,?,?)");
                db.execSQL(sb.toString(), new Object[]{String.valueOf(searchHintInfo.getMatchValue()), String.valueOf(searchHintInfo.getDisplay()), searchHintInfo.getType(), String.valueOf(searchHintInfo.getAccessesAddress())});
            } else {
                db.delete("search_order_table", "display = ?", new String[]{String.valueOf(searchHintInfo.getDisplay())});
                sb
                        .append("values (?,?,?,?)");
                db.execSQL(sb.toString(), new Object[]{String.valueOf(searchHintInfo.getMatchValue()), String.valueOf(searchHintInfo.getDisplay()), searchHintInfo.getType(), String.valueOf(searchHintInfo.getAccessesAddress())});
                cursor.close();
            }


            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor getSearchHistory() {
        db = getDatabase();
        // Returns at most ten rows, newest first; the caller must close the returned Cursor.
        return db.rawQuery("select * from search_table order by id desc limit 10", null);
    }

    public Cursor getSearchOrderHistory() {
        db = getDatabase();
        return db.rawQuery("select * from search_order_table order by id desc limit 10", null);
    }


    public void clearTable(String table, int which) {
        db = getDatabase();
        // Deletes every row of the named table; the table itself remains.
        db.delete(table, null, null);
    }

    @Override
    public void onCreateTables(SQLiteDatabase db) {
        // id is an autoincrement key, so ids grow with each insert and give the history its order.
        db.execSQL("CREATE TABLE IF NOT EXISTS search_table ( id integer primary key autoincrement,matchValue varchar, display varchar,type varchar,accessesAddress varchar)");

        db.execSQL("CREATE TABLE IF NOT EXISTS search_order_table ( id integer primary key autoincrement,matchValue varchar, display varchar,type varchar,accessesAddress varchar)");
    }

    @Override
    public void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On upgrade both tables are dropped, discarding all stored history.
        db.execSQL("drop table if exists search_table");
        db.execSQL("drop table if exists search_order_table");
    }

}
