/*
 * Stores greeting templates per owner in a local SQLite table and hands them back as Gson JSON.
 * Every write (save, update, delete) goes through execSQL, which opens the writable database and
 * re-runs the table creation before the statement. Reads go through query, which returns an open
 * Cursor; findList closes it after copying its rows. Failures are caught and logged, and callers
 * see false from save and update. execDestroy and queryDestroy close the database the helper
 * holds.
 */
package com.solnonor.enterprise.stylist.data.dao.greeting;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.LogUtils;

/**
 * 手机端SQLite数据库工具
 */
public class GreetingDBHelper extends SQLiteOpenHelper {
    private static final String KEY_DBNAME = "solnonor.db";       //数据库名
    private static final String KEY_TABLE_NAME = "greetings";   //表名
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when this value is higher.
     */
    private static final int DB_VERSION = 1;                    //版本
    private static final String TAG = "GreetingDBHelper";

    /**
     * Nothing is opened here; the file is created or opened on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public GreetingDBHelper(Context context) {
        super(context, KEY_DBNAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {   //表不存在则创建
        // An integer PRIMARY KEY column aliases the SQLite rowid, so inserts that omit id get one
        // assigned automatically. Both text columns are NOT NULL, so a null content or owner makes
        // the insert throw.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + KEY_TABLE_NAME + "(" +
                        "id integer PRIMARY key," +
                        "modelContent VARCHAR(50) NOT NULL," +
                        "owner_id VARCHAR(32) NOT NULL" +
                        ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Rows come highest id first, each turned into an object with string values. For example,
     * owner rows with ids 3 and 5 give [{"id":"5",...},{"id":"3",...}]. On any exception the rows
     * collected so far are returned.
     */
    public JsonArray findList(String ownerId) {
        JsonArray array = new JsonArray();
        try {
            String sql = "select * from " + KEY_TABLE_NAME + " where owner_id = ? order by id desc";
            Cursor cursor = this.query(sql, new String[]{ownerId});
            // getCount fixes the number of steps, and each moveToNext advances exactly one row
            // from the initial before-first position.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                JsonObject obj = new JsonObject();
                obj.addProperty("id", cursor.getString(cursor.getColumnIndex("id")));
                obj.addProperty("modelContent", cursor.getString(cursor.getColumnIndex("modelContent")));
                obj.addProperty("owner_id", cursor.getString(cursor.getColumnIndex("owner_id")));
                array.add(obj);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "findList: " +e );
        }
        return array;
    }


    /**
     * Returns true when the insert raised no exception; the new id is not returned.
     */
    public boolean save(String modelContent, String owner_id) {
        try {
            String sql = "insert into " + KEY_TABLE_NAME + "(modelContent,owner_id) values(?,?)";
            this.execSQL(sql, new Object[]{modelContent, owner_id});
        } catch (Exception e) {
            LogUtils.e(TAG, "save: " +e );
            return false;
        }
        return true;
    }

    /**
     * Returns true even when no row has that id, because execSQL does not report how many rows
     * changed.
     */
    public boolean update(String modelContent, String id) {
        try {
            String sql = "update " + KEY_TABLE_NAME + " set modelContent = ? where id = ?";
            this.execSQL(sql, new Object[]{modelContent, id});
        } catch (Exception e) {
            LogUtils.e(TAG, "update: " +e );
            return false;
        }
        return true;
    }

    /**
     * Failures are only logged; the caller gets no result.
     */
    public void delete(String id) {
        try {
            String sql = "delete from " + KEY_TABLE_NAME + " where id = ?";
            this.execSQL(sql, new Object[]{id});
        } catch (Exception e) {
            LogUtils.e(TAG, "save: " +e);
        }
    }

    public void execSQL(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Re-running the IF NOT EXISTS creation makes sure the table is present before the
        // statement executes.
        onCreate(db);
        db.execSQL(sql);
    }

    // 带绑定参数执行，避免拼接SQL
    public void execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        onCreate(db);
        db.execSQL(sql, bindArgs);
    }

    /**
     * The returned Cursor stays open; the caller must close it.
     */
    public Cursor query(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    // 带查询参数执行，避免拼接SQL
    public Cursor query(String sql, String[] selectionArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * SQLiteOpenHelper caches its database object, so this closes the same connection used by
     * reads and writes. A later get*Database call reopens it.
     */
    public void execDestroy() {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            db.close();
        }
    }

    public void queryDestroy() {
        SQLiteDatabase db = this.getReadableDatabase();
        if( db != null ) {
            db.close();
        }
    }
}
