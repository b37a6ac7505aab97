/*
 * Static helpers for automation records. getRemark builds a one-line summary of a stored
 * ActionBean from its action type name and its JSON detail. canEdit, canUpLoad and isSelfData
 * compare stored IDs with the value PhoneUtil.getIMEI returns. gotAddActionActivity fills the
 * static TempData fields from its arguments and the stored AutoBean, then starts AddAutoActivity;
 * resumeAddActivity reopens that screen and leaves TempData as it is. The remaining helpers sort
 * actions by sort number, locate an action in its stored auto, check it against SDK.nowAutoID,
 * show a QR-code dialog for sharing an auto, and join auto names.
 */
package com.syvolin.xyjjpro.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.google.gson.Gson;
import com.syvolin.intentsdklibrary.SDK.SDK;
import com.syvolin.xyjjpro.Activity.AddAutoActivity;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Bean.DetailBean;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.ExecuteBean;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.Bean.ZxingBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自动化工具类
 */
public class AutoUtils {


    /**
     * 计算备注信息
     */
    public static String getRemark(ActionBean bean) {
        // Every failure in the body is caught at the bottom, so a remark is always returned. This
        // covers an unknown type name, JSON that does not parse, or a nested object that is null,
        // such as a missing rect list or vibrary.
        try {
            String actionType = bean.getActionType();
            // Enum.valueOf needs the stored type string to match an ActionEnum constant name
            // exactly. A null or unknown string throws here and ends in the catch block.
            ActionEnum ae = Enum.valueOf(ActionEnum.class, actionType);

            // The JSON is parsed before the user remark is checked. Detail that cannot be parsed
            // therefore sends even a bean with its own remark to the catch, which returns that
            // remark anyway.
            DetailBean detailBean = new Gson().fromJson(bean.getJsonDetail(), DetailBean.class);

            String remark = "";
            String actionRemark = bean.getActionRemark();
            // A remark the user typed always wins over the generated text, whatever the action
            // type.
            if (!TextUtils.isEmpty(actionRemark)) {
                remark = actionRemark;
                return remark;
            }
            // Types whose enum says they carry no detail get the fixed placeholder prompt. Their
            // JSON detail is parsed above but never read.
            if (!ae.isHasDetail()) {
                return "点击此处可备注";
            } else {
                // Each branch only reads fields of detailBean and writes remark, so adding an
                // action type means adding a case here. An unlisted type falls to the default
                // placeholder.
                switch (ae) {
                    //基本操作
                    case ACTION_CLICK_NORMAL:
                    case ACTION_CLICK_PLUS:
                        // Plain and plus clicks share this text. For example, point 100,200,
                        // repeat 3 and duration 50 give "位置100,200,3次,50ms".
                        remark = "位置" + detailBean.getPointX0() + "," + detailBean.getPointY0()
                                + "," + detailBean.getRepeat() + "次," + detailBean.getDruation() + "ms";
                        break;
                    case ACTION_LONG_CLICK:
                        // Same text as the normal click, so the remark alone does not show whether
                        // an action is a long press.
                        remark = "位置" + detailBean.getPointX0() + "," + detailBean.getPointY0()
                                + "," + detailBean.getRepeat() + "次," + detailBean.getDruation() + "ms";
                        break;
                    case ACTION_SWIPE:
                        // Swipe and drag print start point, end point, duration and repeat in that
                        // order. Only the verb between the two points differs.
                        remark = "从(" + detailBean.getPointX0() + "," + detailBean.getPointY0()
                                + ")滑动到(" + detailBean.getPointX1() + "," + detailBean.getPointY1() + ")"
                                + "," + detailBean.getDruation() + "ms" + "," + detailBean.getRepeat() + "次";
                        break;
                    case ACTION_DRAP:
                        remark = "从(" + detailBean.getPointX0() + "," + detailBean.getPointY0()
                                + ")拖动到(" + detailBean.getPointX1() + "," + detailBean.getPointY1() + ")"
                                + "," + detailBean.getDruation() + "ms" + "," + detailBean.getRepeat() + "次";

                        break;
                    case ACTION_CLICK_RECT:
                        // Here the rect is read directly rather than through getRectString, so a
                        // null rect throws and the catch returns the user remark instead.
                        remark = "区域(" + detailBean.getRect().left + "," + detailBean.getRect().top
                                + "," + detailBean.getRect().right + "," + detailBean.getRect().bottom + ")"
                                + "," + detailBean.getRepeat() + "次";
                        break;
                    case ACTION_CLICK_POINTS:
                        // Only the number of points is shown. An empty list gives 0, and a null
                        // list throws into the catch.
                        remark = "同时点击：" + detailBean.getPointBeanList().size() + "个点";
                        break;
                    case ACTION_CLICK_LIST_POINTS:
                        remark = "依次点击：" + detailBean.getPointBeanList().size() + "个点";
                        break;
                    case ACTION_SWIPE_PATH:
                        remark = "滑动路径：" + detailBean.getPointBeanList().size() + "个点，耗时：" + detailBean.getDruation() + "ms";
                        break;
                    case ACTION_SWIPE_BIG:
                    case ACTION_SWIPE_SMALL:
                        // getRectString replaces a null rect with fallback text instead of
                        // throwing.
                        remark = "区域" + getRectString(detailBean.getRect());
                        break;
                    //应用操作
                    case APP_OPEN:
                        remark = "打开应用【" + detailBean.getAppName() + "】";
                        break;
                    case APP_OPEN_NEW:
                        remark = "重启应用【" + detailBean.getAppName() + "】";
                        break;
                    case APP_CLOSE:
                        remark = "关闭应用【" + detailBean.getAppName() + "】";
                        break;
                    case APP_UNINSTALL:
                        remark = "卸载应用【" + detailBean.getAppName() + "】";
                        break;
                    case APP_MANAGER:
                        remark = "打开应用【" + detailBean.getAppName() + "】管理界面";
                        break;
                    //控件操作
                    case VIEW_CLICK_ID:
                        // The suffix follows the view limit type: 1 appends the limit value as
                        // text, 2 appends the rect, 3 appends the limit value as a position, and 0
                        // or any other value adds nothing.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "点击ID：" + detailBean.getViewID() + "," + detailBean.getRepeat() + "次";
                                break;
                            case 1:
                                remark = "点击ID：" + detailBean.getViewID() + "," + detailBean.getRepeat() + "次,限制文字:" + detailBean.getViewLimitValue();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "点击ID：" + detailBean.getViewID() + "," + detailBean.getRepeat() + "次,限制区域:" + rectString;
                                break;
                            case 3:
                                remark = "点击ID：" + detailBean.getViewID() + "," + detailBean.getRepeat() + "次,限制第:" + detailBean.getViewLimitValue() + "个";
                                break;
                            default:
                                remark = "点击ID：" + detailBean.getViewID() + "," + detailBean.getRepeat() + "次";
                                break;
                        }

                        break;
                    case VIEW_LONG_CLICK_ID:
                        // Long press leaves out the repeat count but uses the same limit-type
                        // suffixes as the click case above.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "长按ID：" + detailBean.getViewID();
                                break;
                            case 1:
                                remark = "长按ID：" + detailBean.getViewID() + ",限制文字:" + detailBean.getViewLimitValue();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "长按ID：" + detailBean.getViewID() + ",限制区域:" + rectString;
                                break;
                            case 3:
                                remark = "长按ID：" + detailBean.getViewID() + ",限制第:" + detailBean.getViewLimitValue() + "个";
                                break;
                            default:
                                remark = "长按ID：" + detailBean.getViewID();
                                break;
                        }
                        break;
                    case VIEW_CLICK_ALL_ID:
                        // Traversal has no position limit. A type of 3 lands in default and shows
                        // only the view ID.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "遍历ID：" + detailBean.getViewID();
                                break;
                            case 1:
                                remark = "遍历ID：" + detailBean.getViewID() + ",限制文字:" + detailBean.getViewLimitValue();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "遍历ID：" + detailBean.getViewID() + ",限制区域:" + rectString;
                                break;
                            default:
                                remark = "遍历ID：" + detailBean.getViewID();
                                break;
                        }
                        break;
                    case VIEW_INPUT:
                        // The text to enter is always shown. Only types 1 and 2 add a limit
                        // suffix.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "输入ID：" + detailBean.getViewID() + ",输入文字：" + detailBean.getText();
                                break;
                            case 1:
                                remark = "输入ID：" + detailBean.getViewID() + ",输入文字：" + detailBean.getText() + ",限制文字:" + detailBean.getViewLimitValue();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "输入ID：" + detailBean.getViewID() + ",输入文字：" + detailBean.getText() + ",限制区域:" + rectString;
                                break;
                            default:
                                remark = "输入ID：" + detailBean.getViewID() + ",输入文字：" + detailBean.getText();
                                break;
                        }
                        break;
                    case VIEW_CHECKED:
                    case VIEW_UNCHECKED:
                        // Checked and unchecked share one text, so the remark does not say which
                        // state will be set.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "控件ID：" + detailBean.getViewID();
                                break;
                            case 1:
                                remark = "控件ID：" + detailBean.getViewID() + ",限制文字:" + detailBean.getViewLimitValue();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "控件ID：" + detailBean.getViewID() + ",限制区域:" + rectString;
                                break;
                            default:
                                remark = "控件ID：" + detailBean.getViewID();
                                break;
                        }
                        break;
                    case VIEW_LISTVIEW:
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                // Here getText holds the number of list items to walk, and the
                                // action count is the size of the nested action list.
                                remark = "控件ID：" + detailBean.getViewID() + ",遍历条目：" + detailBean.getText() + "条，动作数量：" + detailBean.getActionBeanList().size();
                                break;
                            case 1:
                                remark = "控件ID：" + detailBean.getViewID() + ",限制文字:" + detailBean.getViewLimitValue() + ",遍历条目：" + detailBean.getText() + "条，动作数量：" + detailBean.getActionBeanList().size();
                                break;
                            case 2:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "控件ID：" + detailBean.getViewID() + ",限制区域:" + rectString + ",遍历条目：" + detailBean.getText() + "条，动作数量：" + detailBean.getActionBeanList().size();
                                break;
                            default:
                                remark = "控件ID：" + detailBean.getViewID() + ",遍历条目：" + detailBean.getText() + "条，动作数量：" + detailBean.getActionBeanList().size();
                                break;
                        }
                        break;
                    case VIEW_FIND_TEXT:
                        remark = "控件ID：" + detailBean.getViewID() + ",判断文字：" + detailBean.getText();
                        break;
                    case VIEW_FIND_CHECK:
                        remark = "控件ID：" + detailBean.getViewID() + ",判断状态：" + (detailBean.isOpen() ? "开" : "关");
                        break;
                    case VIEW_FIND_PACKNAME:
                        remark = "判断的包名：" + detailBean.getText();
                        break;
                    case VIEW_FIND_ACTIVITY:
                        remark = "判断的页面：" + detailBean.getText();
                        break;
                    case VIEW_WAIT_ID_CLICK:
                    case VIEW_WAIT_ID_IF:
                        remark = "等待的ID：" + detailBean.getViewID() + ",超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    case VIEW_WAIT_ID_TEXT:
                        remark = "等待的ID：" + detailBean.getViewID() + ",等待文字：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    case VIEW_WAIT_PACKNAME:
                        remark = "等待的包名：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    case VIEW_WAIT_ACTIVITY:
                        remark = "等待的页面：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    //文字操作
                    case TEXT_CLICK:
                        // Text clicks number their limits differently from view clicks: 1 means a
                        // rect and 2 means a position limit. Every variant ends with an OCR or
                        // native-text tag taken from isOCR.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 1:
                                String rectString = getRectString(detailBean.getRect());
                                remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次,限制区域:"
                                        + rectString
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 2:
                                remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次,限制第:" + detailBean.getViewLimitValue() + "个"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                break;
                            default:
                                remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                break;
                        }
                        break;
                    case TEXT_CLICK_ALL:
                        // No repeat or limit is shown for click-all, only the text and its OCR or
                        // native source.
                        remark = "点击文字：" + detailBean.getText() + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                        break;
                    case TEXT_COPY_TO_VIBRARY:
                        // Every vibrary-based case reads getVibrary01() without a null check.
                        // Detail without that object therefore ends in the catch and returns the
                        // user remark.
                        remark = "复制区域：" + getRectString(detailBean.getRect()) + "文字到变量:" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case TEXT_COPY_RANDON_TO_VIBRARY:
                        remark = "复制任意区域文字到变量:" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case TEXT_COPY_FULL_TO_VIBRARY:
                        remark = "复制全屏文字到变量:" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case TOOL_COPY_RECT_ONE:
                        remark = "复制区域：" + getRectString(detailBean.getRect()) + "文字到剪切板";
                        break;
                    case TEXT_INPUT_VIBRARY:
                        remark = "输入变量：" + detailBean.getVibrary01().getVibraryName() + "内容到第" + detailBean.getValue() + "个框";
                        break;
                    case TEXT_CLICK_VIBRARY:
                        remark = "点击变量：" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case TEXT_IF:
                        // Only limit types 0 and 1 return here. Any other value runs into the
                        // TEXT_WAIT switch, then into TEXT_WAIT_CLICK, and ends at TEXT_BIGGER,
                        // whose comparison text becomes the remark.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "全屏判断文字：" + detailBean.getText() + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                            case 1:
                                remark = "区域判断文字：" + detailBean.getText() + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                        }
                        // 其他限制类型继续进入下一个分支
                    case TEXT_WAIT:
                        // The same chain applies here: a limit type other than 0 or 1 continues to
                        // TEXT_WAIT_CLICK and then to TEXT_BIGGER.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "全屏等待文字：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                            case 1:
                                remark = "区域等待文字：" + detailBean.getText() + ",超时时间:" + detailBean.getTimeout() + "ms"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                        }
                        // 其他限制类型继续进入下一个分支
                    case TEXT_WAIT_CLICK:
                        // A limit type outside 0 and 1 drops into TEXT_BIGGER, which sets the
                        // remark and breaks.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "全屏等待文字：" + detailBean.getText() + "出现后马上点击,超时时间:" + detailBean.getTimeout() + "ms"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                            case 1:
                                remark = "区域等待文字：" + detailBean.getText() + "出现后马上点击,超时时间:" + detailBean.getTimeout() + "ms"
                                        + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                                return remark;
                        }
                        // 其他限制类型继续进入下一个分支
                    case TEXT_BIGGER:
                        // The sign and number are joined directly. For example, a sign ">" and
                        // number 10 read as "判断区域数字>10" plus the text-source tag.
                        remark = "判断区域数字" + detailBean.getBigSign() + detailBean.getBigNum()
                                + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)");
                        break;
                    case TEXT_REGEX:

                        String rectString = getRectString(detailBean.getRect());
                        remark = "目标文字区域" + rectString
                                + ((detailBean.isOCR()) ? "(OCR文字)" : "(原生文字)") + ",正则表达式：" + detailBean.getRegex();
                        break;
                    case TEXT_INPUT:
                        // The ternary binds only to the suffix. With cover set, the box number is
                        // left out; without it, "(不覆盖),第N个输入框" is appended.
                        remark = "输入文字：" + detailBean.getText() +
                                (detailBean.isCover() ? "(覆盖)" : "(不覆盖),第" + detailBean.getValue() + "个输入框");
                        break;
                    case TEXT_INPUT_HTTP:
                        // The HTTP method label comes from isPost, and the URL is taken from
                        // getText. The cover suffix works as in TEXT_INPUT.
                        remark = (detailBean.isPost() ? "Post网址:" : "Get网址:") + detailBean.getText() +
                                (detailBean.isCover() ? "(覆盖)" : "(不覆盖),第" + detailBean.getValue() + "个输入框");
                        break;
                    case TEXT_INPUT_FROM:
                        // The four text-library cases give the same count text, so they cannot be
                        // told apart by remark. The username variant counts a different list.
                        remark = "文本库条数：" + detailBean.getStringList().size() + "条";
                        break;
                    case TEXT_CLICK_SORT:
                        remark = "文本库条数：" + detailBean.getStringList().size() + "条";
                        break;
                    case TEXT_INPUT_LIBRARY:
                        remark = "文本库条数：" + detailBean.getStringList().size() + "条";
                        break;
                    case TEXT_INPUT_LIBRARY_RANDOM:
                        remark = "文本库条数：" + detailBean.getStringList().size() + "条";
                        break;
                    case TEXT_INPUT_LIBRARY_USERNAME:
                        remark = "文本库条数：" + detailBean.getUserNameList().size() + "条";
                        break;
                    //图片操作
                    case IMG_CLICK:
                        // The image cases treat 0 as full screen and any other limit type as a
                        // region.
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "全屏点击图片：" + detailBean.getRepeat() + "次，相似度>=" + detailBean.getPicLike() + "%";
                        } else {
                            remark = "区域点击图片：" + detailBean.getRepeat() + "次，相似度>=" + detailBean.getPicLike() + "%";
                        }
                        break;
                    case IMG_CLICK_ALL:
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "点击图片：相似度>=" + detailBean.getPicLike() + "%(全屏)";
                        } else {
                            remark = "点击图片：相似度>=" + detailBean.getPicLike() + "%(区域)";
                        }
                        break;
                    case IMG_DRAP:
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "拖动图片：目标坐标(" + detailBean.getPointX0() + "," + detailBean.getPointY0() + ")，相似度>=" + detailBean.getPicLike() + "%(全屏)";
                        } else {
                            remark = "拖动图片：目标坐标(" + detailBean.getPointX0() + "," + detailBean.getPointY0() + ")，相似度>=" + detailBean.getPicLike() + "%(区域)";
                        }
                        break;
                    case IMG_IF:
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "判断图片：相似度>=" + detailBean.getPicLike() + "%(全屏)";
                        } else {
                            remark = "判断图片：相似度>=" + detailBean.getPicLike() + "%(区域)";
                        }
                        break;
                    case IMG_WAIT:
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "等待图片：超时时间:" + detailBean.getTimeout() + "ms,相似度>=" + detailBean.getPicLike() + "%(全屏)";
                        } else {
                            remark = "等待图片：超时时间:" + detailBean.getTimeout() + "ms,相似度>=" + detailBean.getPicLike() + "%(区域)";
                        }
                        break;
                    case IMG_COLOR_IF:
                        if (detailBean.getViewLimitType() == 0) {
                            // For the colour checks, the entries of getStringList are counted as
                            // the number of colours.
                            remark = "判断颜色：" + detailBean.getStringList().size() + "种(全屏)";
                        } else {
                            remark = "判断颜色：" + detailBean.getStringList().size() + "种(区域)";
                        }
                        break;
                    case IMG_COLOR_WAIT:
                        if (detailBean.getViewLimitType() == 0) {
                            remark = "判断颜色：" + detailBean.getStringList().size() + "种(全屏),超时时间:" + detailBean.getTimeout() + "ms";
                        } else {
                            remark = "判断颜色：" + detailBean.getStringList().size() + "种(区域),超时时间:" + detailBean.getTimeout() + "ms";
                        }
                        break;
                    //时间操作
                    case TIME_LOCAL:
                        // Start and end times are printed as stored, with no formatting, for both
                        // the phone-time and Beijing-time checks.
                        remark = "判断手机时间:" + detailBean.getStartTime() + "至" + detailBean.getEndTime();
                        break;
                    case TIME_LOCAL_WAIT:
                        remark = "等待手机时间:" + detailBean.getStartTime() + "，超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    case TIME_BEIJIN:
                        remark = "判断北京时间:" + detailBean.getStartTime() + "至" + detailBean.getEndTime();
                        break;
                    case TIME_BEIJIN_WAIT:
                        remark = "等待北京时间:" + detailBean.getStartTime() + "，超时时间:" + detailBean.getTimeout() + "ms";
                        break;
                    //逻辑操作
                    case LOGIC_DELAY:
                        // The delay range is shown as min to max in milliseconds, in the order the
                        // fields hold. Their order is not checked here.
                        remark = "随机延时:" + detailBean.getMinNum() + "～" + detailBean.getMaxNum() + "ms";
                        break;
                    case LOGIC_IF:
                        // Condition text is the first variable name, the sign and the second
                        // variable name joined with no spaces.
                        remark = "如果" + detailBean.getVibrary01().getVibraryName() + detailBean.getVibrarySign()
                                + detailBean.getVibrary02().getVibraryName() + "时满足条件";
                        break;
                    case LOGIC_FOR:
                    case LOGIC_FOR_RANDOM:
                        // The for and random-for loops share one text: nested action count and
                        // repeat count.
                        remark = "for循环动作数量" + detailBean.getActionBeanList().size() + "个，循环次数" + detailBean.getRepeat() + "次";
                        break;
                    case LOGIC_WHILE:
                        remark = "当满足" + detailBean.getVibrary01().getVibraryName() + detailBean.getVibrarySign()
                                + detailBean.getVibrary02().getVibraryName() + "，则执行"
                                + detailBean.getActionBeanList().size() + "个动作";
                        break;
                    case LOGIC_SWITCH:
                        remark = "switch:" + detailBean.getVibrary01().getVibraryName()
                                + ",case列表：" + detailBean.getActionBeanList().size() + "个";
                        break;
                    case LOGIC_SWITCH_SCREEN:
                        // When the limit type is neither 0 nor 1, the case falls into LOGIC_GOTO
                        // and describes the goto target instead.
                        switch (detailBean.getViewLimitType()) {
                            case 0:
                                remark = "switch全屏判断：" + (detailBean.isOCR() ? "(OCR文字)" : "(原生文字)") +
                                        ",case列表：" + detailBean.getActionBeanList().size() + "个";
                                return remark;
                            case 1:
                                remark = "switch区域判断：" + (detailBean.isOCR() ? "(OCR文字)" : "(原生文字)") +
                                        ",case列表：" + detailBean.getActionBeanList().size() + "个";
                                return remark;
                        }
                        // 其他限制类型继续进入下一个分支
                    case LOGIC_GOTO:
                        // The target is a nested ActionBean from the detail. Its own remark is
                        // shown in brackets only when non-empty, and a null target throws into the
                        // catch.
                        ActionBean gotoAction = detailBean.getGotoAction();
                        remark = "Goto动作：" + gotoAction.getActionName() +
                                (TextUtils.isEmpty(gotoAction.getActionRemark()) ? "" : "(" + gotoAction.getActionRemark() + ")");
                        break;
                    //变量操作
                    case VIBRARY_SET:
                        remark = "设置变量:" + detailBean.getVibrary01().getVibraryName() + "=" + detailBean.getText();
                        break;
                    case VIBRARY_SET_RECT:
                        remark = "设置区域文字到变量:" + detailBean.getVibrary01().getVibraryName()
                                + (detailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                        break;
                    case VIBRARY_SET_RED:
                        remark = "将屏幕红色文字设置到变量:" + detailBean.getVibrary01().getVibraryName() + "(OCR文字)";
                        break;
                    case TEXT_INPUT_SET_RED:
                        // This case prints the vibrary name even though the text names the
                        // clipboard as the target.
                        remark = "将屏幕红色文字设置到剪切板:" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case VIBRARY_SET_HTTP:
                        remark = (detailBean.isPost() ? "Post网址:" : "Get网址:") + detailBean.getText() + "，设置到变量:" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case VIBRARY_SET_ADD1:
                        remark = "设置变量:" + detailBean.getVibrary01().getVibraryName() + "+1";
                        break;
                    case VIBRARY_SET_DES1:
                        remark = "设置变量:" + detailBean.getVibrary01().getVibraryName() + "-1";
                        break;
                    case VIBRARY_SET_FAN:
                        remark = "设置变量:" + detailBean.getVibrary01().getVibraryName() + "取反";
                        break;
                    case VIBRARY_JUDGE:
                        remark = "比较变量" + detailBean.getVibrary01().getVibraryName()
                                + detailBean.getVibrarySign() + detailBean.getVibrary02().getVibraryName();
                        break;
                    //辅助工具
                    case TOOL_AUTO_USER:
                        remark = "显示：" + detailBean.getAutoList().size() + "个自动化";
                        break;
                    case TOOL_QQ:
                        remark = "QQ号码：" + detailBean.getText();
                        break;
                    case TOOL_CALL:
                        remark = "电话号码：" + detailBean.getText();
                        break;
                    case TOOL_WX_XIAO:
                        remark = "小程序ID：" + detailBean.getText();
                        break;
                    case TOOL_MSG:
                        remark = "发送号码：" + detailBean.getText() + "，信息：" + detailBean.getMsg();
                        break;
                    case TOOL_WEB:
                        remark = "打开网页：" + detailBean.getText();
                        break;
                    case TOOL_SYS_INTENT:
                        remark = "系统intent：" + detailBean.getText();
                        break;
                    case TOOL_WEB_X:
                        remark = "打开网页(变量)：" + detailBean.getText() + "，关键字用变量：" + detailBean.getVibrary01().getVibraryName() + "替代";
                        break;
                    case TOOL_URL_SCHEME:
                        remark = "URL Scheme：" + detailBean.getText();
                        break;
                    //系统操作
                    case SYSTEM_WIFI:
                        // All toggles pick their text only from isOpen; no other field is read.
                        remark = detailBean.isOpen() ? "打开wiif" : "关闭wifi";
                        break;
                    case SYSTEM_FLOAT:
                        remark = detailBean.isOpen() ? "打开悬浮球" : "关闭悬浮球";
                        break;
                    case SYSTEM_BLUE:
                        remark = detailBean.isOpen() ? "打开蓝牙" : "关闭蓝牙";
                        break;
                    case SYSTEM_LIGHT:
                        remark = detailBean.isOpen() ? "打开手电筒" : "关闭手电筒";
                        break;
                    case SYSTEM_GPS:
                        remark = detailBean.isOpen() ? "打开GPS" : "关闭GPS";
                        break;
                    case SYSTEM_GPRS:
                        remark = detailBean.isOpen() ? "打开数据" : "关闭数据";
                        break;
                    case SYSTEM_FLY:
                        remark = detailBean.isOpen() ? "打开飞行模式" : "关闭飞行模式";
                        break;
                    case SYSTEM_NFC:
                        remark = detailBean.isOpen() ? "打开NFC" : "关闭NFC";
                        break;
                    case SYSTEM_NOTC:
                        remark = detailBean.isOpen() ? "下拉通知栏" : "收取通知栏";
                        break;
                    case SYSTEM_VOLUME_NUM:
                        remark = "音量大小：" + detailBean.getProgress();
                        break;
                    case SYSTEM_SCREEN_NUM:
                        remark = "屏幕亮度：" + detailBean.getProgress();
                        break;
                    //提示
                    case TIP_LOG:
                        // Log levels 0, 1 and 2 map to normal, warning and error. Any other value,
                        // negative ones included, is treated as the success level. The toast case
                        // below uses the same mapping.
                        switch (detailBean.getLogLevel()) {
                            case 0:
                                remark = "普通日志：" + detailBean.getText();
                                break;
                            case 1:
                                remark = "警告日志：" + detailBean.getText();
                                break;
                            case 2:
                                remark = "错误日志：" + detailBean.getText();
                                break;
                            default:
                                remark = "成功日志：" + detailBean.getText();
                                break;
                        }
                        break;
                    case TIP_TOAST:
                        switch (detailBean.getLogLevel()) {
                            case 0:
                                remark = "普通提醒：" + detailBean.getText();
                                break;
                            case 1:
                                remark = "警告提醒：" + detailBean.getText();
                                break;
                            case 2:
                                remark = "错误提醒：" + detailBean.getText();
                                break;
                            default:
                                remark = "成功提醒：" + detailBean.getText();
                                break;
                        }
                        break;
                    case TIP_DIALOG_IMG_NEW:
                        // The remark for this type is the enum's own display name, with no detail
                        // fields.
                        remark = ActionEnum.TIP_DIALOG_IMG_NEW.getActionName();
                        break;
                    case TIP_DIALOG_IMG_ONE:
                        remark = "显示图片：" + detailBean.getText();
                        break;
                    case TIP_SPEAK:
                        remark = "播报内容：" + detailBean.getText();
                        break;
                    case TIP_RING:
                        // The ring, vibration and alarm texts treat getProgress as seconds, and
                        // the LED text treats it as a count of flashes.
                        remark = "响铃时间：" + detailBean.getProgress() + "秒";
                        break;
                    case TIP_VIBRARY:
                        remark = "振动时间：" + detailBean.getProgress() + "秒";
                        break;
                    case TIP_LED:
                        remark = "手电筒闪烁：" + detailBean.getProgress() + "次";
                        break;
                    case TIP_ALARM:
                        remark = "声光报警时间：" + detailBean.getProgress() + "秒";
                        break;
                    case TIP_MUSIC:
                        remark = "播放音乐：" + detailBean.getText();
                        break;

                    //设备控制
                    case DEV_RUN:
                        // Run shows the device count and the name of the remote auto to run. The
                        // stop, lock and clear cases show only the device count.
                        remark = "设备数量：" + detailBean.getRemoteDevBeanList().size() + "个，执行动作：" + detailBean.getRemoteAutoBean().getAutoName();
                        break;
                    case DEV_STOP:
                    case DEV_LOCK:
                    case DEV_CLEAR:
                        remark = "设备数量：" + detailBean.getRemoteDevBeanList().size() + "个";
                        break;
                    //用户操作
                    case USER_SURE:
                        // The dialog case reads three nested objects: dialog content and the
                        // confirm and else action lists. Any one of them being null ends in the
                        // catch.
                        remark = "对话框内容：" + detailBean.getDialogBean().getContent() + "，确定后执行：" + detailBean.getActionBeanList().size() + "个动作"
                                + ",取消后执行：" + detailBean.getElseActionBeanList().size() + "个动作";
                        break;
                    case USER_INPUT:
                        remark = "等待用户输入内容，然后填充到变量：" + detailBean.getVibrary01().getVibraryName();
                        break;
                    case USER_CHOSE:
                        remark = "等待用户选择菜单列表，当前共有" + detailBean.getStringList().size() + "个菜单选择";
                        break;
                    default:
                        // Reached for any enum constant that has detail but no case above, giving
                        // the same placeholder as actions without detail.
                        remark = "点击此处可备注";
                        break;
                }

            }

            // For the fall-through cases that return early, this line is skipped; all other
            // branches set remark and break to here.
            return remark;
        } catch (Exception e) {
            // The failure is printed and not rethrown, so callers building lists of remarks keep
            // going.
            e.printStackTrace();
        }
        // Concatenating with an empty string turns a null user remark into the text "null", so the
        // method never returns null.
        return bean.getActionRemark() + "";
    }


    /**
     * 获取Rect的坐标字符串
     */
    private static String getRectString(Rect rect) {
        // The fallback text lets callers concatenate the result without checking for a null rect.
        String rectString = "区域为null";
        if (rect != null) {
            // The order is left, top, right, bottom. For example, Rect(10,20,300,400) gives
            // "(10,20,300,400)".
            rectString = "(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")";
        }
        return rectString;
    }

    /**
     * 重新启动自动化显示的界面
     */
    public static void resumeAddActivity(Context context) {

        // Only logs the call; the activity reads TempData as left by gotAddActionActivity or by
        // earlier edits.
        Log.d("AutoUtils", "resumeAddActivity");

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // flag is added when the caller passes the application object, and the caller's context
        // starts it.
        Intent intent = new Intent(context, AddAutoActivity.class);
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 进入自动化创建界面
     */
    public static void gotAddActionActivity(Context context, String autoID, String autoName, String groudID) {

        // TempData is shared static state, so it is cleared first. Without this, an auto opened
        // earlier could leak its actions, repeat count or icon into this one.
        TempData.clearData();

        // The intent is only built here. It is started at the end, after TempData is complete, so
        // the activity sees filled fields when it reads them.
        Intent intent = new Intent(context, AddAutoActivity.class);
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        TempData.mAutoID = autoID;
        TempData.mGroupID = groudID;
        TempData.mAutoName = autoName;

        //从数据库读取已有的自动化数据
        AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(TempData.mAutoID);
        if (bean != null) {
            TempData.mRepeat = bean.getRepeatNum();
            TempData.mExecuteBean = bean.getExecuteBean();
            TempData.mActionList = bean.getActionList();
            // The name is set again from the argument, so a stored auto is shown under the
            // caller's name rather than the stored one.
            TempData.mAutoName = autoName;
            TempData.mAutoIconString = bean.getAutoIcon();
        }
        // Each check below fills a default only where the argument or stored bean left the field
        // empty, null or zero. The activity can therefore rely on every TempData field having a
        // value.
        if (TextUtils.isEmpty(TempData.mAutoID)) {
            TempData.mAutoID = TimeUtils.createID();
        }
        if (TextUtils.isEmpty(TempData.mAutoName)) {
            TempData.mAutoName = "新指令";
        }
        if (TextUtils.isEmpty(TempData.mGroupID)) {
            TempData.mGroupID = "66666";
        }
        if (TempData.mAutoIconString == null) {
            TempData.mAutoIconString = "";
        }
        // A repeat count of 0 becomes 1, so an auto without a stored count runs once.
        if (TempData.mRepeat == 0) {
            TempData.mRepeat = 1;
        }
        if (TempData.mExecuteBean == null) {
            // With no stored execute setting, the auto defaults to the manual execute type from
            // ExecuteSDK.GroupExecuteType.Hand.
            TempData.mExecuteBean = new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(), "", "", true);
        }
        if (TempData.mActionList == null) {
            TempData.mActionList = new ArrayList<>();
        }

        context.startActivity(intent);
    }


    /**
     * 按照执行顺序排序
     */
    public static void sortList(List<ActionBean> actionList) {
        try {
            // Collections.sort is a stable sort, so actions with equal sort numbers keep their
            // current order. The list is sorted in place, ascending by getSortNum.
            Collections.sort(actionList, new Comparator<ActionBean>() {
                @Override
                public int compare(ActionBean one, ActionBean two) {

                    // The comparison uses > and == instead of subtracting the two numbers, so very
                    // large or negative values cannot overflow into the wrong sign.
                    if (one.getSortNum() > two.getSortNum()) {
                        return 1;
                    } else if (one.getSortNum() == two.getSortNum()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

        } catch (Exception e) {
            // A null list or a null element throws inside the sort and is only printed; the list
            // is then left in whatever order the sort reached.
            e.printStackTrace();
        }
    }

    /**
     * 是否在同一个AutoID下
     */
    public static boolean isInsignAction(ActionBean bean) {

        // With no current auto recorded in SDK.nowAutoID, every action counts as belonging.
        if (TextUtils.isEmpty(SDK.nowAutoID)) {
            return true;
        }
        // The bean's auto ID is resolved through the database. An action whose auto is not stored
        // is reported as not belonging, even if its ID matches nowAutoID.
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(bean.getAutoID());
        if (autoBean == null) {
            return false;
        } else {
            // The stored auto's ID is compared with nowAutoID. For example, nowAutoID "A1" and an
            // action whose stored auto is "A1" returns true; "B2" returns false.
            if (autoBean.getAutoID().equals(SDK.nowAutoID)) {
                return true;
            } else {
                return false;
            }
        }


    }

    /**
     * Returns the position of the action, matched by action ID, in its stored auto's list. 0 is
     * returned both for the first action and when the auto is not stored, the ID is absent or the
     * list is empty, so 0 alone does not prove a match.
     */
    public static int getActionNum(ActionBean actionBean) {

        // The stored copy of the auto is searched, not any list being edited in TempData. An
        // action added but not yet saved is therefore not found.
        AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        List<ActionBean> actionList = bean == null ? null : bean.getActionList();
        if (actionList != null && actionList.size() > 0) {

        // The first stored action with an equal ID wins, so duplicate IDs report the earliest
        // position.
        for (int i = 0; i < actionList.size(); i++) {
            if (actionList.get(i).getActionID().equals(actionBean.getActionID())) {
                return i;
            }
        }
    }

        return 0;
   }




    /**
     * 判断此AutoBean是否能够被修改
     */
    public static boolean canEdit(AutoBean autoBean) {

        try{

        // Both fields come from the stored auto. Together they decide whether anyone other than
        // the owner may change it.
        String password = autoBean.getPassword();
        String userID = autoBean.getUserID();


        // An auto missing either an owner ID or a password is open to everyone.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(password)) {
            return true;
        } else {
            // When both are set, only the device whose value from PhoneUtil.getIMEI equals the
            // stored user ID may edit.
            boolean isSignUser = userID.equals(PhoneUtil.getIMEI(MyApp.getContext()));
            if (isSignUser) {
                return true;
            }

            // Password is known to be non-empty at this point, so every other device gets false
            // here.
            if (TextUtils.isEmpty(password)) {
                return true;
            } else {
                return false;
            }

        }
} catch (Exception e){
    // A failure, such as a null autoBean, is printed and the method denies editing by returning
    // false below.
    e.printStackTrace();
}
                return false;

    }



    public static boolean canUpLoad(AutoBean autoBean) {

        String password = autoBean.getPassword();
        String userID = autoBean.getUserID();

        // Unlike canEdit, the owner is checked before any emptiness test, and userID must not be
        // null or this call throws out to the caller.
        boolean isSignUser = userID.equals(PhoneUtil.getIMEI(MyApp.getContext()));
        if (isSignUser ) {
            return true;
        }

        // A device other than the owner may upload only when the auto has no password. For
        // example, an empty password returns true and a set password returns false.
        if (TextUtils.isEmpty(password) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是自己的数据
     */
    public static boolean isSelfData(FileBean fileBean) {
        try{
            // A file counts as the device's own only when its stored dev_id equals the device
            // value. A null dev_id throws and is caught, so it returns false.
            boolean isSelf = fileBean.getDev_id().equals(PhoneUtil.getIMEI(MyApp.getContext()));
            if (isSelf) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示自动化的二维码数据
     *
     * @param content 标题
     */
    public static void showAutoZxing(final Context context, String content, String autoName, String downType, String fileName) {


        // The dialog layout must contain the image, the code layout and the four text views looked
        // up below, or the casts and setText calls fail.
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_zxing_auto);

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.id_img);//图片
        final LinearLayout codeLayout = (LinearLayout) dialog.findViewById(R.id.id_code_layout);//代码布局

        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);//标题
        final TextView tvDetail = (TextView) dialog.findViewById(R.id.tv_detail);//内容
        final TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);//确定
        final TextView tvCanel = (TextView) dialog.findViewById(R.id.tv_cancel);//取消

        tvTitle.setText(content);
        // The detail text shows the auto name followed by a fixed line of usage instructions.
        tvDetail.setText("动作名称：" + autoName + "\n\n使用方式：请使用《捷径助手》APP扫描下载即可");

        //构建二维码内容
        ZxingBean zxingBean = new ZxingBean();
        // The QR payload is the ZxingBean as JSON: a fixed type tag, the caller's download type
        // and file name, and the device brand, model and ID value.
        zxingBean.setType("ZXING_TYPE_AUTO");
        zxingBean.setDownType(downType);
        zxingBean.setFileName(fileName);
        zxingBean.setUserBrand(PhoneUtil.getBrand());
        zxingBean.setUserModel(PhoneUtil.getModel());
        zxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        String json = new Gson().toJson(zxingBean);
        //创建个二维码
        Bitmap bitmap1 = ZxingSdk.createQRCode(json, 500, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

        if (bitmap1 != null) {
            imageView.setImageBitmap(bitmap1);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存图片到本地
                Bitmap bitmap = ImgUtil.viewToBitmap(codeLayout);
                // The file name is the device value followed by a fixed suffix, so each share by
                // the same device reuses one name. The saved path is then handed to the app's
                // share helper.
                String path = ImgUtil.saveBitmpToAPPFileJPG(bitmap, PhoneUtil.getIMEI(context) + "ZxingCodeAuto");
                MyApp.getInstance().shareImg(MyApp.getContext(), path);
                dialog.dismiss();
            }
        });
        tvCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is saved or shared.
                dialog.dismiss();
            }
        });

    }

    /**
     * 拼接List成String
     */
    public static String findName(List<AutoBean> list) {
        // Names are joined with commas and no spaces. For example, autos named A, B and C give
        // "A,B,C"; an empty list gives "" and a null name appears as "null".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            AutoBean bean = list.get(i);

            buffer.append(bean.getAutoName());
            // The comma is skipped after the last element, so the result never ends with a
            // separator.
            if (i != list.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }
}
