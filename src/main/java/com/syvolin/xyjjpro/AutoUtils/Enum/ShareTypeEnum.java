/*
 * Share file categories, each paired with a Chinese display name that getShareTypeName returns.
 */
package com.syvolin.xyjjpro.AutoUtils.Enum;

/**
 * 分享文件的类别，Hot排在第一位
 */
public enum ShareTypeEnum {

    Hot("热门"),
    Game("游戏"),
    Life("生活"),
    Work("办公"),
    Social("社交"),
    Other("其他");

    private String shareTypeName;

    ShareTypeEnum(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }
}
