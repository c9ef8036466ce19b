/*
 * Converts between date strings, Date, Calendar and millisecond values with SimpleDateFormat in
 * the China locale. Loose input goes through parse, which accepts a timestamp of 11 or more digits
 * or any entry of PATTERNS, tried in order. The date-string helpers other than parserDate and
 * compareStringDate all rely on parse, so they accept the same formats. Helpers that build a
 * Calendar from a string need input that parses.
 */
package com.solnonor.enterprise.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期字符串默认格式 yyyy-MM-dd，带时间为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** 解析不定格式的日期字符串时依次尝试的格式 */
    private static final String[] PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE, "yyyy-MM",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "HH:mm:ss", "HH:mm"};

    /** 按格式格式化日期 */
    private static String format(Date date, String pattern) {
        // A new formatter is created on every call because SimpleDateFormat keeps mutable state;
        // sharing one across threads would need locking.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 解析日期字符串：11 位以上纯数字为毫秒时间戳，否则依次尝试 PATTERNS，失败返回 null */
    private static Date parse(String str) {
        if (str == null) return null;
        str = str.trim();
        // Eleven or more digits are read as epoch milliseconds; for example, "1700000000000"
        // becomes a Date directly. Shorter digit strings fall through to the patterns.
        if (str.matches("\\d{11,}")) return new Date(Long.parseLong(str));
        // Order matters because DateFormat.parse ignores trailing text. Longer patterns come first
        // so a full date-time keeps its time instead of being cut to midnight by yyyy-MM-dd.
        for (String pattern : PATTERNS) {
            Date date = parserDate(str, pattern);
            if (date != null) return date;
        }
        return null;
    }

    /** 解析日期字符串得到 Calendar */
    private static Calendar calendar(String str) {
        Calendar calendar = Calendar.getInstance();
        // parse returns null for input it cannot read, and Calendar.setTime(null) throws
        // NullPointerException. Every method built on calendar therefore needs a string that
        // parses.
        calendar.setTime(parse(str));
        return calendar;
    }

    /** 按指定格式解析日期字符串，失败返回 null */
    public static Date parserDate(String str, String pattern) {
        if (str == null) return null;
        try {
            // The formatter is lenient, so out-of-range fields roll over instead of failing; for
            // example, month 13 becomes January of the following year.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 解析日期字符串（yyyy-MM-dd 等），失败返回 null */
    public static Date getDate(String str) {
        return parse(str);
    }

    /** 把日期字符串或毫秒时间戳转为指定格式，无法解析时原样返回 */
    public static String getDate(String str, String pattern) {
        Date date = parse(str);
        // Unreadable input is returned unchanged, so the result may not follow the pattern. Null
        // stays null.
        return date == null ? str : format(date, pattern);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDate() {
        return getCurrentDate(DATE_TIME);
    }

    /** 当前时间按指定格式 */
    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** 当前时间按指定格式 */
    public static String getNowTimeStr(String pattern) {
        return getCurrentDate(pattern);
    }

    /** 当前毫秒时间戳 */
    public static long getCurrentDateTime() {
        return System.currentTimeMillis();
    }

    /** 当前时间按指定格式截断后的毫秒值，如 yyyy-MM-dd 得到今天零点 */
    public static long getCurrentDateTime(String pattern) {
        // Formatting and then reparsing drops every field not in the pattern; yyyy-MM-dd, for
        // example, gives today at local midnight.
        return parserDate(getCurrentDate(pattern), pattern).getTime();
    }

    /** 日期转 yyyy-MM-dd HH:mm:ss */
    public static String getDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    /** 毫秒值按指定格式，如时长用 mm:ss */
    public static String getDateTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** 视频时长按 mm:ss，满一小时的在前面加上小时，如 1:02:03 */
    public static String getDuration(long millis) {
        String time = getDateTime(millis, "mm:ss");
        // "mm:ss" wraps every hour, so the whole hours are added in front. For example, 3723000 ms
        // gives 1 hour plus "02:03", which makes "1:02:03".
        long hours = millis / (60 * 60 * 1000L);
        return hours > 0 ? hours + ":" + time : time;
    }

    /** 时间字符串或毫秒时间戳按指定格式，无法解析时原样返回 */
    public static String getTimeStr(String pattern, String time) {
        return getDate(time, pattern);
    }

    /** 日期当天的 min 为 yyyy-MM-dd 00:00:00，max 为 yyyy-MM-dd 23:59:59，其余为 yyyy-MM-dd */
    public static String getMaxDateOrMinDate(Date date, String type) {
        String day = format(date, DATE);
        // The type is matched exactly. Any other value, including null, returns the bare day.
        if ("min".equals(type)) return day + " 00:00:00";
        if ("max".equals(type)) return day + " 23:59:59";
        return day;
    }

    /** 同 getMaxDateOrMinDate，参数为日期字符串 */
    public static String getMaxDateOrMinDateStr(String date, String type) {
        // An unparseable string turns into null here, and format cannot handle null, so the date
        // must parse.
        return getMaxDateOrMinDate(parse(date), type);
    }

    /** 日期所在月第一天 yyyy-MM-dd 00:00:00 */
    public static String getAppointMonthFirstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The time of day is kept here but discarded by getMaxDateOrMinDate.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getMaxDateOrMinDate(calendar.getTime(), "min");
    }

    /** 日期字符串所在月第一天 yyyy-MM-dd 00:00:00 */
    public static String getAppointMonthFirstDay(String date) {
        return getAppointMonthFirstDay(parse(date));
    }

    /** 日期字符串所在月最后一天 yyyy-MM-dd 23:59:59 */
    public static String getAppointMonthLastDay(String date) {
        Calendar calendar = calendar(date);
        // getActualMaximum returns the length of that month, for example 29 for February in a leap
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getMaxDateOrMinDate(calendar.getTime(), "max");
    }

    /** 前一天 yyyy-MM-dd */
    public static String getLastDay(String date) {
        Calendar calendar = calendar(date);
        // Calendar.add rolls across month and year boundaries, so the first of March gives the
        // last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar.getTime(), DATE);
    }

    /** 上个月的同一天 yyyy-MM-dd（没有这一天时取月末） */
    public static String getLastMonth(String date) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar.getTime(), DATE);
    }

    /** 去年 yyyy */
    public static String getLastYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        // This is based on the current clock, not on any argument.
        return format(calendar.getTime(), "yyyy");
    }

    /** 日期字符串中的月份（不补零），无法解析时原样返回 */
    public static String getMonth(String date) {
        // The pattern "M" is not zero-padded, so March gives "3".
        return getDate(date, "M");
    }

    /** 某年某月（1-12）的天数 */
    public static int getDayCountOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields copied from now. Calendar months are zero-based, so month 2
        // is set as index 1, which is February.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 两个日期字符串是否在同一年同一月 */
    public static boolean isSameMonth(String date, String other) {
        String month = getDate(date, "yyyy-MM");
        // Unreadable input is compared as raw text, because getDate returns it unchanged. A null
        // date gives false.
        return month != null && month.equals(getDate(other, "yyyy-MM"));
    }

    /** 按 pattern 比较，date 不早于 other 时返回 true，无法解析时返回 false */
    public static boolean compareStringDate(String date, String other, String pattern) {
        // Each string must match the given pattern itself; there is no fallback to PATTERNS.
        return compareDate(parserDate(date, pattern), parserDate(other, pattern));
    }

    /** date 不早于 other 时返回 true，任一为 null 时返回 false */
    public static boolean compareDate(Date date, Date other) {
        // Equal dates count as not earlier, so they return true.
        return date != null && other != null && !date.before(other);
    }

    /** 保存时间的显示：今天 HH:mm、昨天 HH:mm，更早为 yyyy-MM-dd HH:mm */
    public static String timeHandler(Calendar time) {
        if (time == null) return "";
        Date date = time.getTime();
        String day = format(date, DATE);
        // Days are compared as yyyy-MM-dd strings in the local zone.
        if (day.equals(getCurrentDate(DATE))) return "今天 " + format(date, "HH:mm");
        // getCurrentDate() produces full date-time text, which parse reads with its first pattern
        // before stepping back one day.
        if (day.equals(getLastDay(getCurrentDate()))) return "昨天 " + format(date, "HH:mm");
        // Times after today also fall through to this full form.
        return format(date, "yyyy-MM-dd HH:mm");
    }
}
