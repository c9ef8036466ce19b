/*
 * Reads fields out of Gson JSON trees without throwing on absent keys, and converts between JSON
 * text, trees, maps and objects. Each opt method treats a null object and a missing key alike and
 * falls back to a default; optInt reuses optDouble. Serialisation goes through one shared Gson,
 * except when options are given, which build a new Gson for that call.
 */
package com.solnonor.enterprise.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson 解析工具，opt 系列方法取值失败时返回默认值
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /** 取字符串，key 不存在时返回 "" */
    public static String optString(JsonObject json, String key) {
        return optString(json, key, "");
    }

    /** 取字符串，key 不存在时返回 defValue；JSON null 返回 "null"，对象与数组返回其 JSON 文本 */
    public static String optString(JsonObject json, String key, String defValue) {
        JsonElement element = json == null ? null : json.get(key);
        // get returns null for an absent key, so defValue is returned. JSON null is not a
        // primitive, so it falls through to toString and gives "null". Example: {"a":1} gives "1",
        // and {"a":{"b":2}} gives "{"b":2}".
        if (element == null) return defValue;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** 取 double，不存在或不是数字时返回 0 */
    public static double optDouble(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        try {
            // A numeric string such as "3.5" parses to 3.5, while "abc" or true throws
            // NumberFormatException and gives 0; arrays, objects and JSON null also give 0.
            return element != null && element.isJsonPrimitive() ? element.getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 取 int，不存在或不是数字时返回 0 */
    public static int optInt(JsonObject json, String key) {
        // The cast truncates toward zero and clamps values out of range: 2.9 gives 2, -2.9 gives
        // -2, and 1e12 gives Integer.MAX_VALUE.
        return (int) optDouble(json, key);
    }

    /** 取数组，不存在或不是数组时返回 null */
    public static JsonArray optJsonArray(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /** 数组为 null 或没有元素 */
    public static boolean isEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    /** 对象转 JSON 字符串 */
    public static String toJson(Object target) {
        return GSON.toJson(target);
    }

    /** 按指定选项把对象转 JSON：类型、是否输出 null 字段、版本、日期格式、是否只输出 @Expose 字段 */
    public static String toJson(Object target, Type targetType, boolean serializeNulls, Double version,
                                String datePattern, boolean excludesFieldsWithoutExpose) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) builder.serializeNulls();
        if (version != null) builder.setVersion(version);
        if (datePattern != null) builder.setDateFormat(datePattern);
        if (excludesFieldsWithoutExpose) builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        return targetType == null ? gson.toJson(target) : gson.toJson(target, targetType);
    }

    /** JSON 字符串转 JsonObject，为空、无法解析或不是对象时返回 null */
    public static JsonObject jsonStrToJson(String jsonStr) {
        if (jsonStr == null) return null;
        try {
            JsonElement element = new JsonParser().parse(jsonStr);
            // A parsed array or primitive, such as "[1,2]", is not an object and gives null.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** JSON 对象字符串转 Map，数字与布尔值转为字符串，保持字段顺序 */
    public static Map<String, String> jsonStrToMap(String jsonStr) {
        // Gson reads number and boolean values as their text, so {"n":1} maps n to "1". A nested
        // object or array value throws JsonSyntaxException, which is not caught here.
        return GSON.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /** JSON 数组转 JsonObject 列表，跳过不是对象的元素；null 返回空列表 */
    public static List<JsonObject> jsonArrayToList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array == null) return list;
        for (JsonElement element : array) {
            // Example: [{"a":1}, 2, null] gives a list with one element.
            if (element.isJsonObject()) list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** JSON 字符串转对象，空字符串返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
