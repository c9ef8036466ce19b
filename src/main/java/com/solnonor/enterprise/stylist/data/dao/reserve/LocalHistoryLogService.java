/*
 * Keeps a search history in the SQLite table local_history_search, stored in the same solnonor.db
 * file that ReserveDBHelper opens. Each instance is bound to one type string, and every read, save
 * and clear filters on that type. Saving first deletes any row with the same value and type and
 * then inserts it again, so a repeated keyword moves to the newest id instead of being duplicated.
 * The write helpers rerun the create statement before each statement, because the shared file may
 * already exist at version 1, and then the framework never calls this helper's onCreate.
 */
package com.solnonor.enterprise.stylist.data.dao.reserve;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocalHistoryLogService extends SQLiteOpenHelper {

    private static String tag = "LocalHistoryLogService";
    private String tableName ="local_history_search";
    public static final String DB_NAME = "solnonor.db";//数据库名
    public static final int VERSION = 1;//创建表的版本
    private String type; //搜索记录的类型
    /**
     * The type is kept as given; a null type is bound as the text "null" by String.valueOf in
     * every statement.
     */
    public LocalHistoryLogService(Context context,String type) {

        //第三个参数CursorFactory指定在执行查询时获取一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
        super(context, DB_NAME, null, VERSION);
        this.type =type;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS is needed because both execSQL helpers call this method again before every
        // write.
        String sql = "create table if not exists "+tableName+" (id integer PRIMARY KEY autoincrement,value VARCHAR(120),type VARCHAR(20))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        String sql = "create table if not exists "+tableName+" (id integer PRIMARY KEY autoincrement,value VARCHAR(120),type VARCHAR(20))";
        db.execSQL(sql);

    }

    /**
     * 检索出搜索历史
     * @return
     */
    public List<String> findSearchHistoryList(){
        List<String> list = new ArrayList<String>();
        try{
            // Example: saving a, then b, then a again leaves b at id 2 and a at id 3, so this
            // returns [a, b]; at most ten values come back.
            String sql = "select value from "+tableName+" where type=? order by id desc limit 10";//只显示最近10条数据
            // This read path does not create the table; if the table does not exist yet, the query
            // throws, the error is logged and an empty list is returned.
            Cursor cursor = this.query(sql, new String[]{String.valueOf(type)});
            String keyword = "";
            //当存在下一条数据记录时，游标向下移动并循环遍历，否则为跳出循环
            for (int i = 0; i < cursor.getCount(); i++) {
                // 移动到下一个 Item
                cursor.moveToNext(); //游标向下移动一条数据
                keyword = cursor.getString(cursor.getColumnIndex("value"));
                list.add(keyword);
            }
            cursor.close();
        }catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
        return list;
    }


    /**
     * 保存搜索记录，先删除相同的旧记录
     * @param value
     * @return 是否保存成功
     */
    public boolean saveHistory(String value){
        boolean flag = true;
        try{
            // Removing the old match first keeps each value unique within a type; delete logs its
            // own errors, so the insert still runs if the delete fails.
            this.delete(value);
            String sql = "insert into "+tableName+"(value, type) values(?,?)";
            this.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(type)});
        }catch (Exception e) {
            Log.e(tag, e.getMessage());
            flag = false;
        }
        return flag;
    }

    /**
     * 删除该匹配的历史搜索记录
     * @param value
     */
    private void delete(String value){
        try{
            String sql = "delete from "+tableName+" where value = ? and type=?" ;
            this.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(type)});
        }catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    public boolean deleteAll(){
        boolean flag = true;
        try{
            String sql = "delete from "+tableName+" where type=?" ;
            // Clears only the rows of this instance's type; history stored under other types is
            // left untouched.
            this.execSQL(sql, new Object[]{String.valueOf(this.type)});
        }catch (Exception e) {
            Log.e(tag, e.getMessage());
            flag = false;
        }
        return flag;
    }

    /**
     * 插入、更新、删除
     * @param sql
     */
    public void execSQL(String sql) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Makes sure the table exists in the shared file before the statement runs.
        onCreate(db);
        db.execSQL(sql);
    }

    /**
     * 插入、更新、删除（带参数）
     * @param sql
     * @param bindArgs
     */
    private void execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        onCreate(db);
        db.execSQL(sql, bindArgs);
    }

    /**
     * 查询
     *
     * @param sql
     * @return
     */
    public Cursor query(String sql) {
        // Runs the SQL with no bound arguments; the caller must close the returned cursor.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * 查询（带参数）
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    private Cursor query(String sql, String[] selectionArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }



    /**
     * 用于销毁当前执行的对象
     */
    public void execDestroy() {
        // getWritableDatabase returns the helper's cached connection, opening it first if needed,
        // so closing it ends that connection for every user of this helper.
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            db.close();
        }
    }

    /**
     * 用于销毁当前查询的对象
     */
    public void queryDestroy() {
        SQLiteDatabase db = this.getReadableDatabase();
        if(db != null){
            db.close();
        }

    }

}
