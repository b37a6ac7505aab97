package com.syvolin.xyjjpro.Bean.XyProBean.User;

/**
 * 服务器返回的用户数据
 */
public class UserBean {

    private String dev_id;
    private String dev_model;
    private String user_name;
    private String last_dev;
    private String vip_end_time;
    private int user_point;
    private int is_vip;

    public String getDev_model() {
        return dev_model;
    }

    public String getLast_dev() {
        return last_dev;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public int getUser_point() {
        return user_point;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
