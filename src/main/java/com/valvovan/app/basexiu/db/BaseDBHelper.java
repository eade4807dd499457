package com.valvovan.app.basexiu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's local database helpers: all keep their tables in one database file; each
 * subclass creates its own ("IF NOT EXISTS") whenever the file is opened, and drops or migrates
 * them in onUpgradeTables.
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "xiu.db";
    private static final int DB_VERSION = 1;
    protected SQLiteDatabase db;

    public BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public abstract void onCreateTables(SQLiteDatabase db);

    public abstract void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        onCreateTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeTables(db, oldVersion, newVersion);
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return openDatabase();
    }

    public void closeDatabase() {
        close();
    }

    /** Deletes every row of the table. */
    public void clearTable(String table) {
        openDatabase().delete(table, null, null);
    }
}
