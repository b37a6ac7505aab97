/*
 * Reports device and app details: a stable device ID, the brand, the model, the Android release
 * and the app's version name.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.syvolin.xyjjpro.App.MyApp;

import java.util.UUID;

public class PhoneUtil {

    /**
     * 设备ID：ANDROID_ID，没有时用一次生成并保存的UUID
     */
    public static String getIMEI(Context context) {
        // ANDROID_ID can come back null or empty; in that case an ID kept in the PhoneUtil
        // preferences is used instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE);
            id = sp.getString("devID", "");
            if (TextUtils.isEmpty(id)) {
                // A UUID without dashes is 32 hex characters. It is stored once, so later calls
                // return the same value until app data is cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the value for the next read.
                sp.edit().putString("devID", id).apply();
            }
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            // Reads the versionName of this package; any lookup failure yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
