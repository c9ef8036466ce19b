/*
 * URL-encodes and URL-decodes strings as UTF-8, passes null through, and gives back the input
 * unchanged when encoding or decoding fails.
 */
package com.solnonor.enterprise.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL 编解码工具（UTF-8）
 */
public class EncodeUtils {

    private static final String CHARSET = "UTF-8";

    /** URL 编码，null 原样返回 */
    public static String urlEnCode(String str) {
        if (str == null) return null;
        try {
            return URLEncoder.encode(str, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /** URL 解码，null 或无法解码的字符串原样返回 */
    public static String urlDeCode(String str) {
        if (str == null) return null;
        try {
            // A malformed escape such as "%4" throws IllegalArgumentException, so the input comes
            // back as it is.
            return URLDecoder.decode(str, CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }
}
