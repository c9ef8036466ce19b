/*
 * Encrypts and decrypts strings with DES. Text is taken as UTF-8, run through a cipher that
 * cipher() builds afresh for each call, and returned as Base64; decryption runs the same steps
 * backwards. Null input and any exception, such as ciphertext that is not valid Base64, both give
 * null.
 */
package com.solnonor.enterprise.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数的 DES 加解密（DES/ECB/PKCS5Padding，密文为 Base64），与服务端约定同一个密钥
 */
public class DesUtil {

    public static final String key = "s4l0nK3y";

    public static String encryptDES(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptDES(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key's UTF-8 bytes are cut or zero-padded to exactly eight, which DESKeySpec reads: a
        // ten-byte key loses its last two bytes, and a five-byte key gains three zero bytes.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }
}
