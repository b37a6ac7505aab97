/*
 * Wraps one private SharedPreferences file named DataUtil with a getter and a setter for each
 * setting. Every setter writes with apply: the in-memory value changes at once, so a following
 * getter already sees it, while the disk write happens asynchronously. Each getter supplies the
 * default used when the key was never written. Keyed settings append a suffix to a base name.
 * setShowHandPlus is the only setter with a side effect: it also shows or hides the HandClickPlus
 * icons.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvolin.xyjjpro.Bean.SQL.NoticBean;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.FloatView.HandClickPlus;

/**
 * 本地设置：每个值在SharedPreferences中按同一个名字写入和读取。
 */
public class DataUtil {

    /**
     * 当前的公告数据（VIP价格），由ADSDK.freshAD加载
     */
    public static NoticBean nowNoicBean;

    /**
     * Android caches the instance per file name, so calling this on every access does not reread
     * the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    // 首次启动
    public static boolean getFisrtData(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until false is written.
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtData", value).apply();
    }

    // 添加动作的提示不再显示
    public static boolean getAddTip(Context context) {
        // Defaults to false, so the tip shows until true is saved.
        return sp(context).getBoolean("AddTip", false);
    }

    public static void setAddTip(Context context, boolean value) {
        sp(context).edit().putBoolean("AddTip", value).apply();
    }

    // 绑定的动作JSON，按绑定名保存
    public static String getDirectData(Context context, String key) {
        // The key becomes a suffix; for example, key "a" is stored under "DirectData_a". An
        // unsaved key returns an empty string.
        return sp(context).getString("DirectData_" + key, "");
    }

    public static void setDirectData(Context context, String key, String value) {
        sp(context).edit().putString("DirectData_" + key, value).apply();
    }

    // 各工具浮窗是否显示
    public static boolean getFloatEnumShow(Context context, FloatEnum key) {
        // The suffix is key's string form, so each stored flag follows whatever that string is.
        // Defaults to hidden.
        return sp(context).getBoolean("FloatEnumShow_" + key, false);
    }

    public static void setFloatEnumShow(Context context, FloatEnum key, boolean value) {
        sp(context).edit().putBoolean("FloatEnumShow_" + key, value).apply();
    }

    // 点击浮动按钮时跳出当前界面
    public static boolean getFloatJump(Context context) {
        return sp(context).getBoolean("FloatJump", false);
    }

    public static void setFloatJump(Context context, boolean value) {
        sp(context).edit().putBoolean("FloatJump", value).apply();
    }

    // 手动连点间隔(ms)
    public static int getHandClickTime(Context context) {
        // Defaults to 100 ms and is separate from the multi-point interval below.
        return sp(context).getInt("HandClickTime", 100);
    }

    public static void setHandClickTime(Context context, int value) {
        sp(context).edit().putInt("HandClickTime", value).apply();
    }

    // 多点连点间隔(ms)
    public static int getHandClickTimePlus(Context context) {
        // Defaults to 100 ms. HandClickPlus reads it on every tick and raises values below 10 to
        // 10.
        return sp(context).getInt("HandClickTimePlus", 100);
    }

    public static void setHandClickTimePlus(Context context, int value) {
        sp(context).edit().putInt("HandClickTimePlus", value).apply();
    }

    // 多点连点的点数
    public static int getNowHandPlusNum(Context context) {
        // Defaults to a single point.
        return sp(context).getInt("NowHandPlusNum", 1);
    }

    public static void setNowHandPlusNum(Context context, int value) {
        sp(context).edit().putInt("NowHandPlusNum", value).apply();
    }

    // 多点连点是否显示
    public static boolean getShowHandPlus(Context context) {
        // Defaults to false; only setShowHandPlus below writes it.
        return sp(context).getBoolean("ShowHandPlus", false);
    }

    // 同时显示或移除它的图标
    public static void setShowHandPlus(Context context, boolean value) {
        // The value is stored first, then the icons are updated. show reads the per-slot
        // ShowFlowClickPlus flags, not this one, so enabling it with no slot flags set shows no
        // icons.
        sp(context).edit().putBoolean("ShowHandPlus", value).apply();
        if (value) {
            HandClickPlus.show();
        } else {
            HandClickPlus.hide();
        }
    }

    // 多点连点的第N个点是否显示
    public static boolean getShowFlowClickPlus(Context context, int key) {
        // HandClickPlus passes slot indexes 0..9; for example, slot 3 is stored under
        // "ShowFlowClickPlus_3". Defaults to false, so a slot shows no icon until it is set.
        return sp(context).getBoolean("ShowFlowClickPlus_" + key, false);
    }

    public static void setShowFlowClickPlus(Context context, int key, boolean value) {
        // Writing this alone does not change the screen. The icons update the next time
        // HandClickPlus.show runs.
        sp(context).edit().putBoolean("ShowFlowClickPlus_" + key, value).apply();
    }

    // 找图点击相似度
    public static int getTrackClick(Context context) {
        // Defaults to a similarity value of 80.
        return sp(context).getInt("TrackClick", 80);
    }

    public static void setTrackClick(Context context, int value) {
        sp(context).edit().putInt("TrackClick", value).apply();
    }

    /**
     * Three numbered sets, 01 to 03, each keep their own int (default 80), boolean (default true)
     * and time (default 100) under separate keys.
     */
    public static int getTrackClickPlus01(Context context) {
        return sp(context).getInt("TrackClickPlus01", 80);
    }

