// Stand-in for the float-button library: a round button shown as a window-manager overlay
// (TYPE_APPLICATION_OVERLAY). Size (dp), transparency (0-100), colour (1-8) and mode are kept in SharedPreferences.
// A tap or a swipe is handed to the listener that the app registers (setOnFloatListener) as CLICK, LEFT, RIGHT, UP
// or DOWN. In the old mode the button is dragged by the finger instead of taking swipes.
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class YYFloatButton {
    public static final String CLICK = "CLICK";
    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";
    public static final String UP = "UP";
    public static final String DOWN = "DOWN";

    // Colours 1-8 in the order of the app's swatches (fcolor1-fcolor7 in colors.xml, then chosecolor8's dark grey)
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935, 0xFF00ACC1, 0xFF6D4C41, 0xFF212121};

    private static View mView;
    private static WindowManager.LayoutParams mParams;
    private static OnFloatListener mOnFloatListener;

    public interface OnFloatListener {
        void onAction(String type);
    }

    public static void setOnFloatListener(OnFloatListener listener) {
        mOnFloatListener = listener;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("yy_float_button", Context.MODE_PRIVATE);
    }

    public static void setFloatViewSize(Context context, int size) {
        sp(context).edit().putInt("size", size).apply();
    }

    public static int getFloatViewSize(Context context) {
        return sp(context).getInt("size", 30);
    }

    public static void setFloatMode(Context context, boolean oldMode) {
        sp(context).edit().putBoolean("oldMode", oldMode).apply();
    }

    public static boolean getFloatMode(Context context) {
        return sp(context).getBoolean("oldMode", false);
    }

    public static int getFloatViewAlaph(Context context) {
        return sp(context).getInt("alaph", 100);
    }

    public static int getFloatViewColor(Context context) {
        return sp(context).getInt("color", 1);
    }

    public static void updateSize(Context context, int size) {
        setFloatViewSize(context, size);
        freshView(context);
    }

    public static void updateAlaph(Context context, int alaph) {
        sp(context).edit().putInt("alaph", alaph).apply();
        freshView(context);
    }

    public static void changeColor(Context context, int color) {
        sp(context).edit().putInt("color", color).apply();
        freshView(context);
    }

    public static boolean isShowing() {
        return mView != null;
    }

    /**
     * 显示中的浮动按钮，未显示时为null
     */
    public static View getView() {
        return mView;
    }

    public static void show(final Context context) {
        if (mView != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        mView = new View(app);
        mParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.y = 300;
        mView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = mParams.width / 2 + 1;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = mParams.x;
                        startY = mParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (getFloatMode(app)) {
                            mParams.x = startX + (int) dx;
                            mParams.y = startY + (int) dy;
                            updateLayout(app);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        String type = null;
                        if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            type = CLICK;
                        } else if (!getFloatMode(app)) {
                            if (Math.abs(dx) > Math.abs(dy)) {
                                type = dx < 0 ? LEFT : RIGHT;
                            } else {
                                type = dy < 0 ? UP : DOWN;
                            }
                        }
                        if (type != null && mOnFloatListener != null) {
                            mOnFloatListener.onAction(type);
                        }
                        break;
                }
                return true;
            }
        });
        setStyle(app);
        try {
            ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(mView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
            mView = null;
        }
    }

    public static void hide() {
        if (mView == null) {
            return;
        }
        try {
            ((WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView = null;
    }

    private static void freshView(Context context) {
        if (mView != null) {
            setStyle(context);
            updateLayout(context);
        }
    }

    private static void setStyle(Context context) {
        int px = (int) (Math.max(getFloatViewSize(context), 10) * context.getResources().getDisplayMetrics().density);
        mParams.width = px;
        mParams.height = px;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int color = getFloatViewColor(context);
        drawable.setColor(color >= 1 && color <= 8 ? COLORS[color - 1] : Color.GRAY);
        mView.setBackground(drawable);
        mView.setAlpha(Math.max(getFloatViewAlaph(context), 10) / 100f);
    }

    private static void updateLayout(Context context) {
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(mView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
