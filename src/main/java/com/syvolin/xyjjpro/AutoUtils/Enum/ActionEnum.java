/*
 * Each constant holds a display name, whether the action stores a JSON detail, and its group,
 * whose icon also serves as the action's icon. createActionBean builds a new ActionBean with a
 * fresh ID. For actions with details, it also presets a DetailBean from the aimed point and stores
 * it as JSON. askDetail then walks getDetailKeys in order through DetailAsker, which edits that
 * JSON by key, and gives the finished bean to the listener. The stored action type is the
 * constant's name, which DoAutoSDK looks up with valueOf, so renaming or removing a constant
 * breaks saved actions.
 */
package com.syvolin.xyjjpro.AutoUtils.Enum;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvolin.xyjjpro.AutoUtils.Bean.DetailBean;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.TimeUtils;

/**
 * 所有动作：名称、是否有细节、所属分类（分类的顺序即FloatEditActivity的标签顺序）
 */
public enum ActionEnum {

    //系统控制
    SYSTEM_NOTC("通知栏", true, ActionGroup.SysControl),
    SYSTEM_VOLUME_NUM("设置音量", true, ActionGroup.SysControl),
    SYSTEM_SCREEN_NUM("设置亮度", true, ActionGroup.SysControl),
    TIP_SPEAK("语音播报", true, ActionGroup.SysControl),
    TIP_RING("响铃", true, ActionGroup.SysControl),
    TIP_VIBRARY("振动", true, ActionGroup.SysControl),
    TIP_LED("手电筒闪烁", true, ActionGroup.SysControl),
    TIP_ALARM("声光报警", true, ActionGroup.SysControl),
    TIP_MUSIC("播放音乐", true, ActionGroup.SysControl),
    DEV_RUN("远程执行自动化", true, ActionGroup.SysControl),
    DEV_STOP("远程停止自动化", true, ActionGroup.SysControl),
    DEV_LOCK("远程锁屏", true, ActionGroup.SysControl),
    DEV_CLEAR("远程清理后台", true, ActionGroup.SysControl),
    /**
     * Constants marked false get no JSON detail, so askDetail returns them straight to the
     * listener.
     */
    SYSTEM_HOME("Home键", false, ActionGroup.SysControl),
    SYSTEM_BACK("返回键", false, ActionGroup.SysControl),
    SYSTEM_MENU("菜单键", false, ActionGroup.SysControl),

