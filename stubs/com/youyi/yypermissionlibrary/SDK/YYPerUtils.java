// Stand-in for the maker's permission library (not served): answers from the platform's permission state and opens
// the matching setting when one is missing.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.Settings;

public class YYPerUtils {

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    /**
     * The overlay permission.
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(context());
    }

    /**
     * Showing overlays from the background: the platform has no separate switch, it goes with the overlay permission.
     */
    public static boolean hasBgOp() {
        return hasOp();
    }

    public static void openOp() {
        open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context().getPackageName())));
    }

    public static void camera(OnPerListener listener) {
        check(listener, "相机权限", Manifest.permission.CAMERA);
    }

    public static void sd(OnPerListener listener) {
        check(listener, "存储权限", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Shake reading needs no runtime permission, only an accelerometer.
     */
    public static void sensor(OnPerListener listener) {
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        boolean has = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        listener.result(has, has ? "" : "没有可用的传感器");
    }

    private static void check(OnPerListener listener, String name, String... permissions) {
        for (String permission : permissions) {
            if (context().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context().getPackageName())));
                listener.result(false, "请先打开" + name);
                return;
            }
        }
        listener.result(true, "");
    }

    private static void open(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
