package com.syvolin.xyjjpro.FloatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.AutoUtils.Bean.DetailBean;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.AutoUtils.TempData;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗：actionView 瞄准并添加动作；HandClickNormal 连点；TrackImgNormal、TrackImgPlus 找图点击。
 * 图标可拖动，点击图标打开它的菜单或设置，运行中再次点击则停止。
 */
public enum FloatEnum {

    actionView("瞄准", R.color.fcolor1),
    HandClickNormal("连点", R.color.fcolor2),
    TrackImgNormal("找图", R.color.fcolor3),
    TrackImgPlus("找图+", R.color.fcolor4);

    static final Handler mHandler = new Handler(Looper.getMainLooper());

    private String text;
    private int color;
    private TextView mView;
    private WindowManager.LayoutParams mParams;
    private Runnable mRunnable;
    private int mSlot;

    FloatEnum(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public static void show(FloatEnum floatEnum) {
        floatEnum.showView();
    }

    /**
     * 移除悬浮窗并停止它的工作，保留位置
     */
    public static void hide(FloatEnum floatEnum) {
        floatEnum.stop();
        removeView(floatEnum.mView);
    }

    public static void destroy(FloatEnum floatEnum) {
        hide(floatEnum);
        floatEnum.mView = null;
        floatEnum.mParams = null;
    }

    private boolean isShowing() {
        return mView != null && mView.getParent() != null;
    }

    private boolean isRunning() {
        return mRunnable != null;
    }

    /**
     * 图标中心在屏幕上的位置
     */
    private int getPointX() {
        return mParams == null ? 0 : mParams.x + mParams.width / 2;
    }

    private int getPointY() {
        return mParams == null ? 0 : mParams.y + mParams.height / 2;
    }

    static WindowManager getWindowManager() {
        return (WindowManager) MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void showView() {
        if (isShowing()) {
            return;
        }
        if (mView == null) {
            mParams = newParams(0, ordinal());
            mView = newView(text, color, new MoveListener(mParams) {
                @Override
                void onClick() {
                    click();
                }
            });
        }
        addView(mView, mParams);
    }

    /**
     * 图标窗口的参数：从屏幕中央往右 col 个、往下 row 个图标
     */
    static WindowManager.LayoutParams newParams(int col, int row) {
        Context context = MyApp.getContext();
        int size = (int) (50 * context.getResources().getDisplayMetrics().density);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = context.getResources().getDisplayMetrics().widthPixels / 2 - size / 2 + col * size;
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2 - size / 2 + row * size;
        return params;
    }

    static TextView newView(String text, int color, MoveListener listener) {
        Context context = MyApp.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(context.getResources().getColor(color));
        view.setOnTouchListener(listener);
        return view;
    }

    static void addView(View view, WindowManager.LayoutParams params) {
        try {
            getWindowManager().addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("请先打开悬浮权限！");
        }
    }

    /**
     * 移除显示中的图标窗口
     */
    static void removeView(View view) {
        if (view != null && view.getParent() != null) {
            getWindowManager().removeView(view);
        }
    }

    /**
     * 点击图标
     */
    private void click() {
        if (isRunning()) {
            stop();
            ToastUtil.warning("已停止");
            return;
        }
        Context context = MyApp.getContext();
        LayoutDialogUtil.OnResultClickListener start = new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean result) {
                if (result) {
                    start();
                }
            }
        };
        switch (this) {
            case actionView:
                choseAction();
                break;
            case HandClickNormal:
                LayoutDialogUtil.showClickHandDialog(context, "连点器", "请输入点击间隔(毫秒)，开始后将在图标位置连续点击，再次点击图标停止",
                        false, false, "取消", "开始", start, true);
                break;
            case TrackImgNormal:
                LayoutDialogUtil.showTrackDialog(context, DataUtil.getTrackImgString(context, "trackNormal"), "找图点击",
                        "请设置要找的图片和相似度(0-100)，开始后找到图片即点击，再次点击图标停止", false, false, "取消", "开始", start, true);
                break;
            case TrackImgPlus:
                LayoutDialogUtil.showTrackDialogPlus(context, DataUtil.getTrackImgString(context, "trackPlus01"),
                        DataUtil.getTrackImgString(context, "trackPlus02"), DataUtil.getTrackImgString(context, "trackPlus03"),
                        "多图找图点击", "请设置要找的图片、相似度(0-100)和延时，开始后依次找图点击，再次点击图标停止", false, false, "取消", "开始", start, true);
                break;
        }
    }