    //模拟操作
    ACTION_CLICK_NORMAL("点击", true, ActionGroup.SysUser),
    ACTION_CLICK_PLUS("连续点击", true, ActionGroup.SysUser),
    ACTION_LONG_CLICK("长按", true, ActionGroup.SysUser),
    ACTION_SWIPE("滑动", true, ActionGroup.SysUser),
    ACTION_DRAP("拖动", true, ActionGroup.SysUser),
    ACTION_CLICK_RECT("区域随机点击", true, ActionGroup.SysUser),
    ACTION_CLICK_POINTS("多点同时点击", true, ActionGroup.SysUser),
    ACTION_CLICK_LIST_POINTS("多点依次点击", true, ActionGroup.SysUser),
    ACTION_SWIPE_PATH("路径滑动", true, ActionGroup.SysUser),
    ACTION_SWIPE_BIG("双指放大", true, ActionGroup.SysUser),
    ACTION_SWIPE_SMALL("双指缩小", true, ActionGroup.SysUser),
    VIEW_CLICK_ID("点击控件", true, ActionGroup.SysUser),
    VIEW_LONG_CLICK_ID("长按控件", true, ActionGroup.SysUser),
    VIEW_CLICK_ALL_ID("遍历点击控件", true, ActionGroup.SysUser),
    VIEW_INPUT("控件输入文字", true, ActionGroup.SysUser),
    VIEW_CHECKED("勾选控件", true, ActionGroup.SysUser),
    VIEW_UNCHECKED("取消勾选控件", true, ActionGroup.SysUser),
    VIEW_LISTVIEW("遍历列表控件", true, ActionGroup.SysUser),
    VIEW_FIND_TEXT("判断控件文字", true, ActionGroup.SysUser),
    VIEW_FIND_CHECK("判断控件状态", true, ActionGroup.SysUser),
    VIEW_FIND_PACKNAME("判断当前应用", true, ActionGroup.SysUser),
    VIEW_FIND_ACTIVITY("判断当前页面", true, ActionGroup.SysUser),
    VIEW_WAIT_ID_CLICK("等待控件并点击", true, ActionGroup.SysUser),
    VIEW_WAIT_ID_IF("等待控件出现", true, ActionGroup.SysUser),
    VIEW_WAIT_ID_TEXT("等待控件文字", true, ActionGroup.SysUser),
    VIEW_WAIT_PACKNAME("等待应用打开", true, ActionGroup.SysUser),
    VIEW_WAIT_ACTIVITY("等待页面打开", true, ActionGroup.SysUser),
    TEXT_CLICK("点击文字", true, ActionGroup.SysUser),
    TEXT_CLICK_ALL("点击所有文字", true, ActionGroup.SysUser),
    TEXT_COPY_TO_VIBRARY("复制区域文字到变量", true, ActionGroup.SysUser),
    TEXT_COPY_RANDON_TO_VIBRARY("复制任意区域文字到变量", true, ActionGroup.SysUser),
    TEXT_COPY_FULL_TO_VIBRARY("复制全屏文字到变量", true, ActionGroup.SysUser),
    TEXT_INPUT_VIBRARY("输入变量", true, ActionGroup.SysUser),
    TEXT_CLICK_VIBRARY("点击变量文字", true, ActionGroup.SysUser),
    TEXT_IF("判断文字", true, ActionGroup.SysUser),
    TEXT_WAIT("等待文字", true, ActionGroup.SysUser),
    TEXT_WAIT_CLICK("等待文字并点击", true, ActionGroup.SysUser),
    TEXT_BIGGER("判断数字大小", true, ActionGroup.SysUser),
    TEXT_REGEX("正则判断文字", true, ActionGroup.SysUser),
    TEXT_INPUT("输入文字", true, ActionGroup.SysUser),
    TEXT_INPUT_HTTP("输入网络文字", true, ActionGroup.SysUser),
    TEXT_INPUT_FROM("依次输入文本库", true, ActionGroup.SysUser),
    TEXT_CLICK_SORT("依次点击文本库", true, ActionGroup.SysUser),
    TEXT_INPUT_LIBRARY("输入文本库", true, ActionGroup.SysUser),
    TEXT_INPUT_LIBRARY_RANDOM("随机输入文本库", true, ActionGroup.SysUser),
    TEXT_INPUT_LIBRARY_USERNAME("输入账号密码", true, ActionGroup.SysUser),
    IMG_CLICK("点击图片", true, ActionGroup.SysUser),
    IMG_CLICK_ALL("点击所有图片", true, ActionGroup.SysUser),
    IMG_DRAP("拖动图片", true, ActionGroup.SysUser),
    IMG_IF("判断图片", true, ActionGroup.SysUser),
    IMG_WAIT("等待图片", true, ActionGroup.SysUser),
    IMG_COLOR_IF("判断颜色", true, ActionGroup.SysUser),
    IMG_COLOR_WAIT("等待颜色", true, ActionGroup.SysUser),

    //应用操作
    APP_OPEN("打开应用", true, ActionGroup.UserApp),
    APP_OPEN_NEW("重启应用", true, ActionGroup.UserApp),
    APP_CLOSE("关闭应用", true, ActionGroup.UserApp),
    APP_UNINSTALL("卸载应用", true, ActionGroup.UserApp),
    APP_MANAGER("应用管理界面", true, ActionGroup.UserApp),
    TOOL_QQ("QQ聊天", true, ActionGroup.UserApp),
    TOOL_CALL("拨打电话", true, ActionGroup.UserApp),
    TOOL_WX_XIAO("打开微信小程序", true, ActionGroup.UserApp),
    TOOL_MSG("发送短信", true, ActionGroup.UserApp),
    TOOL_WEB("打开网页", true, ActionGroup.UserApp),
    TOOL_WEB_X("打开网页(变量)", true, ActionGroup.UserApp),
    TOOL_SYS_INTENT("系统Intent", true, ActionGroup.UserApp),
    TOOL_URL_SCHEME("URL Scheme", true, ActionGroup.UserApp),

