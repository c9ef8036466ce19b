/*
 * Converts Chinese text to pinyin one character at a time: Han characters go through a shared ICU
 * transliterator and every other character is kept as it is. Both the full form and the
 * first-letter form build on toPinyin.
 */
package com.solnonor.enterprise.manager.common.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(用于门店搜索按全拼或首字母匹配), 借助系统 ICU 的 Han-Latin 转写; 非汉字原样保留
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * Created on first use and shared afterwards; synchronized so concurrent first calls build
     * only one instance.
     */
    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            // Han-Latin yields pinyin with tone marks, and Latin-ASCII then reduces them to plain
            // letters.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * 单个字符的拼音, 非汉字返回其本身
     */
    private static String toPinyin(char c) {
        String s = String.valueOf(c);
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return s;
        }
        return transliterator().transliterate(s).trim();
    }

    /**
     * 全拼, 如 "门店" -> "mendian"
     */
    public static String ccs2Pinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(toPinyin(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 拼音首字母, 如 "门店" -> "md"
     */
    public static String getPinyinFirstLetters(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String pinyin = toPinyin(text.charAt(i));
            // Characters that transliterate to an empty string are skipped; "门店A" gives "mdA".
            if (!pinyin.isEmpty()) {
                sb.append(pinyin.charAt(0));
            }
        }
        return sb.toString();
    }
}
