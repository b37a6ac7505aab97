/*
 * Vibrates for 50 ms through the system vibrator service, doing nothing when the service returns
 * no vibrator.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {

    /**
     * 短振动一下
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}