    public static void setTrackClickPlus01(Context context, int value) {
        sp(context).edit().putInt("TrackClickPlus01", value).apply();
    }

    public static int getTrackClickPlus02(Context context) {
        return sp(context).getInt("TrackClickPlus02", 80);
    }

    public static void setTrackClickPlus02(Context context, int value) {
        sp(context).edit().putInt("TrackClickPlus02", value).apply();
    }

    public static int getTrackClickPlus03(Context context) {
        return sp(context).getInt("TrackClickPlus03", 80);
    }

    public static void setTrackClickPlus03(Context context, int value) {
        sp(context).edit().putInt("TrackClickPlus03", value).apply();
    }

    /**
     * Defaults to true for each of the three numbered sets.
     */
    public static boolean getTrackClickPlusBoolean01(Context context) {
        return sp(context).getBoolean("TrackClickPlusBoolean01", true);
    }

    public static void setTrackClickPlusBoolean01(Context context, boolean value) {
        sp(context).edit().putBoolean("TrackClickPlusBoolean01", value).apply();
    }

    public static boolean getTrackClickPlusBoolean02(Context context) {
        return sp(context).getBoolean("TrackClickPlusBoolean02", true);
    }

    public static void setTrackClickPlusBoolean02(Context context, boolean value) {
        sp(context).edit().putBoolean("TrackClickPlusBoolean02", value).apply();
    }

    public static boolean getTrackClickPlusBoolean03(Context context) {
        return sp(context).getBoolean("TrackClickPlusBoolean03", true);
    }

    public static void setTrackClickPlusBoolean03(Context context, boolean value) {
        sp(context).edit().putBoolean("TrackClickPlusBoolean03", value).apply();
    }

    /**
     * Defaults to 100 for each of the three numbered sets.
     */
    public static int getTrackPlusTime01(Context context) {
        return sp(context).getInt("TrackPlusTime01", 100);
    }

    public static void setTrackPlusTime01(Context context, int value) {
        sp(context).edit().putInt("TrackPlusTime01", value).apply();
    }

    public static int getTrackPlusTime02(Context context) {
        return sp(context).getInt("TrackPlusTime02", 100);
    }

    public static void setTrackPlusTime02(Context context, int value) {
        sp(context).edit().putInt("TrackPlusTime02", value).apply();
    }

    public static int getTrackPlusTime03(Context context) {
        return sp(context).getInt("TrackPlusTime03", 100);
    }

    public static void setTrackPlusTime03(Context context, int value) {
        sp(context).edit().putInt("TrackPlusTime03", value).apply();
    }

    // 找图的图片，按位置保存
    public static String getTrackImgString(Context context, String key) {
        // Stored under "TrackImgString_" plus the key. An unsaved key returns an empty string.
        return sp(context).getString("TrackImgString_" + key, "");
    }

