/*
 * Reads stored remote devices through the application's greenDAO session.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;

import java.util.List;

/**
 * 远程设备的数据库操作
 */
public class RemoteDevBeanSqlUtil {
    private static final RemoteDevBeanSqlUtil ourInstance = new RemoteDevBeanSqlUtil();

    public static RemoteDevBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private RemoteDevBeanSqlUtil() {
    }

    private RemoteDevBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getRemoteDevBeanDao();
    }

    public List<RemoteDevBean> searchAll() {
        // No order is given, so rows come back in whatever order SQLite returns them.
        return dao().queryBuilder().list();
    }

    public RemoteDevBean searchByID(String devID) {
        // Returns null when no row has this devID.
        return dao().queryBuilder().where(RemoteDevBeanDao.Properties.DevID.eq(devID)).limit(1).unique();
    }
}