    //快捷工具
    TOOL_AUTOLIST("显示所有自动化", false, ActionGroup.Kuai),
    TOOL_SHORTCUT_APP_SHARE("全屏截图(分享)", false, ActionGroup.Kuai),
    TOOL_AUTO_USER("显示指定自动化", true, ActionGroup.Kuai),
    TOOL_COPY_RECT_ONE("复制区域文字到剪切板", true, ActionGroup.Kuai),
    TIP_LOG("打印日志", true, ActionGroup.Kuai),
    TIP_TOAST("弹出提示", true, ActionGroup.Kuai),
    /**
     * Has a detail but no case in getDetailKeys, so it is saved with its presets and asks nothing.
     */
    TIP_DIALOG_IMG_NEW("显示最新截图", true, ActionGroup.Kuai),
    TIP_DIALOG_IMG_ONE("显示图片", true, ActionGroup.Kuai),
    USER_SURE("确认对话框", true, ActionGroup.Kuai),
    USER_INPUT("用户输入", true, ActionGroup.Kuai),
    USER_CHOSE("用户选择菜单", true, ActionGroup.Kuai),

    //逻辑判断
    LOGIC_DELAY("延时", true, ActionGroup.Logic),
    LOGIC_IF("条件判断", true, ActionGroup.Logic),
    LOGIC_FOR("循环", true, ActionGroup.Logic),
    LOGIC_FOR_RANDOM("随机循环", true, ActionGroup.Logic),
    LOGIC_WHILE("While循环", true, ActionGroup.Logic),
    LOGIC_SWITCH("Switch变量", true, ActionGroup.Logic),
    LOGIC_SWITCH_SCREEN("Switch屏幕文字", true, ActionGroup.Logic),
    LOGIC_GOTO("跳转到动作", true, ActionGroup.Logic),
    /**
     * DoAutoSDK handles this with stop(), which ends every running automation, not only the one
     * that runs this action.
     */
    LOGIC_STOP("停止自动化", false, ActionGroup.Logic),
    VIBRARY_SET("设置变量", true, ActionGroup.Logic),
    VIBRARY_SET_RECT("区域文字设置到变量", true, ActionGroup.Logic),
    VIBRARY_SET_RED("红色文字设置到变量", true, ActionGroup.Logic),
    TEXT_INPUT_SET_RED("红色文字设置到剪切板", true, ActionGroup.Logic),
    VIBRARY_SET_HTTP("网络内容设置到变量", true, ActionGroup.Logic),
    VIBRARY_SET_ADD1("变量加1", true, ActionGroup.Logic),
    VIBRARY_SET_DES1("变量减1", true, ActionGroup.Logic),
    VIBRARY_SET_FAN("变量取反", true, ActionGroup.Logic),
    VIBRARY_JUDGE("比较变量", true, ActionGroup.Logic),
    TIME_LOCAL("判断手机时间", true, ActionGroup.Logic),
    TIME_LOCAL_WAIT("等待手机时间", true, ActionGroup.Logic),
    TIME_BEIJIN("判断北京时间", true, ActionGroup.Logic),
    TIME_BEIJIN_WAIT("等待北京时间", true, ActionGroup.Logic),

    //系统设置
    SYSTEM_WIFI("WiFi开关", true, ActionGroup.SysSet),
    SYSTEM_FLOAT("悬浮球开关", true, ActionGroup.SysSet),
    SYSTEM_BLUE("蓝牙开关", true, ActionGroup.SysSet),
    SYSTEM_LIGHT("手电筒开关", true, ActionGroup.SysSet),
    SYSTEM_GPS("GPS开关", true, ActionGroup.SysSet),
    SYSTEM_GPRS("移动数据开关", true, ActionGroup.SysSet),
    SYSTEM_FLY("飞行模式开关", true, ActionGroup.SysSet),
    SYSTEM_NFC("NFC开关", true, ActionGroup.SysSet);

    /**
     * The name is copied into each new ActionBean, so changing it here leaves the names of already
     * saved actions as they were.
     */
    private String actionName;
    private boolean hasDetail;
    private ActionGroup actionGroup;

