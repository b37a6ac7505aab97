/*
 * Walks an action's detail keys one at a time, showing one dialog per key and writing each answer
 * into a shared JSON object before moving on. ask(index) is the driver: each dialog callback
 * stores its value through put, edit, editTwo or choose, then calls ask with the next index, so
 * the chain only advances from inside callbacks. When the index passes the last key, the JSON is
 * written into the action bean and handed to the listener. If a callback does not continue, the
 * listener is never called. choose can insert follow-up keys into the key list, so the list grows
 * while it is being walked.
 */
package com.syvolin.xyjjpro.AutoUtils.Enum;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvolin.xyjjpro.AutoUtils.TempData;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.RemoteDevBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.MathUtils;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ActionEnum.askDetail的询问过程：按getDetailKeys的顺序一个值一个对话框，值先写进动作详情的JSON，
 * 全部问完才写回动作并交出
 */
class DetailAsker {
    /**
     * These values also act as flags inside the callbacks: edit and editTwo compare inputType with
     * NUMBER to decide whether to store a parsed int or the raw string.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int NUMBER = InputType.TYPE_CLASS_NUMBER;

    private Context mContext;
    private ActionEnum mActionEnum;
    private ActionBean mBean;
    /**
     * Every step edits this object in place; nothing reaches mBean until the last key is answered.
     */
    private JsonObject mDetail;
    private ActionEnum.OnActionListener mListener;
    /**
     * Copied into an ArrayList because choose inserts extra keys at the next position, and the
     * fixed-size list from Arrays.asList cannot grow.
     */
    private List<String> mKeys;
    private Gson mGson = new Gson();

    DetailAsker(Context context, ActionEnum actionEnum, ActionBean bean, JsonObject detail, ActionEnum.OnActionListener listener) {
        mContext = context;
        mActionEnum = actionEnum;
        mBean = bean;
        mDetail = detail;
        mListener = listener;
        mKeys = new ArrayList<>(Arrays.asList(actionEnum.getDetailKeys()));
    }

