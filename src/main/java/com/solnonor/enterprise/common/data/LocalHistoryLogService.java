/*
 * Keeps a per-type list of recent search words in a local SQLite table, on top of
 * SQLiteOpenHelper. Each instance is bound to one type string given at construction, and every
 * read, insert and delete filters on that type, so lists of different types share one table
 * without mixing. Saving first deletes any equal word of the same type and then inserts it, so a
 * repeated word moves to the newest position instead of appearing twice. Every write runs the
 * create-if-absent statement first, and the two destroy methods close the connections when the
 * caller is done.
 */
package com.solnonor.enterprise.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * description:本地数据库
 */

public class LocalHistoryLogService  extends SQLiteOpenHelper {

    public final static String DB_NAME = "solnonor.db";
    public final static int    VERSION = 1;

    private static String tag = LocalHistoryLogService.class.getSimpleName();

    /**
     * Shared by every type; rows are told apart only by their type column.
     */
    private String tableName = "local_history_search";


    /**
     * Bound into every statement through String.valueOf, so a null type is stored and matched as
     * the text "null".
     */
    private String type;

    public LocalHistoryLogService(Context context, String type){
        super(context, DB_NAME, null, VERSION);
        this.type = type;

    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + tableName + " ("
                + "id integer PRIMARY KEY autoincrement,"
                + "value VARCHAR(120),"
                + "type VARCHAR(20))");
    }

    /**
     * Only creates the table when it is absent; existing rows are kept and no column changes, so
     * raising VERSION alone changes no schema.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("create table if not exists " + tableName + " ("
                + "id integer PRIMARY KEY autoincrement,"
                + "value VARCHAR(120),"
                + "type VARCHAR(20))");
    }


    /**
     * 根据类型查找搜索历史记录列表
     * @return 返回有序的搜索字符串
     */
    public List<String> findSearchHistoryList(){
        List<String> wordList = new ArrayList<String>();
        try {
            // Newest first because id grows with each insert. The limit caps what is returned, not
            // what is stored, so older rows stay in the table. Example: saving a, b, then a again
            // gives rows b (id 2) and a (id 3), and the list is [a, b].
            Cursor cursor = query("select value from " + tableName + " where type=? order by id desc limit 10",
                    new String[]{String.valueOf(type)});
            // The cursor starts before the first row, so moveToNext runs before each read. On any
            // failure the words read so far are returned, or an empty list.
            for (int index = 0; index < cursor.getCount(); index++) {
                cursor.moveToNext();
                wordList.add(cursor.getString(cursor.getColumnIndex("value")));
            }
            cursor.close();
        }catch (Exception e){
            Log.e(tag, e.getMessage());
        }
        return wordList;
    }

    /**
     * 保存搜索历史记录
     * @param word
     */
    public boolean saveHistory(String word){
        try {
            // delete catches its own errors, so a failed delete does not stop the insert. true
            // means only that the insert did not throw; a null word is stored as the text "null".
            delete(word);
            execSQL("insert into " + tableName + "(value, type) values(?, ?)",
                    new Object[]{String.valueOf(word), String.valueOf(type)});
            return true;
        }catch (Exception e){
            Log.e(tag, e.getMessage());
        }
        return false;
    }

    /**
     * 清除搜索历史
     * @param word 删除的内容
     */
    private void delete(String word){
        try {
            execSQL("delete from " + tableName + " where value = ? and type=?",
                    new Object[]{String.valueOf(word), String.valueOf(type)});
        }catch (Exception e){
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * 根据类型清除搜索历史
     */
    public boolean deleteAll(){
        try {
            execSQL("delete from " + tableName + " where type=?", new Object[]{String.valueOf(type)});
            return true;
        }catch (Exception e){
            Log.e(tag, e.getMessage());
        }
        return false;
    }

    /**
     * 执行语句操作
     * @param sql sql语句
     */
    public void execSQL(String sql) {
        SQLiteDatabase writer = getWritableDatabase();
        // Runs the create-if-absent statement before each write, so a write still finds the table
        // if it is missing.
        onCreate(writer);
        writer.execSQL(sql);
    }

    /**
     * 执行带绑定参数的语句操作
     * @param sql sql语句
     * @param bindArgs 绑定参数
     */
    private void execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase writer = getWritableDatabase();
        onCreate(writer);
        writer.execSQL(sql, bindArgs);
    }

    /**
     * 数据库查询操作
     * @param sql sql语句
     * @return 返回数据源
     */
    public Cursor query(String sql) {
        // Raw query with no bound arguments; the caller owns the returned cursor and must close
        // it.
        return getReadableDatabase().rawQuery(sql, null);
    }

    /**
     * 带绑定参数的数据库查询操作
     * @param sql sql语句
     * @param selectionArgs 绑定参数
     * @return 返回数据源
     */
    private Cursor query(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * 释放写操作connection资源
     */
    public void execDestroy(){
        // getWritableDatabase opens the database if it is closed, so this call may open a
        // connection only to close it.
        SQLiteDatabase writer = getWritableDatabase();
        if(writer != null){
            writer.close();
        }
    }

    /**
     * 释放查询操作connection资源
     */
    public void queryDestroy(){
        SQLiteDatabase reader = getReadableDatabase();
        if(reader != null){
            reader.close();
        }
    }
}
