/*
 * greenDAO entity holding four pairs of int price fields, each a current value and an _old value,
 * with a getter and a setter for each field.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity of the notice data: the VIP prices (now and before) that the pay page shows.
 */
public class NoticBean {

    /**
     * id is the database key; a null id makes an insert create a new row.
     */
    private Long id;
    /**
     * Each price is an int, so no fractional part can be stored here.
     */
    private int vip_day;
    /**
     * The _old field of each pair keeps the earlier price next to the current one; nothing here
     * checks that it is higher or lower.
     */
    private int vip_day_old;
    private int vip_month;
    private int vip_month_old;
    private int vip_year;
    private int vip_year_old;
    private int vip_ever;
    private int vip_ever_old;

    /**
     * All-field constructor; for each tier the current price comes before the old price.
     */
    public NoticBean(Long id, int vip_day, int vip_day_old, int vip_month, int vip_month_old, int vip_year, int vip_year_old, int vip_ever, int vip_ever_old) {
        this.id = id;
        this.vip_day = vip_day;
        this.vip_day_old = vip_day_old;
        this.vip_month = vip_month;
        this.vip_month_old = vip_month_old;
        this.vip_year = vip_year;
        this.vip_year_old = vip_year_old;
        this.vip_ever = vip_ever;
        this.vip_ever_old = vip_ever_old;
    }

    /**
     * Leaves every price at 0, so a bean not filled from the database or through setters reports 0
     * for all tiers.
     */
    public NoticBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVip_day() {
        return this.vip_day;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }

    public int getVip_day_old() {
        return this.vip_day_old;
    }

    public void setVip_day_old(int vip_day_old) {
        this.vip_day_old = vip_day_old;
    }

    public int getVip_month() {
        return this.vip_month;
    }

    public void setVip_month(int vip_month) {
        this.vip_month = vip_month;
    }

    public int getVip_month_old() {
        return this.vip_month_old;
    }

    public void setVip_month_old(int vip_month_old) {
        this.vip_month_old = vip_month_old;
    }

    public int getVip_year() {
        return this.vip_year;
    }

    public void setVip_year(int vip_year) {
        this.vip_year = vip_year;
    }

    public int getVip_year_old() {
        return this.vip_year_old;
    }

    public void setVip_year_old(int vip_year_old) {
        this.vip_year_old = vip_year_old;
    }

    public int getVip_ever() {
        return this.vip_ever;
    }

    public void setVip_ever(int vip_ever) {
        this.vip_ever = vip_ever;
    }

    public int getVip_ever_old() {
        return this.vip_ever_old;
    }

    public void setVip_ever_old(int vip_ever_old) {
        this.vip_ever_old = vip_ever_old;
    }
}
