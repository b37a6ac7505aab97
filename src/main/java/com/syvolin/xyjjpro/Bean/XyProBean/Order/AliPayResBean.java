package com.syvolin.xyjjpro.Bean.XyProBean.Order;

/**
 * 支付宝下单返回的数据：data为订单信息字符串
 */
public class AliPayResBean {

    private int errcode;
    private String errmsg;
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getData() {
        return data;
    }
}