    /**
     * Each call handles one key and returns right after opening its dialog. The next key is asked
     * from the dialog's callback, so calls nest directly only for keys that need no dialog
     * (pointBeanList and unknown keys).
     */
    void ask(final int index) {
        // An index equal to the size finishes at once, including when there are no keys at all;
        // for example, with keys [text, repeat], ask(2) writes the detail and reports it.
        if (index >= mKeys.size()) {
            mBean.setJsonDetail(mDetail.toString());
            mListener.result(mBean);
            return;
        }
        final String key = mKeys.get(index);
        final int next = index + 1;
        final String title = mActionEnum.getActionName();
        // The key string decides both how the value is asked (free text, number, fixed menu, pair
        // of fields or picker) and the JSON shape it is stored in.
        switch (key) {
            case "text":
            case "viewID":
            case "regex":
            case "startTime":
            case "viewLimitValue":
            case "dialogBean":
            case "stringList":
                edit(key, TEXT, next);
                break;
            case "repeat":
            case "timeout":
            case "progress":
            case "value":
            case "picLike":
            case "bigNum":
                edit(key, NUMBER, next);
                break;
            case "open":
                choose(key, next, "关", "开");
                break;
            case "isOCR":
                choose(key, next, "原生文字", "OCR文字");
                break;
            case "post":
                choose(key, next, "Get", "Post");
                break;
            case "cover":
                choose(key, next, "不覆盖", "覆盖");
                break;
            case "logLevel":
                choose(key, next, "普通", "警告", "错误", "成功");
                break;
            case "vibrarySign":
            case "bigSign":
                choose(key, next, "=", "!=", ">", "<", ">=", "<=");
                break;
            case "viewLimitType":
                // The offered options depend on the action, and choose stores the picked position,
                // so the same number means different options per action: position 1 is 限制文字 for
                // VIEW_CLICK_ID but 限制区域 for TEXT_CLICK.
                switch (mActionEnum) {
                    case VIEW_CLICK_ID:
                    case VIEW_LONG_CLICK_ID:
                        choose(key, next, "不限制", "限制文字", "限制区域", "限制第几个");
                        break;
                    case VIEW_CLICK_ALL_ID:
                    case VIEW_INPUT:
                    case VIEW_CHECKED:
                    case VIEW_UNCHECKED:
                    case VIEW_LISTVIEW:
                        choose(key, next, "不限制", "限制文字", "限制区域");
                        break;
                    case TEXT_CLICK:
                        choose(key, next, "不限制", "限制区域", "限制第几个");
                        break;
                    default:
                        choose(key, next, "全屏", "区域");
                        break;
                }
                break;
            case "minNum":
                // The minNum key also collects maxNum in the same dialog, both stored as numbers.
                editTwo(mDetail, title, "minNum", "maxNum", "最小延时(毫秒)", "最大延时(毫秒)", NUMBER, then(next));
                break;
            case "endTime":
                // The endTime key asks startTime and endTime together, as text.
                editTwo(mDetail, title, "startTime", "endTime", "开始时间，如08:00", "结束时间，如18:00", TEXT, then(next));
                break;
            case "msg":
                // msg is asked together with the phone number, which is stored under the text key.
                editTwo(mDetail, title, "text", "msg", "手机号码", "短信内容", TEXT, then(next));
                break;
            case "userNameList":
                // An existing [user, password] array pre-fills the two fields; a missing or
                // shorter array leaves the matching field empty.
                JsonArray names = mDetail.has(key) ? mDetail.getAsJsonArray(key) : new JsonArray();
                LayoutDialogUtil.getInstance().editTwo(mContext, title, "账号", "密码", names.size() > 0 ? names.get(0).getAsString() : "",
                        names.size() > 1 ? names.get(1).getAsString() : "", TEXT, TEXT, new LayoutDialogUtil.EditUserNameMethod() {
                            @Override
                            public void edit(String userName, String password) {
                                // The answer replaces the whole array with exactly two entries,
                                // user then password.
                                JsonArray array = new JsonArray();
                                array.add(userName);
                                array.add(password);
                                mDetail.add(key, array);
                                ask(next);
                            }
                        });
                break;
            case "rect":
                // 详情只在问完后写回动作，所以区域可以先放进去
                final JsonObject rect = mDetail.has(key) ? mDetail.getAsJsonObject(key) : new JsonObject();
                mDetail.add(key, rect);
                // rect is a nested object already attached to mDetail, so writes through editTwo
                // land in the detail. The top-left pair is asked first; its callback opens the
                // bottom-right pair, which then continues to the next key.
                editTwo(rect, title + "：区域左上角", "left", "top", "X", "Y", NUMBER, new Runnable() {
                    @Override
                    public void run() {
                        editTwo(rect, title + "：区域右下角", "right", "bottom", "X", "Y", NUMBER, then(next));
                    }
                });
                break;
            case "vibrary01":
            case "vibrary02":
                // Every stored variable is offered. Only a confirmed choice is serialized under
                // the key; otherwise the chain stops here.
                LayoutDialogUtil.getInstance().choseVibrary(mContext, VibraryBeanSqlUtil.getInstance().searchAll(), new LayoutDialogUtil.OnVibraryListener() {
                    @Override
                    public void result(boolean is, VibraryBean vibrary) {
                        if (is) {
                            put(key, vibrary, next);
                        }
                    }
                });
                break;
            case "appName":
            case "packName":
                YYSDK.getInstance().choseAPP(mContext, title, new YYSDK.OnAppChoseListener() {
                    @Override
                    public void result(boolean result, AppBean bean) {
                        if (result) {
                            // 判断、等待应用时比较的是包名
                            mDetail.addProperty(key.equals("appName") ? key : "text", key.equals("appName") ? bean.getAppName() : bean.getPackName());
                            ask(next);
                        }
                    }
                });
                break;
            case "autoList":
            case "remoteAutoBean":
                // autoList allows up to 9999 picks and stores the whole list as an array;
                // remoteAutoBean allows one and stores that single bean as an object.
                LayoutDialogUtil.getInstance().choseAutoList(mContext, title, null, key.equals("autoList") ? 9999 : 1, new LayoutDialogUtil.onAutoListListener() {
                    @Override
                    public void result(List<AutoBean> choseList) {
                        // An empty selection does not advance the chain.
                        if (choseList.size() > 0) {
                            put(key, key.equals("autoList") ? choseList : choseList.get(0), next);
                        }
                    }
                });
                break;
            case "remoteDevBeanList":
                LayoutDialogUtil.getInstance().choseRemoteDevList(mContext, title, null, 9999, new LayoutDialogUtil.onRemoteDevListListener() {
                    @Override
                    public void result(List<RemoteDevBean> choseList) {
                        // A null list means there are no remote devices; the user is warned and
                        // the chain stops.
                        if (choseList == null) {
                            ToastUtil.warning("还没有远程设备哦！");
                        } else if (choseList.size() > 0) {
                            put(key, choseList, next);
                        }
                    }
                });
                break;
            case "imgString":
                // Storage permission is requested first. One picture is then picked, decoded from
                // its file path and stored as a string through ImgUtil.
                YYPerUtils.sd(new OnPerListener() {
                    @Override
                    public void result(boolean success, String info) {
                        if (success) {
                            YYImgSDK.getInstance(mContext).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
                                @Override
                                public void result(boolean success, String msg, List<ImageBean> list) {
                                    if (success) {
                                        put(key, ImgUtil.bitmapToString(BitmapFactory.decodeFile(list.get(0).getImagePath())), next);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case "gotoAction":
                // The options are the actions currently in TempData.mActionList, in list order, so
                // the clicked position indexes that same list and the whole chosen ActionBean is
                // serialized.
                List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
                for (ActionBean actionBean : TempData.mActionList) {
                    menuBeans.add(new LayoutDialogUtil.MenuBean(0, actionBean.getActionName(), actionBean.getActionRemark()));
                }
                LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        put(key, TempData.mActionList.get(position), next);
                    }
                }, false);
                break;
            case "pointBeanList":
                // 点位来自瞄准的位置
                if (!mDetail.has(key)) {
                    JsonObject point = new JsonObject();
                    // Builds a one-point list from pointX0 and pointY0; an existing list is kept
                    // as it is.
                    point.add("x", mDetail.get("pointX0"));
                    point.add("y", mDetail.get("pointY0"));
                    JsonArray points = new JsonArray();
                    points.add(point);
                    mDetail.add(key, points);
                }
                // No dialog is needed here, so ask is called directly.
                ask(next);
                break;
            default:
                // 动作列表从空开始
                if (!mDetail.has(key)) {
                    mDetail.add(key, new JsonArray());
                }
                ask(next);
                break;
        }
    }

    /**
     * Gson turns any value (list, bean, string) into a JSON tree that replaces the key, then the
     * chain continues.
     */
    private void put(String key, Object value, int next) {
        mDetail.add(key, mGson.toJsonTree(value));
        ask(next);
    }

    /**
     * Reads a value as text to pre-fill dialogs; a missing or JSON-null value gives "", and a
     * number comes back in string form, e.g. 5 gives "5".
     */
    private static String get(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * 文字或数字；文本库每行一条，对话框内容存在dialogBean.content
     */
    private void edit(final String key, final int inputType, final int next) {
        // The pre-fill comes from the current value. stringList and dialogBean are stored in other
        // shapes, so their pre-fill is rebuilt below.
        String present = get(mDetail, key);
        String hint = "请输入" + (inputType == NUMBER ? "数字" : "内容");
        if (key.equals("stringList")) {
            // The stored array is shown one item per line: ["a","b"] becomes "a\nb".
            present = mDetail.has(key) ? TextUtils.join("\n", mGson.fromJson(mDetail.get(key), String[].class)) : "";
            hint = "每行一条";
        } else if (key.equals("dialogBean")) {
            present = mDetail.has(key) ? get(mDetail.getAsJsonObject(key), "content") : "";
        }
        // Only stringList gets the multi-line flag. The callback still sees plain TEXT in
        // inputType, so the NUMBER check below is unaffected.
        LayoutDialogUtil.getInstance().edit(mContext, key.equals("stringList") ? inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE : inputType,
                mActionEnum.getActionName(), hint, present, new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String editString) {
                        if (key.equals("stringList")) {
                            // Lines are trimmed and blank ones dropped: "a\n \n b " gives
                            // ["a","b"].
                            List<String> list = new ArrayList<>();
                            for (String s : editString.split("\n")) {
                                if (!TextUtils.isEmpty(s.trim())) {
                                    list.add(s.trim());
                                }
                            }
                            put(key, list, next);
                            // put already calls ask, so returning here avoids asking the next key
                            // twice.
                            return;
                        } else if (key.equals("dialogBean")) {
                            // dialogBean is replaced by a new object that holds only content.
                            JsonObject dialogBean = new JsonObject();
                            dialogBean.addProperty("content", editString);
                            mDetail.add(key, dialogBean);
                        } else if (inputType == NUMBER) {
                            // Numbers go through MathUtils.parseInt and are stored as JSON
                            // numbers, not strings.
                            mDetail.addProperty(key, MathUtils.parseInt(editString));
                        } else {
                            mDetail.addProperty(key, editString);
                        }
                        ask(next);
                    }
                });
    }

    /**
     * Wrapping ask(next) lets editTwo be chained; rect passes its own Runnable to ask a second
     * pair before this one runs.
     */
    private Runnable then(final int next) {
        return new Runnable() {
            @Override
            public void run() {
                ask(next);
            }
        };
    }

    /**
     * 两个一起的值，写进target后接着then
     */
    private void editTwo(final JsonObject target, String title, final String key1, final String key2, String hint1, String hint2,
                         final int inputType, final Runnable then) {
        // Both fields pre-fill from target, and both keys are overwritten together, parsed as ints
        // when inputType is NUMBER.
        LayoutDialogUtil.getInstance().editTwo(mContext, title, hint1, hint2, get(target, key1), get(target, key2),
                inputType, inputType, new LayoutDialogUtil.EditUserNameMethod() {
                    @Override
                    public void edit(String value1, String value2) {
                        if (inputType == NUMBER) {
                            target.addProperty(key1, MathUtils.parseInt(value1));
                            target.addProperty(key2, MathUtils.parseInt(value2));
                        } else {
                            target.addProperty(key1, value1);
                            target.addProperty(key2, value2);
                        }
                        then.run();
                    }
                });
    }

    /**
     * 固定选项：开关类的值为选了第二项，级别和限制类型为序号，比较符号为选项本身；
     * 不覆盖时再问第几个输入框，限制文字或第几个时再问限制的值，限制区域时再问区域
     */
    private void choose(final String key, final int next, final String... names) {
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        for (String name : names) {
            menuBeans.add(new LayoutDialogUtil.MenuBean(0, name, null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                String name = names[position];
                if (key.equals("logLevel") || key.equals("viewLimitType")) {
                    // Examples: logLevel 警告 stores 1; vibrarySign ">=" stores ">="; open 开 stores
                    // true and 关 stores false.
                    mDetail.addProperty(key, position);
                } else if (key.endsWith("Sign")) {
                    mDetail.addProperty(key, name);
                } else {
                    mDetail.addProperty(key, position == 1);
                }
                // Follow-up keys are inserted at next so they are asked right after this one.
                // Choosing 不覆盖 stores false and adds a number question for value. 限制区域 contains
                // 区域, so it adds rect rather than viewLimitValue. 不限制 and 全屏 add nothing.
                if (name.equals("不覆盖")) {
                    mKeys.add(next, "value");
                } else if (name.contains("区域")) {
                    mKeys.add(next, "rect");
                } else if (name.startsWith("限制")) {
                    mKeys.add(next, "viewLimitValue");
                }
                ask(next);
            }
        }, false);
    }
}
