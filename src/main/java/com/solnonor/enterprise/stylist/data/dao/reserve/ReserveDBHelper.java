/*
 * Opens solnonor.db at version 1 and makes sure its peafowl_reserve table exists, both when the
 * file is first created and on every writable open.
 */
package com.solnonor.enterprise.stylist.data.dao.reserve;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReserveDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "solnonor.db";//数据库名
    public static final int VERSION = 1;//创建表的版本
    public static final String DB_TABLE = "reserve";
    public ReserveDBHelper(Context context){
        super(context,DB_NAME,null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS peafowl_reserve(id VARCHAR(50),date VARCHAR(32),phone VARCHAR(11))";
        db.execSQL(sql);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The file is shared with LocalHistoryLogService, so onCreate here may never run;
        // rerunning the IF NOT EXISTS statement on each writable open covers that case.
        if (!db.isReadOnly()) {
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
