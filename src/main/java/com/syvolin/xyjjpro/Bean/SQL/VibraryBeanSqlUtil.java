/*
 * Saves and reads variables through the application's greenDAO session, treating vibraryID as the
 * key callers use.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;

import java.util.List;

/**
 * 变量的数据库操作
 */
public class VibraryBeanSqlUtil {
    private static final VibraryBeanSqlUtil ourInstance = new VibraryBeanSqlUtil();

    public static VibraryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private VibraryBeanSqlUtil() {
    }

    private VibraryBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getVibraryBeanDao();
    }

    /**
     * 添加，已有相同vibraryID的则覆盖
     */
    public void add(VibraryBean vibraryBean) {
        VibraryBean old = searchByID(vibraryBean.getVibraryID());
        // Example: a stored variable with id 3 and vibraryID "v1" makes a new bean for "v1" take
        // id 3, so insertOrReplace overwrites row 3.
        vibraryBean.setId(old == null ? null : old.getId());
        dao().insertOrReplace(vibraryBean);
    }

    public VibraryBean searchByID(String vibraryID) {
        return dao().queryBuilder().where(VibraryBeanDao.Properties.VibraryID.eq(vibraryID)).limit(1).unique();
    }

    public List<VibraryBean> searchAll() {
        // Sorted by id ascending, so lower keys come first.
        return dao().queryBuilder().orderAsc(VibraryBeanDao.Properties.Id).list();
    }
}
