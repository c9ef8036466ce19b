/*
 * Stores and reads values in one private SharedPreferences file. The typed accessor is chosen from
 * the runtime type of the value being written or of the default being read. The AppAttr methods
 * and the overloads without a Context only forward to put and get on that same file. The bean
 * methods keep one JSON-serialised object under a fixed key.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solnonor.enterprise.common.base.CommonResources;

/**
 * SharedPreferences 存取工具，默认值的类型决定读取方法，存入值的类型决定写入方法
 */
public class SPUtils {

    /** 保存数据的文件名 */
    private static final String FILE_NAME = "peafowl_share_data";

    /** saveBeanByFastJson 保存对象所用的 key */
    private static final String KEY_BEAN = "saved_bean";

    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** 以应用 Context 保存数据 */
    public static void put(String key, Object value) {
        put(CommonResources.context, key, value);
    }

    /** 保存数据：Boolean/Integer/Long/Float 按原类型，其余按字符串 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, FILE_NAME).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double 1.5 or a Short, is stored as its toString text. A
            // null value writes a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes the file in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    /** 以应用 Context 读取数据 */
    public static Object get(String key, Object defaultValue) {
        return get(CommonResources.context, key, defaultValue);
    }

    /** 读取数据，没有时返回 defaultValue */
    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue, FILE_NAME);
    }

    /** 从指定文件读取数据，没有时返回 defaultValue */
    public static Object get(Context context, String key, Object defaultValue, String fileName) {
        SharedPreferences sp = sp(context, fileName);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // The reader must match the stored type. put("k", 5) followed by get("k", "") throws
        // ClassCastException, and put("k", 1.5) followed by get("k", 0.0) returns the String
        // "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** 以应用 Context 保存应用属性（定位、引导等） */
    public static void putAppAttr(String key, Object value) {
        put(key, value);
    }

    /** 保存应用属性 */
    public static void putAppAttr(Context context, String key, Object value) {
        put(context, key, value);
    }

    /** 以应用 Context 读取应用属性 */
    public static Object getAppAttr(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    /** 读取应用属性 */
    public static Object getAppAttr(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    /** 把对象转成 JSON 保存，传 null 时删除已保存的对象 */
    public static void saveBeanByFastJson(Context context, Object bean) {
        SharedPreferences.Editor editor = sp(context, FILE_NAME).edit();
        // There is only one bean slot, so each save replaces the previous object, whatever its
        // class.
        if (bean == null) {
            editor.remove(KEY_BEAN);
        } else {
            editor.putString(KEY_BEAN, GSON.toJson(bean));
        }
        editor.apply();
    }

    /** 读取 saveBeanByFastJson 保存的对象，没有或无法解析时返回 null */
    public static <T> T getBeanByFastJson(Context context, Class<T> clazz) {
        try {
            // If nothing is saved, the null string makes Gson return null. JSON that does not fit
            // clazz throws JsonParseException and also gives null.
            return GSON.fromJson(sp(context, FILE_NAME).getString(KEY_BEAN, null), clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** 清除所有保存的数据 */
    public static void clear(Context context) {
        // Removes every key in the file, the saved bean included.
        sp(context, FILE_NAME).edit().clear().apply();
    }

    /** 是否保存过 key */
    public static boolean contains(Context context, String key) {
        return sp(context, FILE_NAME).contains(key);
    }
}