    ActionEnum(String actionName, boolean hasDetail, ActionGroup actionGroup) {
        this.actionName = actionName;
        this.hasDetail = hasDetail;
        this.actionGroup = actionGroup;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    /**
     * There is no icon per action: every action shows the drawable of its group.
     */
    public int getActionImg() {
        return actionGroup.getImg();
    }

    public ActionGroup getActionGroup() {
        return actionGroup;
    }

    /**
     * 生成一个新动作，x、y为瞄准的位置，点位类动作以它为起点
     */
    public ActionBean createActionBean(String autoID, int sortNum, int x, int y) {
        ActionBean bean = new ActionBean();
        bean.setActionID(TimeUtils.createID());
        bean.setAutoID(autoID);
        bean.setActionName(actionName);
        // toString is not overridden, so this stores name(), the same string DoAutoSDK passes to
        // valueOf.
        bean.setActionType(toString());
        bean.setSortNum(sortNum);
        // New actions start enabled; doList skips disabled ones.
        bean.setEnable(true);
        // 模拟操作需要无障碍服务
        bean.setIsAs(actionGroup == ActionGroup.SysUser);
        if (hasDetail) {
            DetailBean detailBean = new DetailBean();
            detailBean.setPointX0(x);
            detailBean.setPointY0(y);
            detailBean.setPointX1(x);
            // The end point sits 500 px above the aim and is clamped at 0. Aiming at (300, 800)
            // gives (300, 300); aiming at (300, 200) gives (300, 0).
            detailBean.setPointY1(Math.max(0, y - 500));
            detailBean.setRepeat(1);
            // ACTION_LONG_CLICK gets 1000, ACTION_SWIPE and ACTION_DRAP get 500, and every other
            // action with a detail gets 50.
            detailBean.setDruation(this == ACTION_LONG_CLICK ? 1000 : (this == ACTION_SWIPE || this == ACTION_DRAP) ? 500 : 50);
            if (this == LOGIC_DELAY) {
                // A fixed 1000 ms delay, because DoAutoSDK waits minNum plus a random 0 to maxNum
                // minus minNum.
                detailBean.setMinNum(1000);
                detailBean.setMaxNum(1000);
            }
            // Every action with a detail gets all these presets, even those that ignore points.
            // Gson writes the primitive fields, including 0 and false, and leaves out null fields.
            bean.setJsonDetail(new Gson().toJson(detailBean));
        }
        return bean;
    }

    /**
     * 依次询问这个动作需要而瞄准给不出的值（已有的值先填好），问完后把动作交给listener，任一步取消则不交出。
     * 点位和时长保持瞄准给出的；条件、循环里的动作列表从空开始
     */
    public void askDetail(Context context, ActionBean bean, OnActionListener listener) {
        // An empty detail means there is nothing to ask, so the bean is returned at once.
        if (TextUtils.isEmpty(bean.getJsonDetail())) {
            listener.result(bean);
            return;
        }
        // The detail is edited as a JsonObject keyed by field name, so the asker can set any key
        // without knowing DetailBean's types; the stored JSON must be an object.
        JsonObject detail = JsonParser.parseString(bean.getJsonDetail()).getAsJsonObject();
        // ask(0) starts at the first key that getDetailKeys returns for this constant.
        new DetailAsker(context, this, bean, detail, listener).ask(0);
    }

    public interface OnActionListener {
        void result(ActionBean bean);
    }

    /**
     * 要询问的值，按询问的顺序，名称即DetailBean的字段；minNum、endTime、msg、rect一次问两个值
     */
    String[] getDetailKeys() {
        // Any constant without a case, such as SYSTEM_HOME, LOGIC_STOP or TIP_DIALOG_IMG_NEW,
        // falls to default and gets no questions, even if it has a detail.
        switch (this) {
            case SYSTEM_NOTC:
            case SYSTEM_WIFI:
            case SYSTEM_FLOAT:
            case SYSTEM_BLUE:
            case SYSTEM_LIGHT:
            case SYSTEM_GPS:
            case SYSTEM_GPRS:
            case SYSTEM_FLY:
            case SYSTEM_NFC:
                return keys("open");
            case SYSTEM_VOLUME_NUM:
            case SYSTEM_SCREEN_NUM:
            case TIP_RING:
            case TIP_VIBRARY:
            case TIP_LED:
            case TIP_ALARM:
                return keys("progress");
            case TIP_SPEAK:
            case TIP_MUSIC:
            case TIP_DIALOG_IMG_ONE:
            case VIEW_FIND_ACTIVITY:
            case TOOL_QQ:
            case TOOL_CALL:
            case TOOL_WX_XIAO:
            case TOOL_WEB:
            case TOOL_SYS_INTENT:
            case TOOL_URL_SCHEME:
                return keys("text");
            case DEV_RUN:
                // Remote actions first pick devices; only DEV_RUN also picks a remoteAutoBean.
                return keys("remoteDevBeanList", "remoteAutoBean");
            case DEV_STOP:
            case DEV_LOCK:
            case DEV_CLEAR:
                return keys("remoteDevBeanList");
            case ACTION_CLICK_NORMAL:
            case ACTION_CLICK_PLUS:
            case ACTION_LONG_CLICK:
            case ACTION_SWIPE:
            case ACTION_DRAP:
                return keys("repeat");
            case ACTION_CLICK_RECT:
                return keys("rect", "repeat");
            case ACTION_CLICK_POINTS:
            case ACTION_CLICK_LIST_POINTS:
            case ACTION_SWIPE_PATH:
                return keys("pointBeanList");
            case ACTION_SWIPE_BIG:
            case ACTION_SWIPE_SMALL:
            case TOOL_COPY_RECT_ONE:
                return keys("rect");
            case VIEW_CLICK_ID:
                return keys("viewID", "viewLimitType", "repeat");
            case VIEW_LONG_CLICK_ID:
            case VIEW_CLICK_ALL_ID:
            case VIEW_CHECKED:
            case VIEW_UNCHECKED:
                return keys("viewID", "viewLimitType");
            case VIEW_INPUT:
                return keys("viewID", "text", "viewLimitType");
            case VIEW_LISTVIEW:
                return keys("viewID", "viewLimitType", "text", "actionBeanList");
            case VIEW_FIND_TEXT:
                return keys("viewID", "text");
            case VIEW_FIND_CHECK:
                return keys("viewID", "open");
            case VIEW_FIND_PACKNAME:
                // packName has no matching DetailBean field, so Gson drops it when parsing. It
                // lives only in the JSON that DoAutoSDK forwards to ActionAsSDK.
                return keys("packName");
            case VIEW_WAIT_ID_CLICK:
            case VIEW_WAIT_ID_IF:
                return keys("viewID", "timeout");
            case VIEW_WAIT_ID_TEXT:
                return keys("viewID", "text", "timeout");
            case VIEW_WAIT_PACKNAME:
                return keys("packName", "timeout");
            case VIEW_WAIT_ACTIVITY:
                return keys("text", "timeout");
            case TEXT_CLICK:
                return keys("text", "viewLimitType", "repeat", "isOCR");
            case TEXT_CLICK_ALL:
                return keys("text", "isOCR");
            case TEXT_COPY_TO_VIBRARY:
                return keys("rect", "vibrary01");
            case TEXT_COPY_RANDON_TO_VIBRARY:
            case TEXT_COPY_FULL_TO_VIBRARY:
            case TEXT_CLICK_VIBRARY:
            case VIBRARY_SET_RED:
            case TEXT_INPUT_SET_RED:
            case VIBRARY_SET_ADD1:
            case VIBRARY_SET_DES1:
            case VIBRARY_SET_FAN:
            case USER_INPUT:
                return keys("vibrary01");
            case TEXT_INPUT_VIBRARY:
                return keys("vibrary01", "value");
            case TEXT_IF:
                return keys("viewLimitType", "text", "isOCR");
            case TEXT_WAIT:
            case TEXT_WAIT_CLICK:
                return keys("viewLimitType", "text", "timeout", "isOCR");
            case TEXT_BIGGER:
                return keys("bigSign", "bigNum", "isOCR");
            case TEXT_REGEX:
                return keys("rect", "isOCR", "regex");
            case TEXT_INPUT:
                return keys("text", "cover");
            case TEXT_INPUT_HTTP:
                return keys("post", "text", "cover");
            case TEXT_INPUT_FROM:
            case TEXT_CLICK_SORT:
            case TEXT_INPUT_LIBRARY:
            case TEXT_INPUT_LIBRARY_RANDOM:
            case USER_CHOSE:
                return keys("stringList");
            case TEXT_INPUT_LIBRARY_USERNAME:
                return keys("userNameList");
            case IMG_CLICK:
                return keys("imgString", "viewLimitType", "picLike", "repeat");
            case IMG_CLICK_ALL:
            case IMG_DRAP:
            case IMG_IF:
                return keys("imgString", "viewLimitType", "picLike");
            case IMG_WAIT:
                return keys("imgString", "viewLimitType", "picLike", "timeout");
            case IMG_COLOR_IF:
                return keys("viewLimitType", "stringList");
            case IMG_COLOR_WAIT:
                return keys("viewLimitType", "stringList", "timeout");
            case APP_OPEN:
            case APP_OPEN_NEW:
            case APP_CLOSE:
            case APP_UNINSTALL:
            case APP_MANAGER:
                return keys("appName");
            case TOOL_MSG:
                return keys("msg");
            case TOOL_WEB_X:
                return keys("text", "vibrary01");
            case TOOL_AUTO_USER:
                // The autoList chosen here supplies the IDs that DoAutoSDK passes to the list
                // dialog.
                return keys("autoList");
            case TIP_LOG:
            case TIP_TOAST:
                return keys("text", "logLevel");
            case USER_SURE:
                return keys("dialogBean", "actionBeanList", "elseActionBeanList");
            case LOGIC_DELAY:
                return keys("minNum");
            case LOGIC_IF:
            case VIBRARY_JUDGE:
                // Keys come in the order judge uses them: left variable, operator, right variable,
                // then the true and false lists.
                return keys("vibrary01", "vibrarySign", "vibrary02", "actionBeanList", "elseActionBeanList");
            case LOGIC_WHILE:
                // Same condition keys as LOGIC_IF but with a single list. DoAutoSDK has no case
                // for LOGIC_WHILE, so like LOGIC_SWITCH and LOGIC_GOTO it is forwarded to
                // ActionAsSDK.
                return keys("vibrary01", "vibrarySign", "vibrary02", "actionBeanList");
            case LOGIC_FOR:
            case LOGIC_FOR_RANDOM:
                return keys("repeat", "actionBeanList");
            case LOGIC_SWITCH:
                return keys("vibrary01", "actionBeanList");
            case LOGIC_SWITCH_SCREEN:
                return keys("viewLimitType", "isOCR", "actionBeanList");
            case LOGIC_GOTO:
                return keys("gotoAction");
            case VIBRARY_SET:
                // text is the literal value that DoAutoSDK writes into the variable.
                return keys("vibrary01", "text");
            case VIBRARY_SET_RECT:
                return keys("vibrary01", "isOCR");
            case VIBRARY_SET_HTTP:
                return keys("post", "text", "vibrary01");
            case TIME_LOCAL:
            case TIME_BEIJIN:
                return keys("endTime");
            case TIME_LOCAL_WAIT:
            case TIME_BEIJIN_WAIT:
                return keys("startTime", "timeout");
            default:
                return keys();
        }
    }

    /**
     * Varargs helper that returns the array Java builds for the call, so keys() gives an empty
     * array, never null.
     */
    private static String[] keys(String... keys) {
        return keys;
    }

    /**
     * 动作分类，顺序与FloatEditActivity的标签一致
     */
    public enum ActionGroup {
        SysControl(R.string.sys_control, R.drawable.group_setting),
        SysUser(R.string.sys_user, R.drawable.addrecord),
        UserApp(R.string.user_app, R.drawable.group_app),
        Kuai(R.string.kuai, R.drawable.share),
        Logic(R.string.action, R.drawable.auto_time),
        SysSet(R.string.sys_set, R.drawable.s_more);

        /**
         * groupName is the tab title, and img is the icon that every action in the group shows
         * through getActionImg.
         */
        private int groupName;
        private int img;

        ActionGroup(int groupName, int img) {
            this.groupName = groupName;
            this.img = img;
        }

        public int getGroupName() {
            return groupName;
        }

        public int getImg() {
            return img;
        }
    }
}
