/*
 * Records blog browsing logs in a local SQLite table, buffering new rows in memory and writing
 * them from a background thread. produce turns each AppLogItem of an AppLog into a ContentValues
 * row with a fresh id and adds it to the static cachedLogs list. On first use it also starts the
 * consumer thread, which repeatedly drains that list into the video_log table. findByTime reads a
 * user's rows up to a given pause time back into AppLog objects, and delete and deleteAll remove
 * rows by id. The helper is a single shared instance obtained through getInstance.
 */
package com.solnonor.enterprise.common.applog.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solnonor.enterprise.common.applog.bean.AppLog;
import com.solnonor.enterprise.common.applog.bean.AppLogItem;
import com.solnonor.enterprise.common.base.AppConstant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppLogDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "app_log.db";

    private static final String DB_TABLE = "video_log";

    /**
     * Schema version passed to SQLiteOpenHelper; onUpgrade is empty, so raising this number alters
     * no table.
     */
    private static final int VERSION = 1;

    private Context context;

    /**
     * Lazily creates the single helper and is synchronized, so concurrent first calls produce one
     * instance. Only the Context from the first call is kept.
     */
    public static synchronized AppLogDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppLogDBHelper(context);
        }
        return instance;
    }
    private static AppLogDBHelper instance;

    private final String TAG = AppConstant.TAG.value + ".log";

    /**
     * Static buffer shared by two threads: produce adds rows on the callers' threads, and the
     * consumer thread inserts and removes them.
     */
    private static List<ContentValues> cachedLogs = new ArrayList<>();

    /**
     * Set once by consume and never reset, so later consume calls return without starting another
     * thread.
     */
    private Thread consumeThread = null;

    private AppLogDBHelper(@Nullable Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column holds a dash-free UUID of 32 characters. Times and ids are stored as
        // numbers but are read back as strings in findByTime.
        StringBuffer createTableSQL = new StringBuffer("CREATE TABLE IF NOT EXISTS " + DB_TABLE + "(" +
                " id         VARCHAR(32) PRIMARY KEY NOT NULL," +
                " appUserId  VARCHAR(32) NOT NULL," +
                " startTime  BIGINT      NOT NULL," +
                " pauseTime  BIGINT      NOT NULL," +
                " duration   INT         NOT NULL DEFAULT 0," +
                " blogId     BIGINT      NOT NULL," +
                " blogType   INT         NOT NULL," +
                " isVideo    VARCHAR(10) NOT NULL" +
                ")");
        db.execSQL(createTableSQL.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 生产者，放入缓存
     */
    public boolean produce(AppLog appLog) {
        // A null appLog adds nothing and still returns true.
        if(appLog != null) {
            try {
                // Starts the consumer before this call adds its rows. The consumer sleeps 5 s
                // whenever it finds the cache empty, so these rows are written on a later pass.
                consume();
                List<AppLogItem> items = appLog.getBrowseBlogLogItemList();
                // An AppLog with no items counts as success.
                if(items == null || items.size() <= 0) {
                    return true;
                }
                for(AppLogItem item : items) {
                    // Example: 123e4567-e89b-12d3-a456-426614174000 becomes
                    // 123e4567e89b12d3a456426614174000, 32 characters, which fits the VARCHAR(32)
                    // id column.
                    String id = UUID.randomUUID().toString().replaceAll("-", "");
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("appUserId", appLog.getAppUserId());
                    values.put("startTime", item.getStartTime());
                    values.put("pauseTime", item.getPauseTime());
                    values.put("duration", item.getDuration());
                    values.put("blogId", item.getBlogId());
                    values.put("blogType", item.getBlogType());
                    values.put("isVideo", item.getIsVideo());
                    synchronized (this) {
                        cachedLogs.add(values);
                    }
                }
                Log.d(TAG, "保存App日志完毕");
            } catch (Exception e) {
                // Any exception while building rows returns false, and rows already added to the
                // cache stay there.
                Log.e(TAG, "insert log error", e);
                return false;
            }
        }
        return true;
    }

    /**
     * 消费者，读取缓存，入库
     */
    private synchronized void consume() {
        // Each pass sleeps 5 s if the cache is empty. It then opens the writable database, walks
        // the cache by index, inserts each value it reaches and removes that value from the cache.
        // Finally it closes the database.
        if(consumeThread == null) {
            consumeThread = new Thread(() -> {
                while(true) {
                    try {
                        if(cachedLogs.size() < 1) {
                            Thread.sleep(5 * 1000);
                        }
                        // Reads and deletes close the helper's one database too, so they take turns.
                        synchronized (AppLogDBHelper.this) {
                        SQLiteDatabase db = getWritableDatabase();
                        for(int i=0; i<cachedLogs.size(); i++) {
                            ContentValues values = cachedLogs.get(i);
                            db.insert(DB_TABLE, null, values);
                            cachedLogs.remove(values);
                        }
                        db.close();
                        }
                    } catch (Exception e) {
                        // Any exception is logged and the loop goes on with the next pass.
                        Log.e(TAG, "保存App日志失败", e);
                    }
                }
            });
            consumeThread.start();
        }

    }

    /**
     * 按id删除日志
     */
    public synchronized void delete(String id) {
        // The id is bound as an argument rather than concatenated; errors are only logged.
        try {
            StringBuffer deleteSql = new StringBuffer("DELETE FROM " + DB_TABLE + " WHERE id = ?");
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(deleteSql.toString(), new Object[]{id});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "delete log error", e);
        }

    }

    /**
     * 按id批量删除日志
     */
    public synchronized void deleteAll(Set<String> ids) {
        // Runs one DELETE per id on one connection, with no transaction, so deletions made before
        // a failure are kept. An empty set just opens and closes the database, and a null set
        // throws inside the try and is only logged.
        try {
            SQLiteDatabase db = getWritableDatabase();
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                db.execSQL("DELETE FROM " + DB_TABLE + " WHERE id = ?", new Object[]{id});
            }
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "delete log error", e);
        }

    }

    /**
     * 查找某时间之前的日志
     */
    public synchronized List<AppLog> findByTime(String appUserId, long pauseTime) {
        // Selects the user's rows whose pauseTime is at or before the given value, latest pause
        // first, and builds an AppLogItem from each with every numeric column converted to a
        // string. Rows are grouped by appUserId, but every row matches the one queried appUserId,
        // so the map holds at most one AppLog. An empty list is returned when nothing matches or
        // when an error occurs.
        List<AppLog> appLogs = new ArrayList<AppLog>();
        try {
            Map<String, AppLog> map = new HashMap<String, AppLog>();
            StringBuffer querySql = new StringBuffer();
            querySql.append("select * from " + DB_TABLE + " where appUserId=? and pauseTime<=" + pauseTime + " order by pauseTime desc");
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(querySql.toString(), new String[]{appUserId});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                long stopTime = cursor.getLong(cursor.getColumnIndex("pauseTime"));
                int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                long blogId = cursor.getLong(cursor.getColumnIndex("blogId"));
                int blogType = cursor.getInt(cursor.getColumnIndex("blogType"));
                String isVideo = cursor.getString(cursor.getColumnIndex("isVideo"));

                AppLogItem appLogItem = new AppLogItem();
                appLogItem.setId(id);
                appLogItem.setBlogId(blogId+"");
                appLogItem.setBlogType(blogType+"");
                appLogItem.setDuration(duration+"");
                appLogItem.setIsVideo(isVideo);
                appLogItem.setStartTime(startTime+"");
                appLogItem.setPauseTime(stopTime+"");

                AppLog appLog;
                if(map.containsKey(appUserId)) {
                    appLog = map.get(appUserId);
                } else {
                    appLog = new AppLog();
                    appLog.setAppUserId(appUserId);
                    appLog.setBrowseBlogLogItemList(new ArrayList<AppLogItem>());
                }
                appLog.getBrowseBlogLogItemList().add(appLogItem);
                map.put(appUserId, appLog);
            }
            if(map.size() > 0) {
                Collection<AppLog> list = map.values();
                for(AppLog appLog : list) {
                    List<AppLogItem> blogLogItems = appLog.getBrowseBlogLogItemList();
                    if(blogLogItems == null || blogLogItems.size() < 1) {
                        continue;
                    }
                    // Rows are ordered by pauseTime descending, so the last item has the earliest
                    // pause. Example: pauses 300, 200 and 100 give recordStartTime "100", and
                    // recordEndTime is the current time in milliseconds.
                    AppLogItem lastItem = blogLogItems.get(blogLogItems.size()-1);
                    appLog.setRecordStartTime(lastItem.getPauseTime());
                    appLog.setRecordEndTime(System.currentTimeMillis() + "");
                    appLogs.add(appLog);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "获取日志失败：" + e.getMessage(), e);
        }

        return appLogs;
    }

}
