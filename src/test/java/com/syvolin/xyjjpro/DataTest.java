/*
 * Checks the app's SQL utility singletons against a Robolectric database. The first test writes
 * rows through them and re-runs MyApp.onCreate, which must build a new DaoSession on the same
 * file. It then reads the rows back and checks what deleting a group does. The second test checks
 * each util's replace-by-ID, filter, ordering and delete rules. The helpers build AutoBeans with
 * fixed defaults and turn query results into ID or name lists, so that order is compared as plain
 * lists.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.DaoSession;
import com.syvolin.xyjjpro.Bean.SQL.ExecuteBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.LogBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** What one start saves is there after the next start; the SqlUtils' rules. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void savedDataIsThereAfterRestartAndDeletedGroupGoesToDefault() {
        GroupBeanSqlUtil.getInstance().add(new GroupBean(null, "g1", "工作", 1, "", ""), true);
        ActionBean action = new ActionBean();
        action.setActionID("act1");
        action.setActionName("点击");
        action.setDelayTime(3);
        ExecuteBean execute = new ExecuteBean();
        execute.setName("定时");
        execute.setValue("08:00");
        // a1 carries an ExecuteBean and one action, while a2 has no ExecuteBean. After the restart
        // this checks both that nested objects come back and that a null ExecuteBean stays null.
        AutoBeanSqlUtil.getInstance().add(auto("a1", "打卡", "g1", 0, execute, action));
        AutoBeanSqlUtil.getInstance().add(auto("a2", "签到", "g1", 1, null, action));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "v1", "次数", "int", "5", "", ""));
        LogBeanSqlUtil.getInstance().add(new LogBean(null, "l1", "开始执行：打卡", 0, "2024-01-01 08:00:00"));

        // The app starts again on the same database file.
        DaoSession before = MyApp.getInstance().getDaoSession();
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        // The new session proves onCreate really replaced it, so the reads below cannot be served
        // by the old session.
        assertNotSame(before, MyApp.getInstance().getDaoSession());

        AutoBean auto = AutoBeanSqlUtil.getInstance().searchByID("a1");
        assertEquals("打卡", auto.getAutoName());
        assertEquals("g1", auto.getGroupID());
        // The action list comes back with its name and its delay of 3, not just its size.
        assertEquals("点击", auto.getActionList().get(0).getActionName());
        assertEquals(3, auto.getActionList().get(0).getDelayTime());
        assertEquals("08:00", auto.getExecuteBean().getValue());
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("a2").getExecuteBean());
        // "默认分组" appears although this test never adds it, and it is listed before g1.
        assertEquals("[默认分组, 工作]", groupNames());
        assertEquals("5", VibraryBeanSqlUtil.getInstance().searchByID("v1").getVibraryValue());
        assertEquals("开始执行：打卡", LogBeanSqlUtil.getInstance().searchAll().get(0).getLogName());

        // Deleting the group moves its automations to the default group, also after a restart.
        GroupBeanSqlUtil.getInstance().delByID("g1");
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("[默认分组]", groupNames());
        // After g1 is gone, both a1 and a2 are found under "66666".
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAllByGroup("66666").size());
    }

    @Test
    public void sqlUtilsKeepOneRowPerIdAndFilterAndSortAsCalled() {
        AutoBeanSqlUtil autos = AutoBeanSqlUtil.getInstance();
        // The sortNums are a1 = 2, a2 = 0 and a3 = 1, so any list sorted by sortNum reads a2, a3,
        // a1, whatever the insertion order.
        autos.add(auto("a1", "早上打卡", "66666", 2, null));
        autos.add(auto("a2", "晚上打卡", "g1", 0, null));
        AutoBean hidden = auto("a3", "签到", "g1", 1, null);
        hidden.setShow(false);
        autos.add(hidden);
        // Adding the same ID again replaces the row.
        autos.add(auto("a1", "上班打卡", "66666", 2, null));
        // The second add of a1 left three rows, not four, and a1 keeps its place from sortNum 2.
        assertEquals(Arrays.asList("a2", "a3", "a1"), ids(autos.searchAll()));
        assertEquals("上班打卡", autos.searchByID("a1").getAutoName());
        assertEquals(Arrays.asList("a2", "a3"), ids(autos.searchAllByGroup("g1")));
        // searchAllByGroupNot("g1") keeps only a1, which is in "66666".
        assertEquals(Arrays.asList("a1"), ids(autos.searchAllByGroupNot("g1")));
        // a3 drops out because setShow(false) was called on it. The rest keep sortNum order.
        assertEquals(Arrays.asList("a2", "a1"), ids(autos.searchAllByShow(true)));
        // Only names containing "打卡" match: the renamed a1 ("上班打卡") and a2 ("晚上打卡"), but not a3
        // ("签到").
        assertEquals(Arrays.asList("a2", "a1"), ids(autos.searchByNameList("打卡")));
        // Both IDs in the set are removed by one call. The absent a2 is untouched.
        autos.delByIDSet(new HashSet<>(Arrays.asList("a1", "a3")));
        assertEquals(Arrays.asList("a2"), ids(autos.searchAll()));

        // Groups: isNew adds, otherwise the same groupID is replaced; listed by sortNum.
        GroupBeanSqlUtil groups = GroupBeanSqlUtil.getInstance();
        // g1 has sortNum 2 and g2 has 1, so g2's name is listed before g1's.
        groups.add(new GroupBean(null, "g1", "工作", 2, "", ""), true);
        groups.add(new GroupBean(null, "g2", "娱乐", 1, "", ""), true);
        GroupBean renamed = groups.searchByID("g1");
        renamed.setGroupName("办公");
        // With isNew false, the row with the same groupID is overwritten, so the list still holds
        // one g1, now named "办公".
        groups.add(renamed, false);
        assertEquals("[默认分组, 娱乐, 办公]", groupNames());

        // Variables replace by vibraryID; logs newest first, deleted one by one or all.
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "v1", "次数", "int", "5", "", ""));
        // Same vibraryID "v1", so this replaces the row from the line above instead of adding a
        // second one.
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "v1", "次数", "int", "6", "", ""));
        assertEquals(1, VibraryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("6", VibraryBeanSqlUtil.getInstance().searchByID("v1").getVibraryValue());
        LogBeanSqlUtil logs = LogBeanSqlUtil.getInstance();
        logs.add(new LogBean(null, "l1", "一", 0, ""));
        logs.add(new LogBean(null, "l2", "二", 2, ""));
        logs.add(new LogBean(null, "l3", "三", 3, ""));
        assertEquals("三", logs.searchAll().get(0).getLogName());
        // Only l2 goes, leaving l1 and l3.
        logs.delByID("l2");
        assertEquals(2, logs.searchAll().size());
        logs.delAll();
        assertEquals(0, logs.searchAll().size());
    }

    /**
     * Every field other than ID, name, group, sortNum, execute and actions gets the same fixed
     * value. The varargs are copied into a mutable ArrayList, so calling with no actions gives an
     * empty list, not null.
     */
    private static AutoBean auto(String id, String name, String groupID, int sortNum, ExecuteBean execute, ActionBean... actions) {
        return new AutoBean(null, id, "", name, "", "", groupID, "", 1, false, true, false, "", "", "", sortNum,
                execute, null, new ArrayList<>(Arrays.asList(actions)), true, "");
    }

    /**
     * Keeps the order of the query result, so assertEquals on the returned list checks ordering as
     * well as membership.
     */
    private static List<String> ids(List<AutoBean> list) {
        List<String> ids = new ArrayList<>();
        for (AutoBean bean : list) {
            ids.add(bean.getAutoID());
        }
        return ids;
    }

    /**
     * List.toString yields "[a, b]", the exact form the assertions compare against.
     */
    private static String groupNames() {
        List<String> names = new ArrayList<>();
        for (GroupBean group : GroupBeanSqlUtil.getInstance().searchAll()) {
            names.add(group.getGroupName());
        }
        return names.toString();
    }
}
