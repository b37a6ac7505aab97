/*
 * Reads and writes automations through the greenDAO session held by MyApp, with autoID as the key
 * callers use. Saving first looks up a row with the same autoID and reuses its database key, so
 * insertOrReplace overwrites that row instead of adding a second one.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;

import java.util.List;
import java.util.Set;

/**
 * 自动化的数据库操作，列表都按sortNum排序
 */
public class AutoBeanSqlUtil {
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private AutoBeanSqlUtil() {
    }

    /**
     * Fetched from the application session on each call, so MyApp must be set up before any method
     * here runs.
     */
    private AutoBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getAutoBeanDao();
    }

    /**
     * 添加，已有相同autoID的则覆盖
     */
    public void add(AutoBean autoBean) {
        AutoBean old = searchByID(autoBean.getAutoID());
        // Example: a stored row with id 5 and autoID "a1" makes a new bean for "a1" take id 5, and
        // insertOrReplace then replaces row 5; an unknown autoID leaves id null and a new row is
        // inserted.
        autoBean.setId(old == null ? null : old.getId());
        dao().insertOrReplace(autoBean);
    }

    public void addList(List<AutoBean> list) {
        for (AutoBean autoBean : list) {
            add(autoBean);
        }
    }

    public AutoBean searchByID(String autoID) {
        if (autoID == null) {
            return null;
        }
        return dao().queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(autoID)).limit(1).unique();
    }

    public List<AutoBean> searchAll() {
        return dao().queryBuilder().orderAsc(AutoBeanDao.Properties.SortNum).list();
    }

    public List<AutoBean> searchAllByGroup(String groupID) {
        return dao().queryBuilder().where(AutoBeanDao.Properties.GroupID.eq(groupID))
                .orderAsc(AutoBeanDao.Properties.SortNum).list();
    }

    /**
     * In SQL a null groupID is neither equal nor unequal to the argument, so rows with no group
     * are left out of this list.
     */
    public List<AutoBean> searchAllByGroupNot(String groupID) {
        return dao().queryBuilder().where(AutoBeanDao.Properties.GroupID.notEq(groupID))
                .orderAsc(AutoBeanDao.Properties.SortNum).list();
    }

    public List<AutoBean> searchAllByShow(boolean show) {
        return dao().queryBuilder().where(AutoBeanDao.Properties.Show.eq(show))
                .orderAsc(AutoBeanDao.Properties.SortNum).list();
    }

    /**
     * 名称包含name的自动化
     */
    public List<AutoBean> searchByNameList(String name) {
        // name is placed inside the LIKE pattern as it is, so % and _ in it act as wildcards, and
        // an empty name matches every non-null name.
        return dao().queryBuilder().where(AutoBeanDao.Properties.AutoName.like("%" + name + "%"))
                .orderAsc(AutoBeanDao.Properties.SortNum).list();
    }

    public void delByIDSet(Set<String> idSet) {
        dao().deleteInTx(dao().queryBuilder().where(AutoBeanDao.Properties.AutoID.in(idSet)).list());
    }
}
