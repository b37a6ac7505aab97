/*
 * Tests the automation list dialog shown by LayoutDialogUtil.showAutoList, runs of AutoBeans by
 * DoAutoSDK, and the drag reordering in SortAutoListActivity. Before each test the server is
 * started, MainActivity is set up, and the test waits for the 16 stored variables. It then clears
 * the device requests AsDevice recorded and drains the started intents, so every test sees only
 * its own. An automation is run either by tapping its row or by posting a DoAutoBean on the
 * default EventBus. Each test then waits on the log rows that logs() reads back oldest first, and
 * checks variables through value(). The helpers auto, action, tick, log and vib build and store
 * the beans, and every action gets the point 100,200.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.syvolin.intentsdklibrary.SDK.Action.AsDevice;
import com.syvolin.intentsdklibrary.SDK.SDK;
import com.syvolin.xyjjpro.Activity.*;
import com.syvolin.xyjjpro.AutoUtils.DoAutoSDK;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.DoAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.*;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.View.TextConfigNumberPicker;
import com.syvolin.xyjjpro.stub.XyProServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

/** The automation list dialog, the run of a DoAutoBean, SortAutoListActivity. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    /**
     * The Robolectric application, used as the context for dialogs, for settings and for reading
     * started intents.
     */
    private Application app;

    @Before
    public void startApp() throws Exception {
        XyProServer.start();
        app = RuntimeEnvironment.getApplication();
        // Makes Robolectric report the overlay permission as granted.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for MainActivity's startup to store its 16 variables; the tests read and write
        // them by ID, such as vibraryIDInt1.
        TestWait.until(() -> VibraryBeanSqlUtil.getInstance().searchAll().size() == 16);
        AsDevice.clearRequest();
        // The empty loop pops every intent started during setup, so started() returns only the
        // intents a test causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void stopRuns() {
        // Stops any run still going, such as an unlimited one, so it cannot write logs into the
        // next test.
        DoAutoSDK.getInstance().stop();
        XyProServer.stop();
    }

    @Test
    public void listDialogRunsTheTappedAutomation() {
        // Repeat count 2 with three actions in sortNum order: a level-0 log, +1 on vibraryIDInt1,
        // and a click at the 100,200 point that action() gives every bean.
        auto("a1", "日志点击", 2, 0, action(ActionEnum.TIP_LOG, 0, "{\"text\":\"运行一次\",\"logLevel\":0}"),
                action(ActionEnum.VIBRARY_SET_ADD1, 1, vib("vibraryIDInt1", "")),
                action(ActionEnum.ACTION_CLICK_NORMAL, 2, null));
        auto("a2", "其他", 1, 1);
        GridView grid = showList();
        // Both automations share group 66666 and are shown, so the grid holds two entries.
        assertEquals(2, grid.getAdapter().getCount());

        // List/grid toggle, kept.
        boolean ver = DataUtil.getVerView(app);
        // The toggle flips the stored flag. If it was true before, the grid ends with 4 columns;
        // if it was false, it ends with 1.
        dialog().findViewById(R.id.id_list).performClick();
        assertEquals(!ver, DataUtil.getVerView(app));
        idle();
        assertEquals(ver ? 4 : 1, grid.getNumColumns());

        // Search: only the match, highlighted.
        ((EditText) dialog().findViewById(R.id.id_search_edit)).setText("日志");
        // Only "日志点击" contains "日志", so one entry is left.
        assertEquals(1, grid.getAdapter().getCount());
        TextView name = row(grid, 0).findViewById(R.id.id_name);
        assertEquals("日志点击", name.getText().toString());
        // The highlight is one ForegroundColorSpan inside the first four characters of the name.
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, 4, ForegroundColorSpan.class).length);

        // Home opens the main screen.
        dialog().findViewById(R.id.id_home).performClick();
        // started() pops the next started intent; the home button must have fired one for
        // MainActivity.
        assertEquals(MainActivity.class.getName(), started());

        // Tap runs it: two rounds of a log row, +1 and a click at the saved point.
        row(showList(), 0).performClick();
        // A tap closes the dialog before the run begins.
        assertFalse(dialog().isShowing());
        TestWait.until(() -> logs().contains("执行结束：日志点击"));
        // Two rounds give two "运行一次" rows between the start and end rows; the asserted "2" means
        // vibraryIDInt1 starts at 0 and gains 1 in each round.
        assertEquals(Arrays.asList("开始执行：日志点击", "运行一次", "运行一次", "执行结束：日志点击"), logs());
        assertEquals("2", value("vibraryIDInt1"));
        List<AsDevice.Request> clicks = AsDevice.getRequestList();
        // One click is recorded per round; its text starts with the action name and then its JSON,
        // which carries the point 100,200.
        assertEquals(2, clicks.size());
        assertTrue(clicks.get(1).toString().startsWith("ACTION_CLICK_NORMAL {\"pointX0\":100,\"pointY0\":200"));
    }

    @Test
    public void longPressEditsOnlyUnlockedAndRunsUntilTime() {
        // The bean is stored by auto() and then added again with its userID and password set; this
        // is the row the list shows as locked.
        AutoBean locked = auto("l1", "加密", 1, 0);
        locked.setUserID("someone");
        locked.setPassword("123");
        AutoBeanSqlUtil.getInstance().add(locked);
        // t1 has a repeat count of 1 and a single tick that waits 200 ms.
        auto("t1", "定时", 1, 1, tick(200));

        // Locked: the edit item only warns.
        row(showList(), 0).performLongClick();
        // Menu item 0 is edit: for the locked script it shows a toast and starts no activity.
        menuItem(0);
        assertEquals("加密脚本不能被编辑哦！", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        row(showList(), 1).performLongClick();
        menuItem(0);
        assertEquals(AddAutoActivity.class.getName(), started());

        // Run until a time two seconds ahead: repeated past its repeat count, then ended at that time.
        row(showList(), 1).performLongClick();
        // Menu item 1 opens the time picker. The hour, minute and second all come from end, which
        // is two seconds ahead, so a change of minute or hour is handled too.
        menuItem(1);
        Dialog picker = dialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.SECOND, 2);
        ((TextConfigNumberPicker) picker.findViewById(R.id.id_picker_hour)).setValue(end.get(Calendar.HOUR_OF_DAY));
        ((TextConfigNumberPicker) picker.findViewById(R.id.id_picker_min)).setValue(end.get(Calendar.MINUTE));
        ((TextConfigNumberPicker) picker.findViewById(R.id.id_picker_second)).setValue(end.get(Calendar.SECOND));
        ((ViewGroup) picker.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        TestWait.until(() -> logs().contains("执行结束：定时"));
        // The run must not end more than a second before the chosen time.
        assertTrue(System.currentTimeMillis() >= end.getTimeInMillis() - 1000);
        // The logs run start, 滴, 滴, …, so an index above 2 means at least three ticks, more than
        // the repeat count of 1.
        assertTrue(logs().lastIndexOf("滴") > 2);
    }

    @Test
    public void runFollowsTheRulesOfItsOwnActions() {
        // Disabled, so "禁用" must never appear in the logs.
        ActionBean off = action(ActionEnum.TIP_LOG, 10, "{\"text\":\"禁用\"}");
        off.setEnable(false);
        // The JSON of a −1 on vibraryIDInt2, placed in LOGIC_FOR's child list.
        String minus = new Gson().toJson(action(ActionEnum.VIBRARY_SET_DES1, 0, vib("vibraryIDInt2", "")));
        // Listed out of order: the run follows sortNum.
        AutoBean bean = auto("r1", "规则", 1, 0,
                off,
                action(ActionEnum.VIBRARY_SET_ADD1, 4, vib("vibraryIDInt3", "")),
                action(ActionEnum.VIBRARY_SET, 3, vib("vibraryIDInt3", "5")),
                action(ActionEnum.VIBRARY_SET_FAN, 1, vib("vibraryIDStr01", "")),
                action(ActionEnum.VIBRARY_SET, 0, vib("vibraryIDStr01", "true")),
                action(ActionEnum.LOGIC_FOR, 5, "{\"repeat\":3,\"actionBeanList\":[" + minus + "]}"),
                action(ActionEnum.LOGIC_IF, 6, "{\"vibrary01\":{\"vibraryID\":\"vibraryIDInt2\"},\"vibrarySign\":\"<\",\"text\":\"0\","
                        + "\"actionBeanList\":[" + log("小于零") + "],\"elseActionBeanList\":[" + log("不小于零") + "]}"),
                action(ActionEnum.VIBRARY_SET, 7, vib("vibraryIDInt4", "10")),
                action(ActionEnum.VIBRARY_SET, 8, vib("vibraryIDStr03", "9")),
                action(ActionEnum.VIBRARY_JUDGE, 9, "{\"vibrary01\":{\"vibraryID\":\"vibraryIDInt4\"},\"vibrary02\":{\"vibraryID\":\"vibraryIDStr03\"},"
                        + "\"vibrarySign\":\">\",\"actionBeanList\":[" + log("数字比较") + "]}"),
                action(ActionEnum.TIP_TOAST, 11, "{\"text\":\"提示一下\"}"));
        // Traced in sortNum order: Str01 is set to true, then flipped to false. Int3 is set to 5,
        // then +1 gives 6. The loop subtracts 1 three times, so Int2 goes from 0 to −3, and the if
        // logs 小于零. Int4 is 10 and Str03 is "9", so 10 > 9 logs 数字比较; as text, "10" > "9" would be
        // false, so the comparison is numeric.
        EventBus.getDefault().post(new DoAutoBean(101, bean));
        TestWait.until(() -> logs().contains("执行结束：规则"));

        assertEquals("false", value("vibraryIDStr01"));
        assertEquals("6", value("vibraryIDInt3"));
        assertEquals("-3", value("vibraryIDInt2"));
        assertEquals(Arrays.asList("开始执行：规则", "小于零", "数字比较", "执行结束：规则"), logs());
        // The toast at sortNum 11 still runs after the disabled action at sortNum 10.
        assertTrue(ShadowToast.showedToast("提示一下"));
    }

    @Test
    public void volumeDownStopsAnUnlimitedRun() throws Exception {
        // A repeat count of −1 runs without end, with a tick every 50 ms.
        AutoBean bean = auto("u1", "无限", -1, 0, tick(50));
        EventBus.getDefault().post(new DoAutoBean(101, bean));
        // More than four ticks proves the run is looping; SDK.nowAutoID names the running
        // automation.
        TestWait.until(() -> logs().lastIndexOf("滴") > 4);
        assertEquals("u1", SDK.nowAutoID);

        // The default volume-down binding is LOGIC_STOP.
        AsDevice.reportVolumeDownLong();
        // The long volume-down press must end the run and log its end row; nowAutoID is cleared to
        // "".
        TestWait.until(() -> logs().contains("执行结束：无限"));
        assertEquals("", SDK.nowAutoID);
        int count = logs().size();
        // 300 ms covers six tick intervals; no new rows may appear in that time.
        Thread.sleep(300);
        assertEquals(count, logs().size());
    }

    @Test
    public void sortScreenStoresTheDraggedOrder() {
        // The sortNum values 0, 1 and 2 give the starting order 甲乙丙.
        auto("s1", "甲", 1, 0);
        auto("s2", "乙", 1, 1);
        auto("s3", "丙", 1, 2);
        showList();
        // The sort button only records an intent, so the activity is built from it below.
        dialog().findViewById(R.id.id_sort_list).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SortAutoListActivity.class.getName(), intent.getComponent().getClassName());
        SortAutoListActivity activity = Robolectric.buildActivity(SortAutoListActivity.class, intent).setup().get();
        idle();

        // Drag the first row below the second and drop it.
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both rows are read before the drag starts, while their views are still in place.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        float x = first.itemView.getWidth() / 2f;
        float y = first.itemView.getHeight() / 2f;
        // The down event, then startDrag, then moves of 1 px and of the second row's height plus 5
        // px carry the first row below the second.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        list.startDrag(first);
        touch(list, MotionEvent.ACTION_MOVE, x, y + 1);
        touch(list, MotionEvent.ACTION_MOVE, x, y + second.getHeight() + 5);
        // Lets the queued drag work run before the finger lifts.
        idle();
        touch(list, MotionEvent.ACTION_UP, x, y + second.getHeight() + 5);
        // One second of virtual time lets the drop finish and the new order be saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<AutoBean> sorted = AutoBeanSqlUtil.getInstance().searchAll();
        // The stored order is now 乙甲丙, and the reopened dialog's first row shows 乙.
        assertEquals("乙甲丙", sorted.get(0).getAutoName() + sorted.get(1).getAutoName() + sorted.get(2).getAutoName());
        assertEquals("乙", ((TextView) row(showList(), 0).findViewById(R.id.id_name)).getText().toString());
    }

    /**
     * Sends a single touch with the current time as both down time and event time, then recycles
     * the event back to its pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Shows the dialog for the whole app context and returns its grid, after idling so the adapter
     * has been filled.
     */
    private GridView showList() {
        LayoutDialogUtil.getInstance().showAutoList(app, null);
        idle();
        return (GridView) dialog().findViewById(R.id.id_gridview);
    }

    /**
     * Builds a fresh view from the adapter instead of a laid-out child. Clicks on it work only
     * because the adapter attaches its listeners in getView.
     */
    private static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * The long-press menu is the latest dialog and also uses id_gridview; the idle runs what the
     * chosen item posts.
     */
    private static void menuItem(int position) {
        GridView menu = (GridView) dialog().findViewById(R.id.id_gridview);
        menu.getAdapter().getView(position, null, menu).performClick();
        idle();
    }

    /**
     * Inserting each name at the front reverses searchAll's order. The assertions expect the start
     * row first, so this yields the logs oldest first.
     */
    private static List<String> logs() {
        List<String> list = new ArrayList<>();
        for (LogBean bean : LogBeanSqlUtil.getInstance().searchAll()) {
            list.add(0, bean.getLogName());
        }
        return list;
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when no activity was started since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle() {
        // Runs every task due now without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A "滴" log with a delay measured in milliseconds, used to count how many rounds a run has
     * done.
     */
    private static ActionBean tick(int ms) {
        ActionBean bean = action(ActionEnum.TIP_LOG, 0, "{\"text\":\"滴\"}");
        bean.setDelayTime(ms);
        bean.setIsMsUnit(true);
        return bean;
    }

    private static String log(String text) {
        // A log action serialized to JSON, for embedding in a LOGIC_IF or LOGIC_JUDGE child list.
        return new Gson().toJson(action(ActionEnum.TIP_LOG, 0, "{\"text\":\"" + text + "\"}"));
    }

    private static String value(String id) {
        return VibraryBeanSqlUtil.getInstance().searchByID(id).getVibraryValue();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String vib(String id, String text) {
        // Builds the JSON for a variable action: the target's ID under vibrary01 and an operand in
        // text, which is "" for +1, −1 and flip.
        return "{\"vibrary01\":{\"vibraryID\":\"" + id + "\"},\"text\":\"" + text + "\"}";
    }

    private static ActionBean action(ActionEnum actionEnum, int sortNum, String json) {
        // Every bean gets 100 and 200, the point a click request reports as pointX0 and pointY0.
        ActionBean bean = actionEnum.createActionBean("", sortNum, 100, 200);
        // With a null json the bean keeps the detail it was created with.
        if (json != null) {
            bean.setJsonDetail(json);
        }
        return bean;
    }

    /**
     * Stores the automation right away in group 66666 and shown, with the actions copied into a
     * new ArrayList.
     */
    private static AutoBean auto(String id, String name, int repeat, int sortNum, ActionBean... actions) {
        AutoBean bean = new AutoBean();
        bean.setAutoID(id);
        bean.setAutoName(name);
        bean.setGroupID("66666");
        bean.setRepeatNum(repeat);
        bean.setShow(true);
        bean.setSortNum(sortNum);
        bean.setActionList(new ArrayList<>(Arrays.asList(actions)));
        AutoBeanSqlUtil.getInstance().add(bean);
        return bean;
    }
}
