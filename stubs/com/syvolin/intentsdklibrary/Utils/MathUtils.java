// Stand-in for the intent SDK's number helper: text to int, 0 when the text holds no number.
package com.syvolin.intentsdklibrary.Utils;

public class MathUtils {

    public static int parseInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