    public static void setTrackImgString(Context context, String key, String value) {
        sp(context).edit().putString("TrackImgString_" + key, value).apply();
    }

    // 自动化列表对话框：true为列表，false为网格
    public static boolean getVerView(Context context) {
        // Defaults to true, so the list layout is used until false is saved.
        return sp(context).getBoolean("VerView", true);
    }

    public static void setVerView(Context context, boolean value) {
        sp(context).edit().putBoolean("VerView", value).apply();
    }

    /**
     * A key separate from VerView, with its own default of false.
     */
    public static boolean getShowGridView(Context context) {
        return sp(context).getBoolean("ShowGridView", false);
    }

    public static void setShowGridView(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowGridView", value).apply();
    }

    /**
     * Defaults to false, like the other display switches in this group.
     */
    public static boolean getShowAutoGroup(Context context) {
        return sp(context).getBoolean("ShowAutoGroup", false);
    }

    public static void setShowAutoGroup(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowAutoGroup", value).apply();
    }

    public static boolean getShowAutoSearch(Context context) {
        return sp(context).getBoolean("ShowAutoSearch", false);
    }

    public static void setShowAutoSearch(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowAutoSearch", value).apply();
    }

    public static boolean getShowFloatButton(Context context) {
        return sp(context).getBoolean("ShowFloatButton", false);
    }

    public static void setShowFloatButton(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowFloatButton", value).apply();
    }

    /**
     * Defaults to true, while the voice switch below defaults to false.
     */
    public static boolean getShakeVibrate(Context context) {
        return sp(context).getBoolean("ShakeVibrate", true);
    }

    public static void setShakeVibrate(Context context, boolean value) {
        sp(context).edit().putBoolean("ShakeVibrate", value).apply();
    }

    public static boolean getShakeVoice(Context context) {
        return sp(context).getBoolean("ShakeVoice", false);
    }

    public static void setShakeVoice(Context context, boolean value) {
        sp(context).edit().putBoolean("ShakeVoice", value).apply();
    }

    /**
     * A local flag only. SettingFragment's logout writes false here.
     */
    public static boolean getVip(Context context) {
        return sp(context).getBoolean("Vip", false);
    }

    public static void setVip(Context context, boolean value) {
        sp(context).edit().putBoolean("Vip", value).apply();
    }

    // VIP到期时间
    public static String getOffTime(Context context) {
        // SettingFragment shows this text as stored. Logout resets it to an empty string.
        return sp(context).getString("OffTime", "");
    }

    public static void setOffTime(Context context, String value) {
        sp(context).edit().putString("OffTime", value).apply();
    }

    // 积分
    public static int getShareFen(Context context) {
        // Defaults to 0 points.
        return sp(context).getInt("ShareFen", 0);
    }

    public static void setShareFen(Context context, int value) {
        sp(context).edit().putInt("ShareFen", value).apply();
    }

    public static void setUserHasRegist(Context context, boolean value) {
        sp(context).edit().putBoolean("UserHasRegist", value).apply();
    }

    /**
     * An empty value, the default, is what SettingFragment treats as logged out. Logout writes an
     * empty string back.
     */
    public static String getSessionID(Context context) {
        return sp(context).getString("SessionID", "");
    }

    public static void setSessionID(Context context, String value) {
        sp(context).edit().putString("SessionID", value).apply();
    }

    /**
     * Defaults to false.
     */
    public static boolean getLoginByWx(Context context) {
        return sp(context).getBoolean("LoginByWx", false);
    }

    public static String getWxID(Context context) {
        // Defaults to an empty string. Logout in SettingFragment also writes an empty string here,
        // as it does for the nickname and image values.
        return sp(context).getString("WxID", "");
    }

    public static void setWxID(Context context, String value) {
        sp(context).edit().putString("WxID", value).apply();
    }

    public static void setWxNickName(Context context, String value) {
        sp(context).edit().putString("WxNickName", value).apply();
    }

    public static String getWxImg(Context context) {
        return sp(context).getString("WxImg", "");
    }

    public static void setWxImg(Context context, String value) {
        sp(context).edit().putString("WxImg", value).apply();
    }
}
