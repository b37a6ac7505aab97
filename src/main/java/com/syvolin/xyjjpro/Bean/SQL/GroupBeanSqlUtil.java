/*
 * Stores automation groups and keeps a default group present: every database access goes through
 * dao(), which inserts the default row whenever none exists. Deleting a group moves its
 * automations into the default group before the group row is removed.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Util.TimeUtils;

import java.util.List;

/**
 * 分组的数据库操作；默认分组"66666"在第一次用到时建好
 */
public class GroupBeanSqlUtil {
    private static final String DEFAULT_GROUP_ID = "66666";
    private static final GroupBeanSqlUtil ourInstance = new GroupBeanSqlUtil();

    public static GroupBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private GroupBeanSqlUtil() {
    }

    private GroupBeanDao dao() {
        GroupBeanDao dao = MyApp.getInstance().getDaoSession().getGroupBeanDao();
        // Runs a count query on each call; if the default group has been deleted, the next call
        // through dao() inserts it again.
        if (dao.queryBuilder().where(GroupBeanDao.Properties.GroupID.eq(DEFAULT_GROUP_ID)).count() == 0) {
            dao.insert(new GroupBean(null, DEFAULT_GROUP_ID, "默认分组", 0, TimeUtils.getCurrentTime(), ""));
        }
        return dao;
    }

    /**
     * isNew为true时新增，否则覆盖相同groupID的分组
     */
    public void add(GroupBean groupBean, boolean isNew) {
        if (isNew) {
            // With isNew true the key is cleared, so a new row is inserted even when a group with
            // the same groupID already exists.
            groupBean.setId(null);
        } else {
            GroupBean old = searchByID(groupBean.getGroupID());
            groupBean.setId(old == null ? null : old.getId());
        }
        dao().insertOrReplace(groupBean);
    }

    public void addList(List<GroupBean> list) {
        for (GroupBean groupBean : list) {
            add(groupBean, false);
        }
    }

    public List<GroupBean> searchAll() {
        return dao().queryBuilder().orderAsc(GroupBeanDao.Properties.SortNum).list();
    }

    public GroupBean searchByID(String groupID) {
        return dao().queryBuilder().where(GroupBeanDao.Properties.GroupID.eq(groupID)).limit(1).unique();
    }

    /**
     * 删除分组，其中的自动化归入默认分组
     */
    public void delByID(String groupID) {
        List<AutoBean> autoBeans = AutoBeanSqlUtil.getInstance().searchAllByGroup(groupID);
        for (AutoBean autoBean : autoBeans) {
            autoBean.setGroupID(DEFAULT_GROUP_ID);
        }
        // The automations are saved back before the group row is deleted, so none is left pointing
        // at the removed group.
        AutoBeanSqlUtil.getInstance().addList(autoBeans);
        dao().deleteInTx(dao().queryBuilder().where(GroupBeanDao.Properties.GroupID.eq(groupID)).list());
    }
}
