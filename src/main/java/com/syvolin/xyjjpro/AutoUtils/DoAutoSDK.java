/*
 * Runs action lists on new threads, one per start call, and cancels them through a counter instead
 * of interrupting threads. Each run snapshots mStopNum and checks it between actions and at least
 * every 200 ms inside waits, so stop only bumps the counter and wakes mLock. doList copies and
 * sorts a list, waits each enabled action's delay, then calls doAction. doAction parses the
 * action's detail and either handles it here (logs, toasts, variables, branches, loops, delays) or
 * forwards it to ActionAsSDK. Branches and loops recurse into doList with the same stop number and
 * end time. Variables are read and written by ID through VibraryBeanSqlUtil, so concurrent runs
 * see each other's changes.
 */
package com.syvolin.xyjjpro.AutoUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.intentsdklibrary.SDK.Action.AsDevice;
import com.syvolin.intentsdklibrary.SDK.SDK;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Bean.DetailBean;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.DelayEndTime;
import com.syvolin.xyjjpro.Bean.DoAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Bind.BindEnum;
import com.syvolin.xyjjpro.Util.ClickUtils;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.youyi.yysensorsdklibrary.SDK.YYSensorSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 执行自动化：DoAutoBean 请求在后台线程按顺序执行动作，DelayEndTime 指定下一次执行的结束时间；
 * 浮动按钮、音量键、摇一摇触发时执行绑定的动作
 */
public class DoAutoSDK implements AsDevice.OnAsEventListener {
    private static final DoAutoSDK ourInstance = new DoAutoSDK();

    /**
     * Used only for timed waits, so that stop can wake every sleeping run at once with notifyAll.
     */
    private final Object mLock = new Object();
    /**
     * Shared by all run threads for random delays and random loop counts.
     */
    private final Random mRandom = new Random();
    // 停止时加一，之前开始的执行全部结束
    private volatile int mStopNum;
    // 下一次执行的结束时间，0为不限
    private volatile long mEndTime;

    public static DoAutoSDK getInstance() {
        return ourInstance;
    }

