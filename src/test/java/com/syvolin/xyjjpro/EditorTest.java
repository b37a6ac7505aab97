/*
 * Runs the automation editor end to end under Robolectric, with XyProServer started before and
 * stopped after each test. MainActivity's add menu, or AutoUtils, starts AddAutoActivity. Its add
 * button shows a tip dialog and then an aim overlay window, which is dragged and tapped with
 * synthesized touch events before an action is picked. After each pick, the editor is brought back
 * through the intent it started, by way of resumeEditor. Its RecyclerView is laid out at 480x800
 * so rows can be found by text. Results are checked in TempData, DataUtil, the SqlUtils, toasts
 * and the requests AsDevice records.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvolin.xyjjpro.Activity.AddAutoActivity;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.AutoUtils.TempData;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.DoAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.LogBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.intentsdklibrary.SDK.Action.AsDevice;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The editor opened from the main screen, actions aimed with the overlay, saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so each test gets its own server run.
        XyProServer.start();
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is on, so the add button reaches the tip and overlay. editorRules
        // turns it off only briefly.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        XyProServer.stop();
    }

    /** Two clicks at different points and a delay, renamed, app icon, repeat 1, hand trigger, saved, listed. */
    @Test
    public void newAutomationIsBuiltSavedAndListed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The top add button opens a popup window. Its "手动添加" entry starts the editor, which is
        // then built from the started intent.
        click(main.get().findViewById(R.id.top_add));
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "手动添加");
        ActivityController<AddAutoActivity> editor = Robolectric.buildActivity(AddAutoActivity.class, nextStarted(AddAutoActivity.class)).setup();
        AddAutoActivity a = editor.get();
        EditText name = a.findViewById(R.id.id_edit_name);
        // A new automation starts named "新指令" with the "手动执行" trigger.
        assertEquals("新指令", name.getText().toString());
        assertEquals("手动执行", ((TextView) a.findViewById(R.id.id_execute_name)).getText().toString());

        // First add: the tip dialog, then the overlay; aim and pick a click.
        click(a.findViewById(R.id.id_add_action));
        // Sure on the tip dismisses it and opens the aim overlay, leaving the tip turned on for
        // later adds.
        click(latestDialog().findViewById(R.id.tv_sure));
        int[] p1 = aimAndPick(100, 150, ActionEnum.ACTION_CLICK_NORMAL);
        // Picking an action started the editor again. resumeEditor returns whichever instance now
        // shows it, so views must be looked up again.
        a = resumeEditor(editor);
        name = a.findViewById(R.id.id_edit_name);
        name.setText("我的点击");

        // The tip shows again (sure kept it on); the second click is aimed elsewhere, then a delay.
        click(a.findViewById(R.id.id_add_action));
        click(latestDialog().findViewById(R.id.tv_sure));
        // Aimed at a negative offset, so the two click rows show different points.
        int[] p2 = aimAndPick(-80, -60, ActionEnum.ACTION_CLICK_NORMAL);
        a = resumeEditor(editor);
        click(a.findViewById(R.id.id_add_action));
        click(latestDialog().findViewById(R.id.tv_sure));
        // aimAndPick accepts the delay's dialogs unchanged, so the default of 1000 to 1000 ms is
        // kept.
        aimAndPick(0, 0, ActionEnum.LOGIC_DELAY);
        a = resumeEditor(editor);
        assertEquals("renamed name kept when the editor comes back", "我的点击",
                ((EditText) a.findViewById(R.id.id_edit_name)).getText().toString());

        RecyclerView list = a.findViewById(R.id.id_action_listview);
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Each click row is built from the centre of the aimed point with the default count of 1
        // and 50 ms.
        assertTrue(hasText(list, "位置" + p1[0] + "," + p1[1] + ",1次,50ms"));
        assertTrue(hasText(list, "位置" + p2[0] + "," + p2[1] + ",1次,50ms"));
        assertTrue(hasText(list, "随机延时:1000～1000ms"));

        // Icon from an app, repeat 1, trigger deleted and added again as the hand type.
        click(a.findViewById(R.id.auto_icon));
        // Row 2 of the icon menu opens an app list. The app's own label is chosen, which sets
        // TempData.mAutoIconString.
        pick(R.id.id_gridview, 2);
        clickText(latestDialog().getWindow().getDecorView(), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        assertFalse(TempData.mAutoIconString.isEmpty());
        click(a.findViewById(R.id.id_repeat));
        clickText(latestDialog().getWindow().getDecorView(), "1次");
        // Deleting the trigger hides its layout. Adding one and taking list row 0 shows it again;
        // that row is saved as type "Hand".
        click(a.findViewById(R.id.id_execute_del));
        assertEquals(View.GONE, a.findViewById(R.id.id_now_execut_layout).getVisibility());
        click(a.findViewById(R.id.id_add_execute));
        pick(R.id.id_listview, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_now_execut_layout).getVisibility());

        clickText(a.findViewById(R.id.id_title_bar), "保存");
        idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Saving also removes the aim overlay window.
        assertNull("overlay closed", overlay());
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("我的点击", saved.getAutoName());
        assertEquals(3, saved.getActionList().size());
        assertEquals(1, saved.getRepeatNum());
        assertEquals("Hand", saved.getExecuteBean().getType());
        // No group was chosen, so the automation is saved in "66666".
        assertEquals("66666", saved.getGroupID());
        assertEquals(TempData.mAutoIconString, saved.getAutoIcon());
        assertTrue(a.isFinishing());

        // Saving started MainActivity. It is built from that intent and laid out so the new name
        // can be found.
        MainActivity listed = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
        idle();
        layout(listed.getWindow().getDecorView());
        assertTrue(hasText(listed.getWindow().getDecorView(), "我的点击"));
    }

    /** Rules around the editor: save refused, overlay permission, tip gone for good, VIP repeat, remove, default name, Back. */
    @Test
    public void editorRules() {
        // openEditor opens an empty editor without going through MainActivity.
        ActivityController<AddAutoActivity> editor = Robolectric.buildActivity(AddAutoActivity.class, openEditor()).setup();
        AddAutoActivity a = editor.get();
        clickText(a.findViewById(R.id.id_title_bar), "保存");
        idle();
        // Saving with no actions toasts and writes nothing.
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());

        // Without the overlay permission its setting opens instead.
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission, the overlay settings screen is started and no aim window
        // appears.
        click(a.findViewById(R.id.id_add_action));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(overlay());
        ShadowSettings.setCanDrawOverlays(true);

        // Cancel on the tip hides it for good: the next add goes straight to the overlay.
        click(a.findViewById(R.id.id_add_action));
        // Cancel on the tip stores AddTip true and goes on to the overlay.
        click(latestDialog().findViewById(R.id.tv_cancel));
        assertTrue(DataUtil.getAddTip(app));
        aimAndPick(10, 10, ActionEnum.SYSTEM_HOME);
        a = resumeEditor(editor);
        Dialog before = latestDialog();
        click(a.findViewById(R.id.id_add_action));
        // The latest dialog is still the same object, so no tip dialog was opened this time.
        assertTrue("no tip the second time", before == latestDialog());
        aimAndPick(10, 10, ActionEnum.ACTION_SWIPE);
        a = resumeEditor(editor);
        RecyclerView list = a.findViewById(R.id.id_action_listview);
        layout(list);
        // A swipe row shows the placeholder note text.
        assertTrue(hasText(list, "点击此处可备注"));

        // Remove the first action: the swipe moves up with sortNum 0.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_del));
        assertEquals(1, TempData.mActionList.size());
        assertEquals("ACTION_SWIPE", TempData.mActionList.get(0).getActionType());
        assertEquals(0, TempData.mActionList.get(0).getSortNum());

        // Unlimited repeat is VIP-gated; as VIP (test only) it is set.
        click(a.findViewById(R.id.id_repeat));
        clickText(latestDialog().getWindow().getDecorView(), "无限次");
        // Without VIP, choosing unlimited opens the VIP dialog and mRepeat stays 1.
        assertNotNull(latestDialog().findViewById(R.id.bt_vip));
        assertEquals(1, TempData.mRepeat);
        DataUtil.setVip(app, true);
        click(a.findViewById(R.id.id_repeat));
        clickText(latestDialog().getWindow().getDecorView(), "无限次");
        // With the VIP flag set, unlimited is stored as -1 and labelled "无限".
        assertEquals(-1, TempData.mRepeat);
        assertEquals("无限", ((TextView) a.findViewById(R.id.id_repeat)).getText().toString());

        // Full-screen hides the header and brings it back.
        click(a.findViewById(R.id.id_full));
        assertEquals(View.GONE, a.findViewById(R.id.id_edit_name_layout).getVisibility());
        click(a.findViewById(R.id.id_full));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_edit_name_layout).getVisibility());

        // Back asks first and closes the overlay.
        click(a.findViewById(R.id.id_add_action));
        clickText(a.findViewById(R.id.id_title_bar), "返回");
        idle();
        // Back only opens a confirm dialog. The activity finishes after its sure, which also
        // removes the overlay.
        assertFalse(a.isFinishing());
        click(latestDialog().findViewById(R.id.tv_sure));
        assertTrue(a.isFinishing());
        assertNull(overlay());

        // An empty name (clear button) gets the timestamped default.
        editor = Robolectric.buildActivity(AddAutoActivity.class, openEditor()).setup();
        a = editor.get();
        click(a.findViewById(R.id.id_add_action));
        aimAndPick(0, 0, ActionEnum.SYSTEM_BACK);
        a = resumeEditor(editor);
        // The clear button empties the name and hides itself. Saving then fills in a name starting
        // with "新自动化".
        click(a.findViewById(R.id.id_edit_name_clear));
        assertEquals(View.GONE, a.findViewById(R.id.id_edit_name_clear).getVisibility());
        clickText(a.findViewById(R.id.id_title_bar), "保存");
        idle();
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().get(0).getAutoName().startsWith("新自动化"));
    }

    /** A picked action asks for its values; its row shows them, a tap edits them and the run uses them. */
    @Test
    public void pickedActionsAskForTheirValues() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity seeds the variables. The wait polls until all 16 rows exist.
        TestWait.until(() -> VibraryBeanSqlUtil.getInstance().searchAll().size() == 16);
        ActivityController<AddAutoActivity> editor = Robolectric.buildActivity(AddAutoActivity.class, openEditor()).setup();
        // AddTip true skips the tip, so the add goes straight to the overlay.
        DataUtil.setAddTip(app, true);
        click(editor.get().findViewById(R.id.id_add_action));

        // An empty text is refused; a cancelled level adds nothing.
        aim(0, 0, ActionEnum.TIP_LOG);
        // Sure with empty text is refused with the nepty toast. The overlay stays, so the next aim
        // works.
        type("");
        assertEquals(app.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        aim(0, 0, ActionEnum.TIP_LOG);
        type("早安");
        // Cancelling the level dialog after the text drops the whole action and starts no editor.
        click(latestDialog().findViewById(R.id.id_cancel));
        assertTrue(TempData.mActionList.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        aim(0, 0, ActionEnum.TIP_LOG);
        type("早安");
        // Level row 1 is picked. The run below logs this text at level 1.
        pick(R.id.id_gridview, 1);
        AddAutoActivity a = resumeEditor(editor);
        click(a.findViewById(R.id.id_add_action));
        aim(0, 0, ActionEnum.VIBRARY_SET_ADD1);
        // Variable row 4 plus the dialog's sure gives the "数字变量1+1" row.
        pick(R.id.id_listivew, 4);
        sure();
        a = resumeEditor(editor);
        click(a.findViewById(R.id.id_add_action));
        aim(0, 0, ActionEnum.APP_OPEN);
        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        // The app's own label is chosen, so the request below must name it.
        clickText(latestDialog().getWindow().getDecorView(), label);
        a = resumeEditor(editor);
        RecyclerView list = a.findViewById(R.id.id_action_listview);
        layout(list);
        assertTrue(hasText(list, "警告日志：早安"));
        assertTrue(hasText(list, "设置变量:数字变量1+1"));
        assertTrue(hasText(list, "打开应用【" + label + "】"));

        // A tap on the row edits its values, the present ones filled in.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Tapping row 0 reopens its text dialog with "早安" filled in. The same answers are given
        // again.
        assertEquals("早安", ((EditText) latestDialog().findViewById(R.id.editText)).getText().toString());
        type("早安");
        pick(R.id.id_gridview, 1);

        clickText(a.findViewById(R.id.id_title_bar), "保存");
        idle();
        // Earlier requests are cleared, so index 0 below is the one from this run.
        AsDevice.clearRequest();
        // Posting a DoAutoBean with the saved automation starts its run. The test then waits for
        // three log rows.
        EventBus.getDefault().post(new DoAutoBean(101, AutoBeanSqlUtil.getInstance().searchAll().get(0)));
        TestWait.until(() -> LogBeanSqlUtil.getInstance().searchAll().size() == 3);
        // Index 1 is the warning log from the TIP_LOG action, kept with level 1.
        LogBean log = LogBeanSqlUtil.getInstance().searchAll().get(1);
        assertEquals("早安", log.getLogName());
        assertEquals(1, log.getLogLevel());
        assertEquals("1", VibraryBeanSqlUtil.getInstance().searchByID("vibraryIDInt1").getVibraryValue());
        // The APP_OPEN request's JSON carries the chosen label as appName.
        assertEquals("APP_OPEN", AsDevice.getRequestList().get(0).actionType);
        assertTrue(AsDevice.getRequestList().get(0).jsonDetail.contains("\"appName\":\"" + label + "\""));
    }

    private Intent openEditor() {
        // Null arguments start the editor for a new automation. The started intent is then checked
        // and returned.
        com.syvolin.xyjjpro.AutoUtils.AutoUtils.gotAddActionActivity(app, null, null, null);
        return nextStarted(AddAutoActivity.class);
    }

    private Intent nextStarted(Class<?> cls) {
        // Takes the next started intent off the queue and fails if it targets another class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Delivers the intent that brings the editor back as the platform would: a new editor unless it is single-top. */
    private AddAutoActivity resumeEditor(ActivityController<AddAutoActivity> editor) {
        Intent intent = nextStarted(AddAutoActivity.class);
        int mode;
        try {
            // The launch mode is read from the manifest entry of AddAutoActivity.
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, AddAutoActivity.class), 0);
            mode = info.launchMode;
        } catch (Exception e) {
            // Any lookup failure fails the test at once.
            throw new AssertionError(e);
        }
        // In standard mode, without FLAG_ACTIVITY_SINGLE_TOP, the platform would create a new
        // instance, so a new controller is built from the intent.
        if (mode == ActivityInfo.LAUNCH_MULTIPLE && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            return Robolectric.buildActivity(AddAutoActivity.class, intent).setup().get();
        }
        // Otherwise the existing instance gets the intent in platform order: pause, onNewIntent,
        // resume.
        editor.pause().newIntent(intent).resume();
        idle();
        return editor.get();
    }

    /** Aims and picks the action, keeping the values that its dialogs show; answers the aimed point. */
    private int[] aimAndPick(int dx, int dy, ActionEnum action) {
        int[] point = aim(dx, dy, action);
        // Accepts each bar dialog with sure until the latest dialog is closed or has no
        // MyButtomView bar. This keeps every preset value.
        while (latestDialog().isShowing() && latestDialog().findViewById(R.id.id_my_buttomview) != null) {
            sure();
        }
        return point;
    }

    private static void type(String text) {
        ((EditText) latestDialog().findViewById(R.id.editText)).setText(text);
        sure();
    }

    private static void sure() {
        ViewGroup bar = latestDialog().findViewById(R.id.id_my_buttomview);
        click(bar.getChildAt(bar.getChildCount() - 1));
    }

    /** Drags the aim icon by (dx, dy), taps it and picks the action; answers the aimed point. */
    private int[] aim(int dx, int dy, ActionEnum action) {
        idle();
        View aim = overlay();
        assertNotNull("aim overlay shown", aim);
        touch(aim, MotionEvent.ACTION_DOWN, 0, 0);
        touch(aim, MotionEvent.ACTION_MOVE, dx, dy);
        touch(aim, MotionEvent.ACTION_UP, dx, dy);
        // The layout params are read after the drag, so x and y already hold the dragged position.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) aim.getLayoutParams();
        touch(aim, MotionEvent.ACTION_DOWN, 0, 0);
        touch(aim, MotionEvent.ACTION_UP, 0, 0);
        idle();
        // The list row is taken as the enum ordinal, which assumes the list shows ActionEnum in
        // declaration order.
        pick(R.id.id_listview, action.ordinal());
        // The point returned is the window's centre. For example, x 100 with width 80 gives 140.
        return new int[]{params.x + params.width / 2, params.y + params.height / 2};
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are 500 plus the offset, so the drag moves by exactly dx and dy. recycle
        // returns the event to the MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 500 + x, 500 + y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View overlay() {
        // The overlay is looked up among the views added through WindowManager, by its "瞄准" text.
        // It is null once removed.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        for (View view : wm.getViews()) {
            if (view instanceof TextView && "瞄准".contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    private static Dialog latestDialog() {
        // Unlike the click helper, this does not idle. Callers rely on the idle that click already
        // ran.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps row n of the menu list or grid in the latest dialog. */
    private static void pick(int listId, int n) {
        AdapterView<?> list = latestDialog().findViewById(listId);
        // The row comes from the adapter directly, so only listeners set on the row view itself
        // run.
        click(list.getAdapter().getView(n, null, list));
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view with " + text, view);
        // Text often sits in a child TextView, so the search climbs to the nearest parent that has
        // a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static boolean hasText(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        // Only views currently shown match. The search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // The whole window is measured and laid out at an exact 480x800, so the RecyclerView binds
        // rows that find can search.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        idle();
    }

    /** A click, then the looper runs (ButterKnife lets the next click through only after that). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