    /**
     * 选择动作并给出它的值，加入正在编辑的自动化，然后回到编辑界面
     */
    private void choseAction() {
        final ActionEnum[] actionEnums = ActionEnum.values();
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        for (ActionEnum actionEnum : actionEnums) {
            menuBeans.add(new LayoutDialogUtil.MenuBean(actionEnum.getActionImg(), actionEnum.getActionName(),
                    MyApp.getContext().getString(actionEnum.getActionGroup().getGroupName())));
        }
        LayoutDialogUtil.getInstance().buttomMenuListDialog(MyApp.getContext(), true, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                if (position < 0) {
                    return;
                }
                if (TempData.mActionList == null) {
                    TempData.mActionList = new ArrayList<>();
                }
                ActionBean bean = actionEnums[position].createActionBean(TempData.mAutoID, TempData.mActionList.size(), getPointX(), getPointY());
                actionEnums[position].askDetail(MyApp.getContext(), bean, new ActionEnum.OnActionListener() {
                    @Override
                    public void result(ActionBean bean) {
                        TempData.mActionList.add(bean);
                        ToastUtil.success("已添加：" + bean.getActionName());
                        AutoUtils.resumeAddActivity(MyApp.getContext());
                    }
                });
            }
        }, false);
    }

    private void start() {
        mSlot = 0;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mRunnable != this) {
                    return;
                }
                mHandler.postDelayed(this, Math.max(10, doOnce()));
            }
        };
        mView.setBackgroundColor(Color.RED);
        ToastUtil.success("已开始");
        mHandler.post(mRunnable);
    }

    private void stop() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        if (mView != null) {
            mView.setBackgroundColor(MyApp.getContext().getResources().getColor(color));
        }
    }

    /**
     * 执行一次点击或找图点击，返回到下一次的间隔(毫秒)
     */
    private long doOnce() {
        Context context = MyApp.getContext();
        DetailBean detailBean = new DetailBean();
        detailBean.setRepeat(1);
        switch (this) {
            case HandClickNormal:
                clickAt(getPointX(), getPointY());
                return DataUtil.getHandClickTime(context);
            case TrackImgNormal:
                detailBean.setImgString(DataUtil.getTrackImgString(context, "trackNormal"));
                detailBean.setPicLike(DataUtil.getTrackClick(context));
                ActionAsSDK.getInstance().doAction(ActionEnum.IMG_CLICK.toString(), new Gson().toJson(detailBean));
                return 500;
            case TrackImgPlus:
                // 依次执行勾选的三张图，每张之后等待它的延时
                for (int i = 0; i < 3; i++) {
                    int slot = mSlot;
                    mSlot = (mSlot + 1) % 3;
                    boolean enable = slot == 0 ? DataUtil.getTrackClickPlusBoolean01(context)
                            : slot == 1 ? DataUtil.getTrackClickPlusBoolean02(context) : DataUtil.getTrackClickPlusBoolean03(context);
                    if (enable) {
                        detailBean.setImgString(DataUtil.getTrackImgString(context, "trackPlus0" + (slot + 1)));
                        detailBean.setPicLike(slot == 0 ? DataUtil.getTrackClickPlus01(context)
                                : slot == 1 ? DataUtil.getTrackClickPlus02(context) : DataUtil.getTrackClickPlus03(context));
                        ActionAsSDK.getInstance().doAction(ActionEnum.IMG_CLICK.toString(), new Gson().toJson(detailBean));
                        return slot == 0 ? DataUtil.getTrackPlusTime01(context)
                                : slot == 1 ? DataUtil.getTrackPlusTime02(context) : DataUtil.getTrackPlusTime03(context);
                    }
                }
                return 500;
            default:
                return 500;
        }
    }

    /**
     * 在屏幕位置点击一次
     */
    static void clickAt(int x, int y) {
        DetailBean detailBean = new DetailBean();
        detailBean.setRepeat(1);
        detailBean.setPointX0(x);
        detailBean.setPointY0(y);
        detailBean.setDruation(50);
        ActionAsSDK.getInstance().doAction(ActionEnum.ACTION_CLICK_NORMAL.toString(), new Gson().toJson(detailBean));
    }

    /**
     * 拖动图标；没有拖动的抬起算作点击
     */
    abstract static class MoveListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams mParams;
        private float mDownX;
        private float mDownY;
        private int mStartX;
        private int mStartY;
        private boolean mMoved;

        MoveListener(WindowManager.LayoutParams params) {
            mParams = params;
        }

        abstract void onClick();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - mDownX);
                    int dy = (int) (event.getRawY() - mDownY);
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        mMoved = true;
                    }
                    if (mMoved) {
                        mParams.x = mStartX + dx;
                        mParams.y = mStartY + dy;
                        getWindowManager().updateViewLayout(v, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        onClick();
                    }
                    break;
            }
            return true;
        }
    }
}
