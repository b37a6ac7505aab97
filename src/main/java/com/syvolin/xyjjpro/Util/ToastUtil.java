/*
 * Shows short toasts with the application context; all three levels look the same.
 */
package com.syvolin.xyjjpro.Util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvolin.xyjjpro.App.MyApp;

/**
 * 提示：成功、警告、错误，可在任意线程调用
 */
public class ToastUtil {

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        // Posting to the main looper lets callers on background threads show a toast. The toast
        // appears on a later main-thread turn, not during this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
