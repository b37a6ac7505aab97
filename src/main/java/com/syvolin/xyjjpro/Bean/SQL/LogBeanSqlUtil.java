/*
 * Adds, lists and deletes log rows through the application's greenDAO session; listing sorts by id
 * descending, so the highest id comes first.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;

import java.util.List;

/**
 * 日志的数据库操作，最新的在前
 */
public class LogBeanSqlUtil {
    private static final LogBeanSqlUtil ourInstance = new LogBeanSqlUtil();

    public static LogBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private LogBeanSqlUtil() {
    }

    private LogBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getLogBeanDao();
    }

    public void add(LogBean logBean) {
        // Replaces the row with the bean's id when one exists; a null id inserts a new row.
        dao().insertOrReplace(logBean);
    }

    public List<LogBean> searchAll() {
        return dao().queryBuilder().orderDesc(LogBeanDao.Properties.Id).list();
    }

    public void delByID(String logID) {
        dao().deleteInTx(dao().queryBuilder().where(LogBeanDao.Properties.LogID.eq(logID)).list());
    }

    public void delAll() {
        dao().deleteAll();
    }
}
