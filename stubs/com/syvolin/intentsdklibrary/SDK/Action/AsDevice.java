// Stand-in for the phone's accessibility service: no real screen can be touched here, so it records each screen,
// app or system request that a run or a recording makes (getRequestList), and lets a test report what the user
// does on the device: gestures and keys (reportGesture), a volume-down long press (reportVolumeDownLong) and the
// service connecting (reportConnect).
package com.syvolin.intentsdklibrary.SDK.Action;

import com.syvolin.intentsdklibrary.Bean.OnAsConnectBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsDevice {
    public static final String CLICK = "click";
    public static final String LONG_CLICK = "longClick";
    public static final String SWIPE = "swipe";
    public static final String HOME = "home";
    public static final String BACK = "back";
    public static final String MENU = "menu";

    private static final List<Request> mRequestList = new CopyOnWriteArrayList<>();
    private static final List<OnAsEventListener> mListenerList = new CopyOnWriteArrayList<>();

    /**
     * 一次请求：动作类型和动作详情(JSON)
     */
    public static class Request {
        public final String actionType;
        public final String jsonDetail;

        Request(String actionType, String jsonDetail) {
            this.actionType = actionType;
            this.jsonDetail = jsonDetail;
        }

        @Override
        public String toString() {
            return actionType + " " + jsonDetail;
        }
    }

    public interface OnAsEventListener {
        default void onGesture(String type, int x0, int y0, int x1, int y1, long duration) {
        }

        default void onVolumeDownLong() {
        }
    }

    static void record(String actionType, String jsonDetail) {
        mRequestList.add(new Request(actionType, jsonDetail));
    }

    public static List<Request> getRequestList() {
        return new ArrayList<>(mRequestList);
    }

    public static void clearRequest() {
        mRequestList.clear();
    }

    public static void addListener(OnAsEventListener listener) {
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public static void removeListener(OnAsEventListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * 用户手势或按键：CLICK、LONG_CLICK、SWIPE 带坐标和时长，HOME、BACK、MENU 不带
     */
    public static void reportGesture(String type, int x0, int y0, int x1, int y1, long duration) {
        for (OnAsEventListener listener : mListenerList) {
            listener.onGesture(type, x0, y0, x1, y1, duration);
        }
    }

    public static void reportVolumeDownLong() {
        for (OnAsEventListener listener : mListenerList) {
            listener.onVolumeDownLong();
        }
    }

    public static void reportConnect(boolean connect) {
        EventBus.getDefault().post(new OnAsConnectBean(connect));
    }
}
