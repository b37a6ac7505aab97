/*
 * greenDAO entity for one automation group; GroupBeanSqlUtil matches groups by groupID and lists
 * them by sortNum, while id is the database key it reuses when replacing a group.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity of an automation group; the default group has the ID "66666".
 */
public class GroupBean {

    /**
     * A null id makes insertOrReplace add a new row; GroupBeanSqlUtil.add sets it to null when
     * isNew is true.
     */
    private Long id;
    private String groupID;
    private String groupName;
    /**
     * The default group is created with sortNum 0, time from TimeUtils.getCurrentTime() and an
     * empty remark.
     */
    private int sortNum;
    private String time;
    private String remark;

    public GroupBean(Long id, String groupID, String groupName, int sortNum, String time, String remark) {
        this.id = id;
        this.groupID = groupID;
        this.groupName = groupName;
        this.sortNum = sortNum;
        this.time = time;
        this.remark = remark;
    }

    public GroupBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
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
