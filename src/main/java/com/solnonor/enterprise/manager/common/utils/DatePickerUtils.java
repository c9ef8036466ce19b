/*
 * Builds and shows date pickers bounded from 2000-01-01 to today, preselected from a date string.
 * Both pickers parse "year-month-day" text through getYearMonthDayValue, once for the caller's
 * date and once for DateUtils.getCurrentDate. The chosen date is then handed to the caller's
 * listener.
 */
package com.solnonor.enterprise.manager.common.utils;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;

/**
 * 日期选择工具类
 */

public class DatePickerUtils {

    //开始日期
    private static final int START_YEAR = 2000;
    private static final int START_MONTH = 1;
    private static final int START_DAY = 1;

    /**
     * 初始化DatePickerPop
     */
    public static void initDatePickerPop(final Activity activity, String dateStr,
                                         DatePicker.OnYearMonthDayPickListener listener) {
        //选择日期
        final DatePicker picker = new DatePicker(activity);
        picker.setTopPadding(2);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);//设置弹出动画
        picker.setRangeStart(START_YEAR, START_MONTH, START_DAY);//开始日期
        // The end bound is read on every call, so a picker opened on a later day allows that newer
        // date.
        int[] yearMonthDay = getYearMonthDayValue();
        picker.setRangeEnd(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]);//结束日期当前系统日期
        // dateStr must have three '-' separated numeric parts, otherwise parsing throws before the
        // picker is shown.
        int[] currentDate = getYearMonthDayValue(dateStr);
        picker.setSelectedItem(currentDate[0], currentDate[1], currentDate[2]);//设置默认日期
        picker.setOnDatePickListener(listener);

        picker.setTextColor(activity.getResources().getColor(R.color.black), activity.getResources().getColor(R.color.c4));
        // Each wheel change rewrites the title as year, month and day joined by '-', using the
        // moved wheel's text and the other two wheels' current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int i, String s) {
                picker.setTitleText(s + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-" + s + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + s);
            }
        });
        picker.show();
    }

    public static void initYearMonthPicker(final Activity activity, String dateStr,
                                           DatePicker.OnYearMonthPickListener listener) {
        //选择日期
        final DatePicker picker = new DatePicker(activity, DatePicker.YEAR_MONTH);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);//设置弹出动画
        picker.setRangeStart(START_YEAR, START_MONTH, START_DAY);//开始日期
        int[] yearMonthDay = getYearMonthDayValue();
        picker.setRangeEnd(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]);//结束日期当前系统日期
        // Even in year-month mode the string is parsed down to the day, so it still needs a day
        // part; only year and month are applied.
        int[] currentDate = getYearMonthDayValue(dateStr);
        picker.setSelectedItem(currentDate[0], currentDate[1]);//设置默认日期
        picker.setOnDatePickListener(listener);

        picker.setTextColor(activity.getResources().getColor(R.color.black), activity.getResources().getColor(R.color.c4));
        picker.show();
    }

    /**
     * 从字符串中解析年月日
     */
    private static int[] getYearMonthDayValue(String dateStr) {
        // Example: "2020-03-15 10:30" splits into "2020", "03" and "15 10:30"; the day keeps only
        // the text before the space, giving {2020, 3, 15}.
        final String[] dateValue = dateStr.split("-");
        int day = Integer.parseInt(dateValue[2].split(" ")[0]);//防止传入带有时间的日期格式
        return new int[]{Integer.parseInt(dateValue[0]), Integer.parseInt(dateValue[1]), day};
    }

    /**
     * 获取当前的年月日
     */
    private static int[] getYearMonthDayValue() {
        String currentDate = DateUtils.getCurrentDate();
        return getYearMonthDayValue(currentDate);
    }
}
