package com.syvolin.xyjjpro.Bean.XyProBean.User;

/**
 * 只带设备id的请求数据
 */
public class DBean {

    private String dev_id;

    public DBean() {
    }

    public DBean(String dev_id) {
        this.dev_id = dev_id;
    }
}
