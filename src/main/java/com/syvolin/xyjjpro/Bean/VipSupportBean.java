package com.syvolin.xyjjpro.Bean;

/**
 * A VIP benefit on the pay page: its text and icon.
 */
public class VipSupportBean {
    private String name;
    private int img;

    public VipSupportBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
