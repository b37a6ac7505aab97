package com.syvolin.xyjjpro.Bean.XyProBean;

/**
 * 服务器返回的外层数据：errcode为1表示成功
 */
public class BasicResBean {

    private int errcode;
    private String errmsg;
    private Object data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }
}
