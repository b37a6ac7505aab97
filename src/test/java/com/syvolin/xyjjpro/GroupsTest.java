/*
 * Drives one end-to-end scenario through the automations tab's group features under Robolectric,
 * clicking real views rather than calling activity methods. It seeds three automations into the
 * SQL store, goes from MainActivity into the group manager, and from there into one group's
 * automation list. Each hand-over reads the Intent the current activity started and builds the
 * next activity from it; the activity left behind is paused and stopped, then later restarted
 * through the normal lifecycle. Assertions check the screen and also read the stores behind
 * AutoBeanSqlUtil and GroupBeanSqlUtil directly. The helpers idle the main looper after every
 * click because lists and dialogs change through posted work.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Group.AutoGroupListActivity;
import com.syvolin.xyjjpro.Group.AutoGroupManagerActivity;
import com.syvolin.xyjjpro.View.HorizontalListView;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The group manager and a group's automations, from the automations tab's group menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @After
    public void tearDown() {
        // Runs after each test even when it fails, so the XyProServer started inside the test
        // never stays up into the next test.
        XyProServer.stop();
    }

    @Test
    public void groupsAreAddedRenamedSortedFilledAndDeleted() throws Exception {
        XyProServer.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (int i = 0; i < 3; i++) {
            // Each automation carries "66666"; the last assertion finds all three under that group
            // once the group holding two of them is deleted.
            AutoBeanSqlUtil.getInstance().add(new AutoBean(null, "a" + i, "", "自动化" + i, "", "", "66666", "", 1,
                    false, true, false, "", "", "", i, null, null, new ArrayList<>(), true, ""));
        }
        // Grouping on, then the group menu's "分组管理".
        main.get().findViewById(R.id.top_folder).performClick();
        idle();
        main.get().findViewById(R.id.id_group_setting).performClick();
        idle();
        // The group menu is a PopupWindow rather than part of the activity's views, so it is
        // reached through the application shadow; child 1 of its content is the manager entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        // Under Robolectric the click only records the Intent, so the test builds the manager
        // itself from that Intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AutoGroupManagerActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        ActivityController<AutoGroupManagerActivity> manager = Robolectric.buildActivity(AutoGroupManagerActivity.class, intent).setup();
        idle();
        RecyclerView groups = manager.get().findViewById(R.id.id_swip_recycleview);
        // Before any group is added, the default group is the only row, and it counts all three
        // seeded automations.
        assertEquals("当前分组包含：3个自动化", rowText(groups, 0, R.id.id_detail));

        // Add: an empty name is refused, then two groups are added after the default one.
        menu(manager.get());
        // Confirming with the field left empty must give the empty-name toast and leave the store
        // at one group.
        sure(null);
        assertEquals(manager.get().getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GroupBeanSqlUtil.getInstance().searchAll().size());
        menu(manager.get());
        sure("工作");
        menu(manager.get());
        sure("娱乐");
        // The two new groups are appended after the default one in the order they were added, so
        // "娱乐" sits at index 2.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("娱乐", rowText(groups, 2, R.id.id_name));

        // Rename the second one; the dialog starts with its name.
        row(groups, 1).findViewById(R.id.id_edit).performClick();
        idle();
        assertEquals("工作", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).getText().toString());
        sure("办公");
        assertEquals("办公", rowText(groups, 1, R.id.id_name));

        // Drag the first to the bottom by its handle: stored on drop and shown in the tab strip.
        drag(manager.get(), groups, 0, 2);
        assertEquals("[办公, 娱乐, 默认分组]", names(GroupBeanSqlUtil.getInstance().searchAll()));
        manager.pause().stop();
        main.restart().resume();
        idle();
        HorizontalListView tabs = main.get().findViewById(R.id.id_hor_listview);
        List<String> titles = new ArrayList<>();
        // Each tab view is built through getView with no view to reuse, so its title can be read
        // without laying out the strip.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.add(((TextView) tabs.getAdapter().getView(i, null, tabs).findViewById(R.id.id_title)).getText().toString());
        }
        assertEquals("[办公, 娱乐, 默认分组]", titles.toString());
        main.pause().stop();
        manager.restart().resume();
        idle();

        // A tap opens the group's list: empty, then two automations imported from the others.
        String groupID = GroupBeanSqlUtil.getInstance().searchAll().get(1).getGroupID();
        row(groups, 1).performClick();
        intent = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(groupID, intent.getStringExtra("groupID"));
        AutoGroupListActivity list = Robolectric.buildActivity(AutoGroupListActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_empty).getVisibility());
        list.findViewById(R.id.id_add).performClick();
        idle();
        Dialog chose = ShadowDialog.getLatestDialog();
        ListView autos = chose.findViewById(R.id.id_listivew);
        // The chooser lists all three automations. Clicking positions 0 and 2 selects a0 and a2,
        // and child 2 of the button bar confirms, so a1 is left as the only automation outside the
        // group.
        assertEquals(3, autos.getAdapter().getCount());
        autos.getAdapter().getView(0, null, autos).performClick();
        autos.getAdapter().getView(2, null, autos).performClick();
        ((ViewGroup) chose.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.findViewById(R.id.id_empty).getVisibility());
        assertEquals("自动化0", rowText(rows, 0, R.id.id_name));
        assertEquals("0动作，1次", rowText(rows, 0, R.id.id_detail));
        assertEquals("自动化2", rowText(rows, 1, R.id.id_name));
        assertEquals("a1", AutoBeanSqlUtil.getInstance().searchAllByGroupNot(groupID).get(0).getAutoID());
        // The pause and resume make the manager show the new count of 2 on row 1.
        manager.pause().resume();
        idle();
        assertEquals("当前分组包含：2个自动化", rowText(groups, 1, R.id.id_detail));

        // The default group is refused at once; another one is deleted after the confirm only.
        row(groups, 2).findViewById(R.id.id_del).performClick();
        idle();
        assertEquals("默认分组不允许删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(chose, ShadowDialog.getLatestDialog());
        row(groups, 1).findViewById(R.id.id_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        // Cancel on the confirm dialog must leave all three groups in the store.
        assertEquals(3, GroupBeanSqlUtil.getInstance().searchAll().size());
        row(groups, 1).findViewById(R.id.id_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
        assertNull(GroupBeanSqlUtil.getInstance().searchByID(groupID));
        assertEquals(2, groups.getAdapter().getItemCount());
        // The two automations moved into the deleted group count under "66666" again, along with
        // a1.
        assertEquals(3, AutoBeanSqlUtil.getInstance().searchAllByGroup("66666").size());
    }

    private static void idle() {
        // Advances the looper clock by 100 ms, running posted work and any delays that fall due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void menu(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        idle();
    }

    /** Types the text (null leaves the field as it is) and presses sure on the latest edit dialog. */
    private static void sure(String text) {
        // The dialog must close even when the entry is refused, as the empty-name step shows;
        // child 2 of its bottom bar is the confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        }
        ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static View row(RecyclerView recyclerView, int position) {
        // Idles first so the latest layout has run. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and that would throw here.
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView recyclerView, int position, int id) {
        return ((TextView) row(recyclerView, position).findViewById(id)).getText().toString();
    }

    private static String names(List<GroupBean> groups) {
        List<String> names = new ArrayList<>();
        for (GroupBean group : groups) {
            names.add(group.getGroupName());
        }
        return names.toString();
    }

    /** Presses the row's sort handle, moves in small steps onto the target row and lets go. */
    private static void drag(Activity activity, RecyclerView recyclerView, int from, int to) {
        // Touches go to the decor view, so they pass through normal dispatch to the list and its
        // drag handling.
        View root = activity.getWindow().getDecorView();
        int[] start = new int[2];
        row(recyclerView, from).findViewById(R.id.id_sort).getLocationInWindow(start);
        int[] end = new int[2];
        row(recyclerView, to).findViewById(R.id.id_sort).getLocationInWindow(end);
        long down = SystemClock.uptimeMillis();
        // The touch lands 5 px inside the handle's top-left corner. For example, with the handle
        // at (20, 100), the down event goes to (25, 105).
        int y = start[1] + 5;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start[0] + 5, y, 0));
        // Downwards only: a drag above the first row scrolls the list frame after frame.
        while (y < end[1] + 6) {
            y++;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, start[0] + 5, y, 0));
            // Lays the rows out again after a swap, as the next frame would.
            shadowOf(Looper.getMainLooper()).idle();
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, start[0] + 5, y, 0));
        // A full second after the release lets delayed work from the drop run before the store is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
