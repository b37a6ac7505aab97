/*
 * greenDAO entity for one automation: scalar fields map to columns, while executeBean and
 * actionList are held as objects here and become text only when saved. The database key id is
 * separate from autoID, which the query helpers use to find and replace an automation.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import java.util.List;

/**
 * Entity of an automation. The trigger and the action list are stored as JSON text through their converters.
 */
public class AutoBean {

    /**
     * id is the database key; null makes an insert create a new row, which is why
     * AutoBeanSqlUtil.add copies the key of the row with the same autoID before saving.
     */
    private Long id;
    /**
     * autoID is what searchByID and delByIDSet match on; searchByID reads at most one row for it.
     */
    private String autoID;
    private String autoType;
    private String autoName;
    private String autoIcon;
    private String bgColorRgb;
    /**
     * groupID links the automation to a GroupBean; GroupBeanSqlUtil.delByID rewrites this field to
     * the default group ID "66666" but leaves groupName as it was.
     */
    private String groupID;
    private String groupName;
    private int repeatNum;
    private boolean isAs;
    /**
     * show is the flag searchAllByShow filters on.
     */
    private boolean show;
    private boolean isTop;
    private String time;
    private String userID;
    private String password;
    /**
     * sortNum sets the ascending order of every list AutoBeanSqlUtil returns; rows with equal
     * values come back in no set order.
     */
    private int sortNum;
    /**
     * executeBean and actionList are objects here; the converters write them as JSON text, so
     * changing these objects alters nothing stored until the bean is saved again.
     */
    private ExecuteBean executeBean;
    private String autoDetail;
    private List<ActionBean> actionList;
    private boolean enable;
    private String remark;

    /**
     * Builds a bean with every field; the id given here is overwritten by AutoBeanSqlUtil.add,
     * which sets it from any stored row with the same autoID.
     */
    public AutoBean(Long id, String autoID, String autoType, String autoName, String autoIcon, String bgColorRgb, String groupID, String groupName, int repeatNum, boolean isAs, boolean show, boolean isTop, String time, String userID, String password, int sortNum, ExecuteBean executeBean, String autoDetail, List<ActionBean> actionList, boolean enable, String remark) {
        this.id = id;
        this.autoID = autoID;
        this.autoType = autoType;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.bgColorRgb = bgColorRgb;
        this.groupID = groupID;
        this.groupName = groupName;
        this.repeatNum = repeatNum;
        this.isAs = isAs;
        this.show = show;
        this.isTop = isTop;
        this.time = time;
        this.userID = userID;
        this.password = password;
        this.sortNum = sortNum;
        this.executeBean = executeBean;
        this.autoDetail = autoDetail;
        this.actionList = actionList;
        this.enable = enable;
        this.remark = remark;
    }

    /**
     * Leaves references null, numbers 0 and flags false, so autoID must be set before add can
     * match an existing row.
     */
    public AutoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return this.autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getAutoType() {
        return this.autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public String getAutoName() {
        return this.autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoIcon() {
        return this.autoIcon;
    }

    public void setAutoIcon(String autoIcon) {
        this.autoIcon = autoIcon;
    }

    public String getBgColorRgb() {
        return this.bgColorRgb;
    }

    public void setBgColorRgb(String bgColorRgb) {
        this.bgColorRgb = bgColorRgb;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getRepeatNum() {
        return this.repeatNum;
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
    }

    public boolean getIsAs() {
        return this.isAs;
    }

    public void setIsAs(boolean isAs) {
        this.isAs = isAs;
    }

    public boolean getShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean getIsTop() {
        return this.isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public ExecuteBean getExecuteBean() {
        return this.executeBean;
    }

    public void setExecuteBean(ExecuteBean executeBean) {
        this.executeBean = executeBean;
    }

    public String getAutoDetail() {
        return this.autoDetail;
    }

    public void setAutoDetail(String autoDetail) {
        this.autoDetail = autoDetail;
    }

    /**
     * Returns the list itself, so changes made to it show in this bean and are saved with it on
     * the next add.
     */
    public List<ActionBean> getActionList() {
        return this.actionList;
    }

    public void setActionList(List<ActionBean> actionList) {
        this.actionList = actionList;
    }

    public boolean getEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
