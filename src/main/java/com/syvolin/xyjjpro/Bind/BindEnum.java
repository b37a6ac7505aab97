package com.syvolin.xyjjpro.Bind;

import com.syvolin.xyjjpro.R;

/**
 * 可绑定动作的触发方式，绑定的动作以枚举名为键保存在DataUtil中
 */
public enum BindEnum {

    B_FLOAT_CLICK(BindTypeEnum.Float, "点击悬浮球", R.drawable.bind_float_bg, "在任意界面点击悬浮球，即可执行绑定的动作。", 0, false),
    B_FLOAT_LEFT(BindTypeEnum.Float, "左滑悬浮球", R.drawable.bind_float_bg, "按住悬浮球向左滑动，即可执行绑定的动作。", 0, false),
    B_VOLUME_DES_LONG(BindTypeEnum.Key, "长按音量减键", R.drawable.bind_key_bg, "需要先打开无障碍服务，长按音量减键即可执行绑定的动作。", R.drawable.bind_key_bg, true),
    B_SHAKE(BindTypeEnum.Quicker, "摇一摇", R.drawable.bind_hand_bg, "需要传感器权限，摇一摇手机即可执行绑定的动作，灵敏度可在设置中调整。", R.drawable.bind_hand_bg, true);

    private BindTypeEnum bindTypeEnum;
    private String bindName;
    private int bindImg;
    private String helpText;
    private int helpImg;
    private boolean showHelp;

    BindEnum(BindTypeEnum bindTypeEnum, String bindName, int bindImg, String helpText, int helpImg, boolean showHelp) {
        this.bindTypeEnum = bindTypeEnum;
        this.bindName = bindName;
        this.bindImg = bindImg;
        this.helpText = helpText;
        this.helpImg = helpImg;
        this.showHelp = showHelp;
    }

    public BindTypeEnum getBindTypeEnum() {
        return bindTypeEnum;
    }

    public String getBindName() {
        return bindName;
    }

    public int getBindImg() {
        return bindImg;
    }

    public String getHelpText() {
        return helpText;
    }

    public int getHelpImg() {
        return helpImg;
    }

    public boolean isShowHelp() {
        return showHelp;
    }
}
