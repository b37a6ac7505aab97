/*
 * Plain holder for an action's settings that passes between two forms. ActionEnum.createActionBean
 * fills a few presets and writes it out with Gson. DoAutoSDK.doAction parses it back on every run
 * and reads only the fields that action type needs. Fields without setters can be filled only by
 * Gson, which matches JSON keys to field names. ActionEnum's question keys use the same names, so
 * renaming a field breaks stored details and the questions. Fields a JSON detail lacks stay at
 * their Java defaults: 0, false or null.
 */
package com.syvolin.xyjjpro.AutoUtils.Bean;

import android.graphics.Rect;

import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.RemoteDevBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;

import java.util.List;

/**
 * The detail of an action, kept as JSON in ActionBean.jsonDetail. Each ActionEnum uses the
 * fields its remark (AutoUtils.getRemark) and its run read.
 */
public class DetailBean {

    /**
     * Start point; createActionBean sets it to the aimed x and y.
     */
    private int pointX0;
    private int pointY0;
    /**
     * End point of swipes and drags, preset by createActionBean from the aimed point.
     */
    private int pointX1;
    private int pointY1;
    /**
     * Fixed loop count for LOGIC_FOR and upper bound of the random count for LOGIC_FOR_RANDOM; new
     * actions get 1.
     */
    private int repeat;
    /**
     * createActionBean presets this per action type; see the value chosen there.
     */
    private int druation;
    /**
     * Screen area for the actions that ask the rect key, such as ACTION_CLICK_RECT and
     * TOOL_COPY_RECT_ONE.
     */
    private Rect rect;
    private List<PointBean> pointBeanList;
    private String appName;
    private int viewLimitType;
    private String viewID;
    private String viewLimitValue;
    /**
     * Shared string: the message of TIP_LOG and TIP_TOAST, the value VIBRARY_SET writes, and the
     * right-hand side of judge when vibrary02 is null.
     */
    private String text;
    private String msg;
    private int value;
    private boolean open;
    private boolean isOCR;
    private boolean cover;
    private boolean post;
    private int timeout;
    private String bigSign;
    private int bigNum;
    private String regex;
    private int picLike;
    private String imgString;
    private List<String> stringList;
    private List<String> userNameList;
    private String startTime;
    private String endTime;
    /**
     * Lower and upper millisecond bounds of a LOGIC_DELAY wait, drawn in DoAutoSDK.
     */
    private int minNum;
    private int maxNum;
    /**
     * Only its ID is relied on: DoAutoSDK reloads the variable from the database by ID before
     * reading or writing, so the value stored here may be out of date.
     */
    private VibraryBean vibrary01;
    /**
     * Right-hand variable of a comparison; when null, judge compares against text.
     */
    private VibraryBean vibrary02;
    /**
     * Operator for judge: >, <, >=, <=, != and their single-character forms; any other string
     * means equality.
     */
    private String vibrarySign;
    /**
     * Actions run when the condition of LOGIC_IF or VIBRARY_JUDGE holds, and the body of LOGIC_FOR
     * loops. doList treats null as nothing to run.
     */
    private List<ActionBean> actionBeanList;
    /**
     * Actions run when the condition is false; null runs nothing.
     */
    private List<ActionBean> elseActionBeanList;
    private ActionBean gotoAction;
    /**
     * For TOOL_AUTO_USER, the automations whose IDs are passed to the list dialog.
     */
    private List<AutoBean> autoList;
    private int progress;
    /**
     * TIP_LOG stores it as the log level. TIP_TOAST uses it to pick the toast: 1 gives a warning,
     * 2 an error, and any other value success.
     */
    private int logLevel;
    private List<RemoteDevBean> remoteDevBeanList;
    private AutoBean remoteAutoBean;
    private DialogBean dialogBean;

    public int getPointX0() {
        return pointX0;
    }

    public void setPointX0(int pointX0) {
        this.pointX0 = pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPointY0(int pointY0) {
        this.pointY0 = pointY0;
    }

    public int getPointX1() {
        return pointX1;
    }

    public void setPointX1(int pointX1) {
        this.pointX1 = pointX1;
    }

    public int getPointY1() {
        return pointY1;
    }

    public void setPointY1(int pointY1) {
        this.pointY1 = pointY1;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getDruation() {
        return druation;
    }

    public void setDruation(int druation) {
        this.druation = druation;
    }

    public Rect getRect() {
        return rect;
    }

    public List<PointBean> getPointBeanList() {
        return pointBeanList;
    }

    public String getAppName() {
        return appName;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public String getViewID() {
        return viewID;
    }

    public String getViewLimitValue() {
        return viewLimitValue;
    }

    public String getText() {
        return text;
    }

    public String getMsg() {
        return msg;
    }

    public int getValue() {
        return value;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOCR() {
        return isOCR;
    }

    public boolean isCover() {
        return cover;
    }

    public boolean isPost() {
        return post;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getBigSign() {
        return bigSign;
    }

    public int getBigNum() {
        return bigNum;
    }

    public String getRegex() {
        return regex;
    }

    public int getPicLike() {
        return picLike;
    }

    public void setPicLike(int picLike) {
        this.picLike = picLike;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public List<String> getUserNameList() {
        return userNameList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public VibraryBean getVibrary01() {
        return vibrary01;
    }

    public VibraryBean getVibrary02() {
        return vibrary02;
    }

    public String getVibrarySign() {
        return vibrarySign;
    }

    public List<ActionBean> getActionBeanList() {
        return actionBeanList;
    }

    public List<ActionBean> getElseActionBeanList() {
        return elseActionBeanList;
    }

    public ActionBean getGotoAction() {
        return gotoAction;
    }

    public List<AutoBean> getAutoList() {
        return autoList;
    }

    public int getProgress() {
        return progress;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public List<RemoteDevBean> getRemoteDevBeanList() {
        return remoteDevBeanList;
    }

    public AutoBean getRemoteAutoBean() {
        return remoteAutoBean;
    }

    public DialogBean getDialogBean() {
        return dialogBean;
    }

    /**
     * A point of a multi-point click or a swipe path.
     */
    public static class PointBean {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /**
     * The dialog that a USER_SURE action shows.
     */
    public static class DialogBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
