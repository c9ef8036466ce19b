/*
 * Checks a whole string against a regex; the pattern is compiled again on each call, so "ab" does
 * not match "a".
 */
package com.solnonor.enterprise.common.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexpUtils {

    /** 字符串整体匹配正则时返回 true，null 返回 false */
    public static boolean validate(String str, String regexp) {
        return str != null && Pattern.matches(regexp, str);
    }
}
