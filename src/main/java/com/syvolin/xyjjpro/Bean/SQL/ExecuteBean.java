/*
 * Value object for how an automation starts, written into the AutoBean row as JSON. Only type,
 * name and value have getters, but Gson works on fields, so detail and enable are saved and
 * restored too.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * How an automation is started (ExecuteSDK.GroupExecuteType name in type). Stored in AutoBean
 * through ExecuteBean_Converter.
 */
public class ExecuteBean {

    /**
     * type has no setter and is set only by the constructor or by Gson.
     */
    private String type;
    private String name;
    private String detail;
    private String value;
    private boolean enable;

    public ExecuteBean(String type, String name, String detail, String value, boolean enable) {
        this.type = type;
        this.name = name;
        this.detail = detail;
        this.value = value;
        this.enable = enable;
    }

    public ExecuteBean() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
