/*
 * greenDAO entity for one remote device: id is the database key and devID the value
 * RemoteDevBeanSqlUtil.searchByID matches on.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity of a remote device that device actions can target.
 */
public class RemoteDevBean {

    private Long id;
    /**
     * searchByID reads at most one row for a devID.
     */
    private String devID;
    private String devName;

    public RemoteDevBean(Long id, String devID, String devName) {
        this.id = id;
        this.devID = devID;
        this.devName = devName;
    }

    public RemoteDevBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevID() {
        return this.devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevName() {
        return this.devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
