/*
 * Keeps up to ten numbered floating icons, one per enabled slot, and runs a repeating tap loop
 * over them. show and hide add or remove the icons based on the stored per-slot flags. Tapping any
 * icon goes through click, which either stops a running loop or opens the interval dialog whose
 * confirm calls start. The static arrays mViews and mParams are indexed by slot and survive hide,
 * so an icon added again reuses the same view and layout params. mRunnable is both the loop and
 * the running flag: non-null means running, and stop clears it.
 */
package com.syvolin.xyjjpro.FloatView;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;

/**
 * 多点连点器：每个勾选的点一个带编号、可拖动的图标(见 FloatEnum)。
 * 点击图标打开设置，开始后依次点击各点，再次点击任一图标停止。
 */
public class HandClickPlus {

    /**
     * Bounds the slot indexes to 0..9. Slot i reads its DataUtil flag under index i and is
     * labelled i + 1.
     */
    private static final int MAX = 10;
    private static final TextView[] mViews = new TextView[MAX];
    private static final WindowManager.LayoutParams[] mParams = new WindowManager.LayoutParams[MAX];
    private static Runnable mRunnable;
    /**
     * Slot index where the next tick starts searching. start resets it to 0.
     */
    private static int mSlot;

    /**
     * 按勾选的点显示图标：已显示的留在原处，连点不停；不再勾选的移除
     */
    public static void show() {
        Context context = MyApp.getContext();
        for (int i = 0; i < MAX; i++) {
            // An unchecked slot's icon is detached, but its view and params stay in the arrays for
            // later reuse.
            if (!DataUtil.getShowFlowClickPlus(context, i)) {
                FloatEnum.removeView(mViews[i]);
                continue;
            }
            if (mViews[i] == null) {
                // The offsets passed to newParams spread the slots over five columns (-2..2) and
                // two rows (-2, -1). For example, slot 7 gets (7 % 5 - 2, 7 / 5 - 2) = (0, -1).
                mParams[i] = FloatEnum.newParams(i % 5 - 2, i / 5 - 2);
                mViews[i] = FloatEnum.newView((i + 1) + "", R.color.fcolor6, new FloatEnum.MoveListener(mParams[i]) {
                    @Override
                    void onClick() {
                        click();
                    }
                });
            }
            // A view without a parent is not attached, so each icon is added at most once even
            // when show runs repeatedly.
            if (mViews[i].getParent() == null) {
                FloatEnum.addView(mViews[i], mParams[i]);
            }
        }
    }

    /**
     * 停止点击并移除所有图标
     */
    public static void hide() {
        stop();
        for (TextView view : mViews) {
            FloatEnum.removeView(view);
        }
    }

    private static void click() {
        // Any icon toggles the loop. While it runs, a tap only stops it and does not reopen the
        // dialog.
        if (mRunnable != null) {
            stop();
            ToastUtil.warning("已停止");
            return;
        }
        LayoutDialogUtil.showClickHandDialogPlus(MyApp.getContext(), "多点连点器", "请输入点击间隔(毫秒)，开始后将依次点击各个编号的位置，再次点击任一图标停止",
                false, false, "取消", "开始", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            start();
                        }
                    }
                }, true);
    }

    private static void start() {
        mSlot = 0;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // A superseded instance that is still queued exits here and does not reschedule
                // itself. This keeps a later start from running two loops at once.
                if (mRunnable != this) {
                    return;
                }
                // 点击下一个显示中的点
                for (int i = 0; i < MAX; i++) {
                    int slot = (mSlot + i) % MAX;
                    if (mViews[slot] != null && mViews[slot].getParent() != null) {
                        // Taps the icon's centre: its params x and y plus half of its width and
                        // height.
                        FloatEnum.clickAt(mParams[slot].x + mParams[slot].width / 2, mParams[slot].y + mParams[slot].height / 2);
                        mSlot = (slot + 1) % MAX;
                        break;
                    }
                }
                // The interval is re-read on every tick, so a changed setting takes effect at
                // once. It is clamped to at least 10 ms, so a stored 0 becomes 10.
                FloatEnum.mHandler.postDelayed(this, Math.max(10, DataUtil.getHandClickTimePlus(MyApp.getContext())));
            }
        };
        // Red marks a running loop. stop restores fcolor6.
        setColor(Color.RED);
        ToastUtil.success("已开始");
        FloatEnum.mHandler.post(mRunnable);
    }

    private static void stop() {
        if (mRunnable != null) {
            FloatEnum.mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        // The colour is reset even when no loop was running.
        setColor(MyApp.getContext().getResources().getColor(R.color.fcolor6));
    }

    private static void setColor(int color) {
        for (TextView view : mViews) {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }
}
