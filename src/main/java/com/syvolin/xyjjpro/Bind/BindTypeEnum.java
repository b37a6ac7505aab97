/*
 * Lists the three ways an action can be triggered (floating ball, hardware keys, quick
 * operations), each carrying a display name, a description, a drawable id and a showSetting flag.
 * The setters change the single shared constant, so any change is seen by every user of that
 * constant for the rest of the process.
 */
package com.syvolin.xyjjpro.Bind;

import com.syvolin.xyjjpro.R;

/**
 * 绑定类型
 */
public enum BindTypeEnum {

    Float("悬浮球绑定", "无需打开APP，在手机任意界面，点击悬浮球、左滑悬浮球、右滑悬浮球……即可触发已经绑定的动作。"
            , R.drawable.bind_float_bg, true)
    , Key("按键绑定", "可通过手机实体按键触发动作，如：短按音量键、长按音量键、长按返回键、长按任务键、长按Home键等。"
            , R.drawable.bind_key_bg, false)
    , Quicker("快捷操作", "可以通过下拉任务栏点击快捷图标、摇一摇手机或长按应用图标等操作，来触发已经绑定的动作", R.drawable.bind_hand_bg, false);

    private String name;
    private String detail;
    private int img;
    /**
     * True only for Float among the three constants.
     */
    private boolean showSetting;

    BindTypeEnum(String name, String detail, int img, boolean showSetting) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.showSetting = showSetting;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are singletons, so renaming here affects every place that reads Float, Key or
     * Quicker.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isShowSetting() {
        return showSetting;
    }

    public void setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
    }
}
