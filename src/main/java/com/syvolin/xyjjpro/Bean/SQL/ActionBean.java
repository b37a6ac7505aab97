/*
 * Plain data holder for one action; it has no key field and is saved only inside other JSON text,
 * with Gson reading and writing the fields directly.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * One action of an automation. Kept as JSON (inside AutoBean, bindings and DetailBean), so the
 * field names are the JSON names: actionType is an ActionEnum name, jsonDetail a DetailBean.
 */
public class ActionBean {

    /**
     * Gson maps each field by its own name, so renaming a field changes the JSON key, and values
     * saved under the old name are no longer read into it.
     */
    private String actionID;
    private String autoID;
    private String actionName;
    private String actionType;
    private String actionRemark;
    private String jsonDetail;
    private int delayTime;
    private boolean enable;
    /**
     * Setter names such as setIsAs do not matter for the JSON, because Gson uses the fields isAs
     * and isMsUnit, not the accessors.
     */
    private boolean isAs;
    private boolean isMsUnit;
    /**
     * sortNum is 0 for a bean built with the no-argument constructor, and it stays 0 when Gson
     * reads a stored action that lacks this key.
     */
    private int sortNum;

    public ActionBean() {
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setIsAs(boolean isAs) {
        this.isAs = isAs;
    }

    public boolean isMsUnit() {
        return isMsUnit;
    }

    public void setIsMsUnit(boolean isMsUnit) {
        this.isMsUnit = isMsUnit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
