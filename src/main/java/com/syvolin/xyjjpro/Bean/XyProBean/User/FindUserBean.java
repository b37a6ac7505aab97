package com.syvolin.xyjjpro.Bean.XyProBean.User;

/**
 * 按字段查询用户的请求数据
 */
public class FindUserBean {

    private String flagName;
    private String flagValue;

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setFlagValue(String flagValue) {
        this.flagValue = flagValue;
    }
}
