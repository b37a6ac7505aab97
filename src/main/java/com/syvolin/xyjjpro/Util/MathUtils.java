/*
 * Parses numeric text into an int.
 */
package com.syvolin.xyjjpro.Util;

public class MathUtils {

    /**
     * 取整数，小数去掉小数部分；不是数字时抛出NumberFormatException
     */
    public static int parseInt(String string) {
        // The cast truncates toward zero, so "-2.9" gives -2.
        return (int) Double.parseDouble(string.trim());
    }
}
