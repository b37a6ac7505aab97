/*
 * Builds random alphanumeric strings.
 */
package com.syvolin.xyjjpro.Util;

import java.security.SecureRandom;

public class RandomUtil {

    /**
     * 62 symbols: lowercase letters, uppercase letters and digits.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    //指定长度的随机字母数字串
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is an independent uniform pick from CHARS by SecureRandom; a length
            // of 0 returns an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
