package com.veltavel.commen.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes sent to the service in place of secrets: the MD5 check value of the SMS code requests
 * and the salted login password.
 */
public class CryptoUtil {

    /** Salt put in front of the password before hashing (the service's value goes here). */
    private static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits; "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble, then low nibble. The & 0xF drops sign extension, so every byte
                // gives exactly two digits; e.g. -1 (0xFF) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has to provide MD5 and UTF-8, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login password as the service expects it: md5(salt + password).
     */
    public static String saltedHash(String password) {
        // A null password hashes the same as an empty one, as md5(salt).
        return md5(PASSWORD_SALT + (password == null ? "" : password));
    }
}
