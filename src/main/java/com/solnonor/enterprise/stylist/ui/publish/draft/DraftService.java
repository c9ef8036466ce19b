/*
 * Stores publish drafts in a local SQLite table, one row per saved VideoPublishBean, tagged with
 * the current customer id from CommonResources. On save each bean is Java-serialized into a byte
 * array, and on read it is deserialized back. The currenttime value is kept in its own column so a
 * draft can be deleted by that value. Lists are read newest first by id, and delete and getDbIndex
 * use the same descending order to turn a list position into a row. Most methods catch their
 * exceptions and report failure through the return value instead of throwing.
 */
package com.solnonor.enterprise.stylist.ui.publish.draft;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DraftService extends SQLiteOpenHelper {
    private static String tag = "DraftService";
    // 数据库名称
    public static final String DB_NAME = "video.db";
    // 表名称
    public static final String tableName = "video_draft";
    // 版本号
    public static final int VERSION = 1;

    public DraftService(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Columns are an autoincrement id, the owner's customer id, the serialized bean bytes and the
     * draft's time string. The "if not exists" clause lets this run again safely, which execSQL
     * and deleteByCurrentTime do before each statement.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 编写建表语句
        String createTableSql = "create table if not exists " + tableName + "(" +
                "id integer primary key autoincrement,customerid varchar(70),classtabledata text,currenttime varchar(30)" +
                ")";
        sqLiteDatabase.execSQL(createTableSql);
    }

    /**
     * Only creates the table when it is missing; existing rows and columns are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String createTableSql = "create table if not exists " + tableName + "(" +
                "id integer primary key autoincrement,customerid varchar(70),classtabledata text,currenttime varchar(30)" +
                ")";
        sqLiteDatabase.execSQL(createTableSql);
    }

    /**
     * 获取草稿列表
     * 分页查询, 每页 15 条
     */
    public List<VideoPublishBean> findDraftList(int pageNum) {
        List<VideoPublishBean> poListhttp = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "select classtabledata from " + tableName + " where customerid = ?" +
                    " order by id desc limit ?,?";
            // pageNum counts from 1. For example, page 3 gives offset (3-1)*15 = 30 and limit 15,
            // which is the 31st to 45th newest drafts of this customer.
            Cursor c = db.rawQuery(sql, new String[]{CommonResources.getCustomerId(),
                    (pageNum - 1) * 15 + "", 15 + ""});
            if (c != null) {
                while (c.moveToNext()) {
                    //注意这里表的字段一定要写对不然会报异常
                    byte[] jsonStr = c.getBlob(c.getColumnIndex("classtabledata"));
                    ByteArrayInputStream baos = new ByteArrayInputStream(jsonStr);
                    try {
                        // A row that fails to deserialize is skipped with a stack trace, and the
                        // rest of the page is still returned.
                        ObjectInputStream ois = new ObjectInputStream(baos);
                        // 从流中读取对象
                        VideoPublishBean ex = (VideoPublishBean) ois.readObject();
                        poListhttp.add(ex);
                        ois.close();
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c.close();
            }
        } catch (Exception ex) {
            // If the database cannot be opened or queried, whatever was collected so far is
            // returned, so an empty list can mean either no drafts or an error.
            Log.e(tag, ex.getMessage());
        }
        return poListhttp;
    }

    /**
     * 获取草稿数量
     */
    public long findCount() {
        List<VideoPublishBean> poListhttp = new ArrayList<>();
        long count = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "select count(*) from " + tableName + " where customerid = ?";
            Cursor c = db.rawQuery(sql, new String[]{CommonResources.getCustomerId()});
            // count(*) always yields exactly one row, so moveToFirst lands on it. Any error leaves
            // the count at 0.
            c.moveToFirst();
            count = c.getLong(0);
            c.close();
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
        return count;
    }

    /**
     * 保存草稿
     */
    public boolean saveDraft(VideoPublishBean videoPublishBean) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The bean is serialized in memory first so the insert gets a byte array for
            // classtabledata. If the bean is not Serializable, writeObject throws and the method
            // returns false.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象放到OutputStream中
            oos.writeObject(videoPublishBean);
            oos.flush();
            // 将对象转换成byte数组
            byte[] poo = baos.toByteArray();
            oos.close();
            baos.close();
            SQLiteDatabase db = getWritableDatabase();
            String sql = "insert into " + tableName + "(customerid,classtabledata,currenttime) " +
                    "values(?,?,?)";
            db.execSQL(sql, new Object[]{CommonResources.getCustomerId(), poo,
                    videoPublishBean.getCurrentTime()});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据坐标进行删除
     */
    public boolean delete(Integer position) {
        // position indexes this customer's drafts newest first, matching findDraftList, so
        // position 0 deletes the highest id. A position out of range makes ids.get throw; the
        // error is logged and false is returned.
        List<Integer> ids = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "select id from " + tableName + " where customerid = ?" +
                    " order by id desc";
            Cursor c = db.rawQuery(sql, new String[]{CommonResources.getCustomerId()});
            if (c != null) {
                while (c.moveToNext()) {
                    int unionid = c.getInt(c.getColumnIndex("id"));
                    try {
                        ids.add(unionid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c.close();
            }
            // Goes through execSQL below, which also makes sure the table exists before deleting.
            execSQL("delete from " + tableName + " where id = " + ids.get(position));
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
            return false;
        }
        return true;
    }

    public boolean deleteByCurrentTime(String currentTime) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Makes sure the table exists, then deletes by currenttime alone, for any customer.
            onCreate(db);
            db.execSQL("delete from " + tableName + " where currenttime = ?", new Object[]{currentTime});
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Maps a list position to its row id using the same newest-first order as delete. For example,
     * ids 9, 7, 4 with position 1 return 7. Returns -1 when the position is out of range or the
     * query fails.
     */
    public int getDbIndex(Integer position) {
        List<Integer> ids = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "select id from " + tableName + " where customerid = ?" +
                    " order by id desc";
            Cursor c = db.rawQuery(sql, new String[]{CommonResources.getCustomerId()});
            if (c != null) {
                while (c.moveToNext()) {
                    int unionid = c.getInt(c.getColumnIndex("id"));
                    try {
                        ids.add(unionid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c.close();
            }
            return ids.get(position);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Clears the rows of every customer, not only the current one.
     */
    public boolean deleteAll() {
        try {
            execSQL("delete from " + tableName);
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs a raw statement on the writable database after making sure the table exists. Exceptions
     * from here reach the caller.
     */
    public void execSQL(String sql) {
        SQLiteDatabase db = getWritableDatabase();
        onCreate(db);
        db.execSQL(sql);
    }

}
