/*
 * Event object carrying an automation to run plus an int type, both fixed at construction since
 * the class has no setters.
 */
package com.syvolin.xyjjpro.Bean;

import com.syvolin.xyjjpro.Bean.SQL.AutoBean;

/**
 * Event: a request to run an automation.
 */
public class DoAutoBean {
    private int type;
    private AutoBean autoBean;

    public DoAutoBean(int type, AutoBean autoBean) {
        this.type = type;
        this.autoBean = autoBean;
    }

    public int getType() {
        return type;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }
}
