package com.syvolin.xyjjpro.Bean.XyProBean.Order;

/**
 * 下单的请求数据
 */
public class PayBean {

    private String out_trade_no;
    private String title;
    private String desc;
    private String pay_type;
    private String dev_id;
    private String app_name;
    private String app_packname;
    private String additional_info;
    private String total_fee;
    private String buyer_info;
    private String order_time;
    private String group_name;
    private String app_id;

    public PayBean() {
    }

    public PayBean(String out_trade_no, String title, String desc, String pay_type, String dev_id, String app_name, String app_packname, String additional_info, String total_fee, String buyer_info, String order_time, String group_name, String app_id) {
        this.out_trade_no = out_trade_no;
        this.title = title;
        this.desc = desc;
        this.pay_type = pay_type;
        this.dev_id = dev_id;
        this.app_name = app_name;
        this.app_packname = app_packname;
        this.additional_info = additional_info;
        this.total_fee = total_fee;
        this.buyer_info = buyer_info;
        this.order_time = order_time;
        this.group_name = group_name;
        this.app_id = app_id;
    }
}