    /**
     * 应用启动时注册
     */
    public void init(Context context) {
        // The guard keeps a second init from registering twice with EventBus, which would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AsDevice.addListener(this);
        // 点击为B_FLOAT_CLICK，左滑为B_FLOAT_LEFT
        YYFloatButton.setOnFloatListener(new YYFloatButton.OnFloatListener() {
            @Override
            public void onAction(String type) {
                // 设置了点击后跳出当前界面：先按Home键
                if (YYFloatButton.CLICK.equals(type) && DataUtil.getFloatJump(MyApp.getContext())) {
                    ActionAsSDK.getInstance().doAction(ActionEnum.SYSTEM_HOME.toString(), null);
                }
                doBind("B_FLOAT_" + type);
            }
        });
        YYSensorSDK.startShake(context, new YYSensorSDK.OnShakeListener() {
            @Override
            public void onShake() {
                // Reacts only when an action is bound to B_SHAKE, so unbound shakes give no
                // vibration, beep or action.
                if (!TextUtils.isEmpty(DataUtil.getDirectData(MyApp.getContext(), BindEnum.B_SHAKE.toString()))) {
                    if (DataUtil.getShakeVibrate(MyApp.getContext())) {
                        ClickUtils.onlyVibrate(MyApp.getContext());
                    }
                    if (DataUtil.getShakeVoice(MyApp.getContext())) {
                        new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 200);
                    }
                    doBind(BindEnum.B_SHAKE.toString());
                }
            }
        });
    }

    /**
     * Builds today's date at the requested hour, minute and second. For example, a request for
     * 08:00:00 received at 09:30 ends at 08:00 the next day.
     */
    @Subscribe
    public void onMessageEvent(DelayEndTime bean) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, bean.getHour());
        calendar.set(Calendar.MINUTE, bean.getMin());
        calendar.set(Calendar.SECOND, bean.getSecond());
        calendar.set(Calendar.MILLISECOND, 0);
        // Using <= means a time equal to now also rolls over to tomorrow, so the stored end time
        // is always in the future.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mEndTime = calendar.getTimeInMillis();
    }

    /**
     * Takes mEndTime and clears it, so a pending end time applies to exactly one run. With an end
     * time the run repeats until that time and ignores getRepeatNum.
     */
    @Subscribe
    public void onMessageEvent(DoAutoBean bean) {
        AutoBean autoBean = bean.getAutoBean();
        long endTime = mEndTime;
        mEndTime = 0;
        start(autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getActionList(), autoBean.getRepeatNum(), endTime);
    }

    /**
     * A long press of volume down first ends an active recording; only when no recording is
     * running does it run the action bound to B_VOLUME_DES_LONG.
     */
    @Override
    public void onVolumeDownLong() {
        if (RecordSDK.getInstance().isRecording()) {
            RecordSDK.getInstance().stopRecord();
        } else {
            doBind(BindEnum.B_VOLUME_DES_LONG.toString());
        }
    }

    /**
     * 执行绑定的动作
     */
    private void doBind(String bindName) {
        // The bound action is stored as Gson JSON under the bind name; an empty value means
        // nothing is bound.
        String data = DataUtil.getDirectData(MyApp.getContext(), bindName);
        if (!TextUtils.isEmpty(data)) {
            ActionBean actionBean = new Gson().fromJson(data, ActionBean.class);
            List<ActionBean> list = new ArrayList<>();
            list.add(actionBean);
            // The empty autoID marks a bound single action, so start writes no logs and leaves
            // SDK.nowAutoID alone. The action runs once with no end time.
            start("", actionBean.getActionName(), list, 1, 0);
        }
    }

    /**
     * 停止所有正在执行的自动化
     */
    public void stop() {
        // Bump first, then notifyAll: sleeping runs wake, find that their snapshot no longer
        // matches and end. Runs started after this call take the new value and keep running.
        mStopNum++;
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    private void start(final String autoID, final String autoName, final List<ActionBean> actionList, final int repeatNum, final long endTime) {
        // Taken on the caller's thread before the worker starts, so a stop made right after start
        // still cancels this run.
        final int stopNum = mStopNum;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 绑定的单个动作不记日志
                boolean isAuto = !TextUtils.isEmpty(autoID);
                if (isAuto) {
                    SDK.nowAutoID = autoID;
                    addLog("开始执行：" + autoName, 0);
                }
                // 指定了结束时间则一直重复到结束时间，-1为无限重复
                for (int i = 0; (endTime > 0 || repeatNum == -1 || i < repeatNum) && actionList.size() > 0
                        && !isEnd(stopNum, endTime); i++) {
                    // One pass runs the whole list. The loop condition ends on an empty list even
                    // with an end time or -1, and is checked before each pass; for example,
                    // repeatNum 3 with no end time gives three passes.
                    doList(actionList, stopNum, endTime);
                }
                if (isAuto) {
                    // Clears nowAutoID only if it still names this run, so a newer automation that
                    // replaced it keeps its ID.
                    if (autoID.equals(SDK.nowAutoID)) {
                        SDK.nowAutoID = "";
                    }
                    addLog("执行结束：" + autoName, 3);
                }
            }
        }).start();
    }

    /**
     * A run ends when stop has been called since it started, or when it has an end time and the
     * clock has reached it. An endTime of 0 never expires.
     */
    private boolean isEnd(int stopNum, long endTime) {
        return stopNum != mStopNum || (endTime > 0 && System.currentTimeMillis() >= endTime);
    }

    /**
     * Waits on mLock in slices of at most 200 ms, so a stop is seen at once through notifyAll and
     * an end time within about 200 ms. The +1 turns a remaining time of 0 into 1, because wait(0)
     * would wait with no timeout. An interrupt returns early.
     */
    private void sleep(long time, int stopNum, long endTime) {
        long end = System.currentTimeMillis() + time;
        synchronized (mLock) {
            while (System.currentTimeMillis() < end && !isEnd(stopNum, endTime)) {
                try {
                    mLock.wait(Math.min(end - System.currentTimeMillis() + 1, 200));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void doList(List<ActionBean> actionList, int stopNum, long endTime) {
        if (actionList == null) {
            return;
        }
        // Works on a copy, so sortList never reorders the caller's list.
        List<ActionBean> list = new ArrayList<>(actionList);
        AutoUtils.sortList(list);
        for (ActionBean actionBean : list) {
            if (!actionBean.isEnable()) {
                continue;
            }
            // The delay comes before the action. getDelayTime is in milliseconds when isMsUnit is
            // set and in seconds otherwise, so 3 becomes 3000 ms; 1000L keeps the product a long.
            sleep(actionBean.isMsUnit() ? actionBean.getDelayTime() : actionBean.getDelayTime() * 1000L, stopNum, endTime);
            // Checked after the wait, so a stop during the delay skips this action and the rest of
            // the list.
            if (isEnd(stopNum, endTime)) {
                return;
            }
            try {
                // Each action has its own catch, so a failure is logged at level 2 and the list
                // carries on.
                doAction(actionBean, stopNum, endTime);
            } catch (Exception e) {
                e.printStackTrace();
                addLog("动作执行失败：" + actionBean.getActionName(), 2);
            }
        }
    }

    private void doAction(ActionBean actionBean, int stopNum, long endTime) {
        // detail is null for actions saved without a JSON detail, such as TOOL_AUTOLIST, so the
        // cases for those actions must not read it.
        final DetailBean detail = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
        // valueOf throws for a type name with no constant; doList catches that and logs a failure.
        switch (ActionEnum.valueOf(actionBean.getActionType())) {
            case TIP_LOG:
                addLog(detail.getText(), detail.getLogLevel());
                break;
            case TIP_TOAST:
                switch (detail.getLogLevel()) {
                    case 1:
                        ToastUtil.warning(detail.getText());
                        break;
                    case 2:
                        ToastUtil.err(detail.getText());
                        break;
                    default:
                        ToastUtil.success(detail.getText());
                        break;
                }
                break;
            case VIBRARY_SET:
                setVibrary(detail.getVibrary01(), detail.getText());
                break;
            case VIBRARY_SET_ADD1:
                // Reads the current stored value, adds 1 or -1 through addNum, and writes the
                // result back.
                setVibrary(detail.getVibrary01(), addNum(getVibrary(detail.getVibrary01()), 1));
                break;
            case VIBRARY_SET_DES1:
                setVibrary(detail.getVibrary01(), addNum(getVibrary(detail.getVibrary01()), -1));
                break;
            case VIBRARY_SET_FAN:
                String value = getVibrary(detail.getVibrary01());
                // Booleans flip. Anything else gains or loses a leading minus: 5 becomes -5, -5
                // becomes 5, and an empty value becomes "-".
                if ("true".equals(value) || "false".equals(value)) {
                    setVibrary(detail.getVibrary01(), "true".equals(value) ? "false" : "true");
                } else {
                    setVibrary(detail.getVibrary01(), value.startsWith("-") ? value.substring(1) : "-" + value);
                }
                break;
            case VIBRARY_JUDGE:
            case LOGIC_IF:
                // The chosen branch runs inline on this thread with the same stopNum and endTime,
                // so a stop also ends nested lists.
                doList(judge(detail) ? detail.getActionBeanList() : detail.getElseActionBeanList(), stopNum, endTime);
                break;
            case LOGIC_DELAY:
                // Waits minNum to maxNum ms inclusive. If maxNum is below minNum the bound becomes
                // 1 and the wait is exactly minNum; for example, 500 and 200 wait 500.
                sleep(detail.getMinNum() + mRandom.nextInt(Math.max(detail.getMaxNum() - detail.getMinNum(), 0) + 1), stopNum, endTime);
                break;
            case LOGIC_FOR:
            case LOGIC_FOR_RANDOM:
                // LOGIC_FOR runs repeat times, and a value of 0 or less runs nothing.
                // LOGIC_FOR_RANDOM runs at least once; repeat 3 gives 1, 2 or 3 passes.
                int repeat = actionBean.getActionType().equals(ActionEnum.LOGIC_FOR.toString())
                        ? detail.getRepeat() : 1 + mRandom.nextInt(Math.max(detail.getRepeat(), 1));
                for (int i = 0; i < repeat && !isEnd(stopNum, endTime); i++) {
                    doList(detail.getActionBeanList(), stopNum, endTime);
                }
                break;
            case LOGIC_STOP:
                // Stops every run, this one included: its snapshot no longer matches, so its next
                // isEnd check ends it.
                stop();
                break;
            case TOOL_AUTOLIST:
            case TOOL_AUTO_USER:
                // idList is null when there is no detail, as for TOOL_AUTOLIST, and holds the
                // chosen automation IDs for TOOL_AUTO_USER.
                final List<String> idList = detail == null ? null : new ArrayList<String>();
                if (detail != null) {
                    for (AutoBean autoBean : detail.getAutoList()) {
                        idList.add(autoBean.getAutoID());
                    }
                }
                // The dialog is posted to the main looper because this code runs on a worker
                // thread; the run continues without waiting for the dialog.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LayoutDialogUtil.getInstance().showAutoList(MyApp.getContext(), idList);
                    }
                });
                break;
            default:
                // 屏幕、应用和系统的动作交给无障碍服务
                ActionAsSDK.getInstance().doAction(actionBean.getActionType(), actionBean.getJsonDetail());
                break;
        }
    }

    /**
     * Looks the variable up again by ID, so the latest stored value is used rather than the copy
     * inside the detail JSON.
     */
    private String getVibrary(VibraryBean vibrary) {
        return VibraryBeanSqlUtil.getInstance().searchByID(vibrary.getVibraryID()).getVibraryValue();
    }

    private void setVibrary(VibraryBean vibrary, String value) {
        // Reloads the row by ID so that only its value changes, then passes it to add to store the
        // change.
        VibraryBean bean = VibraryBeanSqlUtil.getInstance().searchByID(vibrary.getVibraryID());
        bean.setVibraryValue(value);
        VibraryBeanSqlUtil.getInstance().add(bean);
    }

    /**
     * Tries integer arithmetic first and falls back to double: 7 plus 1 gives 8, and 1.5 plus 1
     * gives 2.5. A value that is not a number makes parseDouble throw out of here to doList's
     * catch.
     */
    private String addNum(String value, int num) {
        try {
            return String.valueOf(Long.parseLong(value.trim()) + num);
        } catch (Exception e) {
            return String.valueOf(Double.parseDouble(value.trim()) + num);
        }
    }

    /**
     * 比较两个变量，都是数字时按数字比较
     */
    private boolean judge(DetailBean detail) {
        String one = getVibrary(detail.getVibrary01());
        // Without a second variable, the literal text is the right-hand side.
        String two = detail.getVibrary02() == null ? detail.getText() : getVibrary(detail.getVibrary02());
        int result;
        try {
            // The comparison is numeric when both sides parse, for example 10 > 9.5. Otherwise
            // compareTo is used, and only the sign of its result matters below.
            result = Double.compare(Double.parseDouble(one.trim()), Double.parseDouble(two.trim()));
        } catch (Exception e) {
            result = one.compareTo(two);
        }
        switch (detail.getVibrarySign()) {
            case ">":
                return result > 0;
            case "<":
                return result < 0;
            case ">=":
            case "≥":
                return result >= 0;
            case "<=":
            case "≤":
                return result <= 0;
            case "!=":
            case "≠":
                return result != 0;
            default:
                return result == 0;
        }
    }

    private void addLog(String text, int level) {
        // Each call stores one LogBean row with a new ID and the current time; the levels used in
        // this class are 0 for start, 2 for failure and 3 for end.
        LogBeanSqlUtil.getInstance().add(new LogBean(null, TimeUtils.createID(), text, level, TimeUtils.getCurrentTime()));
    }
}
