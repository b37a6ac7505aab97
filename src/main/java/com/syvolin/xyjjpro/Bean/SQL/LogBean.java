/*
 * greenDAO entity for one log entry; LogBeanSqlUtil orders entries by id and deletes them by
 * logID.
 */
package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity of a log row: text, level (0 normal, 1 warning, 2 error, 3 success) and time.
 */
public class LogBean {

    /**
     * id decides the order of the log list, higher ids first, because the query sorts it
     * descending; logTime is text and plays no part in the order.
     */
    private Long id;
    /**
     * delByID removes every row whose logID equals its argument.
     */
    private String logID;
    private String logName;
    private int logLevel;
    private String logTime;

    public LogBean(Long id, String logID, String logName, int logLevel, String logTime) {
        this.id = id;
        this.logID = logID;
        this.logName = logName;
        this.logLevel = logLevel;
        this.logTime = logTime;
    }

    public LogBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogID() {
        return this.logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public String getLogName() {
        return this.logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogTime() {
        return this.logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
