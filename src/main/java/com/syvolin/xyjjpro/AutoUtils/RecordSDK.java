/*
 * Turns gestures and keys reported by AsDevice into a list of actions while recording. startRecord
 * creates the list and registers this object as a listener. onGesture appends one action per
 * recognised event, using the time since the previous event as its delay. stopRecord detaches,
 * opens the add-action screen and appends the recorded actions to TempData.mActionList. A non-null
 * list is the recording state itself.
 */
package com.syvolin.xyjjpro.AutoUtils;

import com.google.gson.Gson;
import com.syvolin.intentsdklibrary.SDK.Action.AsDevice;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Bean.DetailBean;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制动作：无障碍服务报告的手势和按键变成新自动化的动作，长按音量减结束录制并进入编辑界面
 */
public class RecordSDK implements AsDevice.OnAsEventListener {
    private static final RecordSDK ourInstance = new RecordSDK();

    /**
     * Null when not recording; onGesture and stopRecord both check it.
     */
    private List<ActionBean> mRecordList;
    private long mLastTime;

    public static RecordSDK getInstance() {
        return ourInstance;
    }

    /**
     * Restarting replaces any earlier list, and the first action's delay counts from this moment.
     */
    public void startRecord() {
        mRecordList = new ArrayList<>();
        mLastTime = System.currentTimeMillis();
        AsDevice.addListener(this);
        ToastUtil.success("开始录制，长按音量减结束录制");
    }

    public boolean isRecording() {
        return mRecordList != null;
    }

    @Override
    public void onGesture(String type, int x0, int y0, int x1, int y1, long duration) {
        if (mRecordList == null) {
            return;
        }
        ActionEnum actionEnum;
        switch (type) {
            case AsDevice.CLICK:
                actionEnum = ActionEnum.ACTION_CLICK_NORMAL;
                break;
            case AsDevice.LONG_CLICK:
                actionEnum = ActionEnum.ACTION_LONG_CLICK;
                break;
            case AsDevice.SWIPE:
                actionEnum = ActionEnum.ACTION_SWIPE;
                break;
            case AsDevice.HOME:
                actionEnum = ActionEnum.SYSTEM_HOME;
                break;
            case AsDevice.BACK:
                actionEnum = ActionEnum.SYSTEM_BACK;
                break;
            case AsDevice.MENU:
                actionEnum = ActionEnum.SYSTEM_MENU;
                break;
            default:
                // Other event types are ignored and do not reset the delay clock.
                return;
        }
        ActionBean actionBean = actionEnum.createActionBean(null, mRecordList.size(), x0, y0);
        if (actionEnum == ActionEnum.ACTION_SWIPE || actionEnum == ActionEnum.ACTION_LONG_CLICK) {
            // Only swipe and long click need more than the start point. The default detail is
            // parsed, a swipe gets its end point, both get the duration, and the detail is written
            // back.
            DetailBean detailBean = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
            if (actionEnum == ActionEnum.ACTION_SWIPE) {
                detailBean.setPointX1(x1);
                detailBean.setPointY1(y1);
            }
            detailBean.setDruation((int) duration);
            actionBean.setJsonDetail(new Gson().toJson(detailBean));
        }
        // 两次手势之间的间隔作为延时
        long now = System.currentTimeMillis();
        // For example, a tap 1200 ms after the previous event gets a delay of 1200, marked as
        // milliseconds.
        actionBean.setDelayTime((int) (now - mLastTime));
        actionBean.setIsMsUnit(true);
        actionBean.setIsAs(true);
        mRecordList.add(actionBean);
        // The next interval is measured from this event.
        mLastTime = now;
    }

    /**
     * 结束录制，把录制的动作放入新自动化并打开编辑界面
     */
    public void stopRecord() {
        if (mRecordList == null) {
            return;
        }
        // The field is cleared before detaching, so isRecording turns false at once and any late
        // event is dropped.
        List<ActionBean> list = mRecordList;
        mRecordList = null;
        AsDevice.removeListener(this);
        AutoUtils.gotAddActionActivity(MyApp.getContext(), "", "录制指令", "");
        for (ActionBean actionBean : list) {
            // Each action takes TempData.mAutoID as read after the add screen has been opened.
            actionBean.setAutoID(TempData.mAutoID);
        }
        TempData.mActionList.addAll(list);
    }
}
