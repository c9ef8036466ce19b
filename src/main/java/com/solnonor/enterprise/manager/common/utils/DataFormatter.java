/*
 * Turns report JSON responses into string lists for tables and charts. formatFixHeadersData reads
 * the "columns" and "dataSource" arrays into a header row plus one row per record, and fills blank
 * cells with zero text. The chart methods choose a length: twelve for a year, or for a month the
 * day count of a date found in the data. getChartData then fills exactly that many values from
 * "dataSource", padding with "0.0". Empty or missing arrays give null, while parse failures are
 * logged and whatever was built so far is returned.
 */
package com.solnonor.enterprise.manager.common.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.RegexpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接口返回数据格式化
 */

public class DataFormatter {

    private static final String TAG = "DataFormatter";

    /**
     * Fixed chart length for yearly reports; getChartData also compares against this exact value
     * to choose front-to-back over back-to-front reading.
     */
    private static final int MONTH_OF_YEAR = 12;

    /**
     * 列表数据转换，空数据补0
     *
     * @param append 不为空时空数据补"0.0"，否则补"0.00"
     */
    public static List<List<String>> formatFixHeadersData(JsonObject json, int... append) {
        // Index 0 holds the header titles and the data rows follow in dataSource order; each list
        // is added before it is filled, so a failure part-way still returns what was built.
        List<List<String>> dataList = new ArrayList<List<String>>();

        try {
            JsonArray headerList = GsonUtils.optJsonArray(json, "columns");
            JsonArray dataSource = GsonUtils.optJsonArray(json, "dataSource");

            if (GsonUtils.isEmpty(headerList)) return null;
            if (GsonUtils.isEmpty(dataSource)) return null;

            List<String> headers = new ArrayList<String>();
            dataList.add(headers);
            for (int i = 0; i < dataSource.size(); i++) {

                JsonObject dataItem = dataSource.get(i).getAsJsonObject();

                List<String> dataRow = new ArrayList<String>();
                dataList.add(dataRow);

                for (int j = 0; j < headerList.size(); j++) {
                    JsonObject column = headerList.get(j).getAsJsonObject();
                    // Titles are collected only while reading the first record, so headers get
                    // exactly one entry per column. Each row gets one cell per column, in column
                    // order, looked up by that column's "field" name.
                    if (i == 0) {
                        headers.add(GsonUtils.optString(column, "title"));//表头
                    }

                    String field = GsonUtils.optString(column, "field");//数据对应字段
                    String data = GsonUtils.optString(dataItem, field);

                    // A missing or empty value becomes "0.0" if any append argument was passed,
                    // e.g. formatFixHeadersData(json, 1), and "0.00" otherwise.
                    if (TextUtils.isEmpty(data)) {
                        if (append != null && append.length > 0) {//人数字段不需要手动拼接
                            dataRow.add("0.0");
                        } else {
                            dataRow.add("0.00");
                        }
                    } else {
                        dataRow.add(data);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "formatFixHeadersData: 列表数据转换格式错误");
        }

        return dataList;
    }

    /**
     * 月报表图表数据转换
     */
    public static List<String> formatMonthChartData(JsonObject json, String field, String currentDate) {
        JsonArray dataSource = GsonUtils.optJsonArray(json, "dataSource");
        if (GsonUtils.isEmpty(dataSource)) return null;

        // Only the first record is scanned. The first value shaped like a date, e.g. "2019-03-05"
        // or "19-3-5", replaces the currentDate argument; if none matches, the caller's date is
        // kept.
        Map<String, String> map = GsonUtils.jsonStrToMap(dataSource.get(0).getAsJsonObject().toString());
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (RegexpUtils.validate(value, "^((((19){1}|(20){1})\\d{2})|\\d{2})-[0,1]?\\d{1}-[0-3]?\\d{1}$")) {
                currentDate = map.get(key);
                break;
            }
        }

        // Expects year-month order split by '-': "2019-03-05" gives year 2019 and month 3, and
        // that month's day count becomes the chart length.
        String[] tempDate = currentDate.split("-");
        int year = Integer.parseInt(tempDate[0]);
        int month = Integer.parseInt(tempDate[1]);

        //获取某年某月一共多少天
        int dayCountOfMonth = DateUtils.getDayCountOfMonth(year, month);
        return getChartData(json, field, dayCountOfMonth);
    }

    /**
     * 年报表图表数据转换
     */
    public static List<String> formatYearChartData(JsonObject json, String field) {
        return getChartData(json, field, MONTH_OF_YEAR);
    }

    /**
     * 图表数据转换
     */
    private static List<String> getChartData(JsonObject json, String field, int maxSize) {
        List<String> dataList = new ArrayList<String>();

        try {
            //后面补0到maxSize条
            JsonArray dataSource = GsonUtils.optJsonArray(json, "dataSource");
            if (GsonUtils.isEmpty(dataSource)) return null;

            int length = dataSource.size();

            // Only a maxSize of exactly 12 reads records in order; any other length reads them
            // from the end.
            if (maxSize == MONTH_OF_YEAR) {//年报表数据升序取前12条
                dataList = sortDataByAsc(maxSize, length, dataSource, field);
            } else {//月报表数据降序取前maxSize条
                dataList = sortDataByDesc(maxSize, length, dataSource, field);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "formatChartData: 获取图表数据失败");
        }

        return dataList;
    }

    /**
     * Reads records front to back: with 5 records and maxSize 12 it yields values 0 to 4, then
     * seven "0.0" entries; records past maxSize are dropped.
     */
    private static List<String> sortDataByAsc(int maxSize, int length, JsonArray dataSource, String field) {
        List<String> dataList;
        dataList = new ArrayList<>();
        for (int i = 0; i < maxSize; i++) {
            if (i < length) {
                JsonObject item = dataSource.get(i).getAsJsonObject();
                String data = GsonUtils.optString(item, field);
                if (TextUtils.isEmpty(data)) {
                    dataList.add("0.0");
                } else {
                    dataList.add(data);
                }
            } else {
                dataList.add("0.0");
            }
        }

        return dataList;
    }

    /**
     * Reads from the last record backwards: with 40 records and maxSize 30 it yields records 39
     * down to 10; with 20 records it yields 19 down to 0, then ten "0.0" entries.
     */
    private static List<String> sortDataByDesc(int maxSize, int length, JsonArray dataSource, String field) {
        List<String> dataList;
        dataList = new ArrayList<>();
        for (int i = 0; i < maxSize; i++) {
            if (i < length) {
                JsonObject item = dataSource.get(length - 1 - i).getAsJsonObject();//降序取前maxSize条
                String data = GsonUtils.optString(item, field);
                if (TextUtils.isEmpty(data)) {
                    dataList.add("0.0");
                } else {
                    dataList.add(data);
                }
            } else {
                dataList.add("0.0");
            }
        }

        return dataList;
    }
}
