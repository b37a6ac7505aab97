/*
 * greenDAO entity for one variable; VibraryBeanSqlUtil replaces and looks up variables by
 * vibraryID and lists them by id.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity of a variable: type is string, int, float or boolean, and the value is kept as text.
 */
public class VibraryBean {

    /**
     * id is reused when a variable with the same vibraryID is saved again, so an overwritten
     * variable keeps its place in searchAll, which sorts by id ascending.
     */
    private Long id;
    private String vibraryID;
    private String vibraryName;
    /**
     * vibraryType and vibraryValue are both text; turning the value into a number or boolean is
     * left to the reader, as with type "int" and value "12".
     */
    private String vibraryType;
    private String vibraryValue;
    private String time;
    private String remark;

    /**
     * All-field constructor; the id passed here is overwritten by VibraryBeanSqlUtil.add, which
     * sets it from any stored row with the same vibraryID.
     */
    public VibraryBean(Long id, String vibraryID, String vibraryName, String vibraryType, String vibraryValue, String time, String remark) {
        this.id = id;
        this.vibraryID = vibraryID;
        this.vibraryName = vibraryName;
        this.vibraryType = vibraryType;
        this.vibraryValue = vibraryValue;
        this.time = time;
        this.remark = remark;
    }

    public VibraryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVibraryID() {
        return this.vibraryID;
    }

    public void setVibraryID(String vibraryID) {
        this.vibraryID = vibraryID;
    }

    public String getVibraryName() {
        return this.vibraryName;
    }

    public void setVibraryName(String vibraryName) {
        this.vibraryName = vibraryName;
    }

    public String getVibraryType() {
        return this.vibraryType;
    }

    public void setVibraryType(String vibraryType) {
        this.vibraryType = vibraryType;
    }

    public String getVibraryValue() {
        return this.vibraryValue;
    }

    public void setVibraryValue(String vibraryValue) {
        this.vibraryValue = vibraryValue;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
