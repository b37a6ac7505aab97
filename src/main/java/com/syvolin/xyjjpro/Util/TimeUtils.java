/*
 * Formats the current time and builds time-based IDs with type prefixes.
 */
package com.syvolin.xyjjpro.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeUtils {

    private static String format(String pattern) {
        // Creating a formatter per call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时:分:秒
     */
    public static String getCurrentHour() {
        return format("HH:mm:ss");
    }

    /**
     * 时间加随机数，作为各数据的ID
     */
    public static String createID() {
        // 17 digits of time down to the millisecond plus a number from 1000 to 9999, so always 21
        // characters.
        return format("yyyyMMddHHmmssSSS") + (1000 + new Random().nextInt(9000));
    }

    public static String createSessionID() {
        return "session" + createID();
    }

    public static String createWxPayID() {
        return "wx" + createID();
    }

    public static String createZfbPayID() {
        return "zfb" + createID();
    }
}
