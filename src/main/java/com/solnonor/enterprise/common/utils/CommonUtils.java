package com.solnonor.enterprise.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Formatting, string, file and device helpers. */
public class CommonUtils {

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CN_UNITS = {"", "十", "百", "千", "万", "十", "百", "千", "亿"};

    /** DecimalFormat of the pattern with '.' as decimal point and half-up rounding. */
    private static DecimalFormat format(String pattern) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    /** A number string as "1,234.50" (grouped, two decimals); a non-number is returned as is. */
    public static String getStringFormatString(String number) {
        try {
            return format("#,##0.00").format(new BigDecimal(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** A number as "1,234.50" (grouped, two decimals). */
    public static String numberFormat(double number) {
        return format("#,##0.00").format(number);
    }

    /** A play count as is below ten thousand, else in 万 with one decimal, e.g. 12345 -> "1.2万". */
    public static String getFormatString(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return format("0.#").format(count / 10000.0) + "万";
    }

    /** A fraction string as a percentage with two decimals, e.g. "0.1234" -> "12.34%". */
    public static String strToPercent(String value) {
        return format("0.00").format(new BigDecimal(value).multiply(BigDecimal.valueOf(100))) + "%";
    }

    /** Whether the string is a plain (optionally negative, optionally decimal) number. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /** Whether the price is a positive whole number of at most six digits. */
    public static boolean isIntMoney(String price) {
        return price != null && price.matches("[1-9]\\d{0,5}");
    }

    /** Whether the file at path exists. */
    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes a video file and removes it from the media store. */
    public static void DeleteVideoUpdateMedia(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new File(path).delete();
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }

    /** Deletes a folder with everything in it; true when it is gone. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }

    /** Absolute paths of all files in the folder and its subfolders (empty when it has none). */
    public static ArrayList<String> getFile(String path) {
        ArrayList<String> result = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    result.addAll(getFile(f.getPath()));
                } else {
                    result.add(f.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    public static String formetFileSize(long size) {
        DecimalFormat df = format("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Saves the bitmap in the app's image folder and returns its path. */
    public static String saveBitmap(Bitmap bitmap) {
        return FileUtil.saveBitmap(bitmap);
    }

    /** Saves the bitmap in the app's image folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return FileUtil.saveBitmap(bitmap);
    }

    /** Removes the item from a comma separated list. */
    public static String removeStr(String list, String item) {
        List<String> items = new ArrayList<>(Arrays.asList(list.split(",")));
        items.remove(item);
        items.remove("");
        return TextUtils.join(",", items);
    }

    /** Appends the item to a comma separated list unless it is already there. */
    public static String appendStrWithOutRepeat(String list, String item) {
        if (TextUtils.isEmpty(list)) {
            return item;
        }
        return Arrays.asList(list.split(",")).contains(item) ? list : list + "," + item;
    }

    /** The list joined with commas ("" for null or empty). */
    public static String ArrayToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** Whether the text contains an emoji character. */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!CommonTask.isNotEmojiCharacter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text contains anything other than Chinese characters, letters and digits. */
    public static boolean containNonliteral(String text) {
        return !text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]*");
    }

    /** A whole number in Chinese numerals, e.g. 12 -> "十二", 105 -> "一百零五". */
    public static String num2String(int num) {
        String digits = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d != 0) {
                sb.append(CN_DIGITS[d]).append(CN_UNITS[unit]);
            } else if (unit == 4 && !sb.toString().endsWith("亿零")) {
                if (sb.toString().endsWith("零")) {
                    sb.setLength(sb.length() - 1);
                }
                sb.append(CN_UNITS[4]);
            } else if (sb.length() > 0 && !sb.toString().endsWith("零")) {
                sb.append("零");
            }
        }
        String result = sb.toString();
        while (result.endsWith("零")) {
            result = result.substring(0, result.length() - 1);
        }
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return result.isEmpty() ? CN_DIGITS[0] : result;
    }

    /** A map as a JSON string. */
    public static String map2String(Map<String, ? extends Map<String, String>> map) {
        return new Gson().toJson(map);
    }

    /** A JSON string written by map2String back as a map. */
    public static Map<String, Map<String, Object>> mapString2Map(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Map<String, Object>>>() {
        }.getType());
    }

    /** Total memory of the device in GB. */
    public static double getSysteTotalMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024.0 * 1024 * 1024);
    }

    /** The app's versionName. */
    public static String getPackageVersion(Context context) {
        return AppPackageManager.getVerName(context);
    }

    /** Month numbers ("1".."12") of the last twelve months, oldest first, ending with this month. */
    public static String[] getMonthsOfPastTwelve() {
        String[] months = new String[12];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -11);
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            calendar.add(Calendar.MONTH, 1);
        }
        return months;
    }
}
