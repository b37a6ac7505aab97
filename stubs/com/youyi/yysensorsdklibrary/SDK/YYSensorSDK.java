// Stand-in for the sensor library's shake detection: the sensitivity (0-100) is kept in SharedPreferences, and
// shakes are read from the sensor manager's accelerometer and handed to the listener that the app registers.
package com.youyi.yysensorsdklibrary.SDK;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class YYSensorSDK {
    private static SensorEventListener mSensorListener;
    private static long mLastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    public static void setShakeNum(Context context, int num) {
        context.getSharedPreferences("yy_sensor", Context.MODE_PRIVATE).edit().putInt("shakeNum", num).apply();
    }

    public static int getShakeNum(Context context) {
        return context.getSharedPreferences("yy_sensor", Context.MODE_PRIVATE).getInt("shakeNum", 50);
    }

    /**
     * 开始监听摇一摇，没有加速度传感器时不监听
     */
    public static void startShake(Context context, final OnShakeListener listener) {
        final Context app = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        if (mSensorListener != null) {
            sensorManager.unregisterListener(mSensorListener);
        }
        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
                // 灵敏度越高，需要的加速度越小
                double limit = Math.max(3, 25 - getShakeNum(app) * 0.2);
                long now = System.currentTimeMillis();
                if (force > limit && now - mLastShakeTime > 1000) {
                    mLastShakeTime = now;
                    listener.onShake();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }
}
