/*
 * Single shared access point for the peafowl_reserve table, turning ReserveInfo objects into rows
 * and back again. Every method opens a database through ReserveDBHelper, does one operation and
 * closes it, so the database field only refers to the connection from the latest call. The table
 * has no key, so identical rows can exist side by side.
 */
package com.solnonor.enterprise.stylist.data.dao.reserve;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonor.enterprise.stylist.model.reserve.ReserveInfo;

import java.util.ArrayList;

public class ReserveDBHelperUtil {
    private ReserveDBHelper reserveDBHelper;
    private ArrayList<ReserveInfo> reserveInfos;
    private SQLiteDatabase database;
    private static ReserveDBHelperUtil instance;
    private ReserveDBHelperUtil(Context context) {
        reserveDBHelper = new ReserveDBHelper(context);
    }
    /**
     * Creates one instance on first use; the Context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static ReserveDBHelperUtil getInstance(Context context){
        if (instance == null){
            instance = new ReserveDBHelperUtil(context);
        }
        return instance;
    }

    public void insert(ReserveInfo info){
        database = reserveDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id column holds the stylist id, not a row key.
        values.put("id",info.getStylistId());
        values.put("date",info.getReserveDate());
        values.put("phone",info.getReservePhone());
        database.insert("peafowl_reserve",null,values);
        database.close();
    }

    public ArrayList<ReserveInfo> queryAll() {
        database = reserveDBHelper.getReadableDatabase();
        Cursor cursor = database.query("peafowl_reserve",null,null,null,null,null,null);
        // A new list is built on each call and is also kept in reserveInfos.
        reserveInfos = new ArrayList<>();
        // Rows come back in the table's natural order, with no sorting or filter.
        for (int i = 0; i < cursor.getCount();i++){
            cursor.moveToPosition(i);  //移动到指定记录
            String stylistId = cursor.getString(cursor.getColumnIndex("id"));
            String reserveDate = cursor.getString(cursor.getColumnIndex("date"));
            String reservePhone = cursor.getString(cursor.getColumnIndex("phone"));
            ReserveInfo reserveInfo = new ReserveInfo(stylistId,reserveDate,reservePhone);
            reserveInfos.add(reserveInfo);
        }
        cursor.close();
        database.close();
        return reserveInfos;
    }
    
    public void update(String reserveId , String reserveDate , String reservePhone) {
        database = reserveDBHelper.getWritableDatabase();
        String sql = "update peafowl_reserve " +
                " set date= ?," +
                " phone= ?" +
                " where id = ?" ;
        // Matches on id alone, so every row for that stylist gets the new date and phone.
        database.execSQL(sql, new Object[]{reserveDate, reservePhone, reserveId});
        database.close();
    }
    public void delete(String stylistId ,String date ,String phone) {
        database = reserveDBHelper.getReadableDatabase();
        // A row is removed only when its id, date and phone all match exactly.
        database.delete("peafowl_reserve", "id = ? and date = ? and phone = ?",
                new String[] { stylistId, date, phone });
        database.close();
    }

    public void deleteAll() {
        database = reserveDBHelper.getReadableDatabase();
        database.delete("peafowl_reserve", null, null);
        database.close();
    }
}
