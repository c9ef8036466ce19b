/*
 * Hashes a UTF-8 string with the named MessageDigest algorithm and returns lowercase hex, two
 * characters per byte; null input or an unknown algorithm gives null.
 */
package com.solnonor.enterprise.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具：按给定算法（SHA-1、MD5）求摘要，输出小写十六进制
 */
public class DigestUtil {

    public static String encode(String str, String algorithm) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a byte unsigned, so 0x0A gives "0a" and -1
                // gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
