/*
 * Robolectric tests that drive the bind tab of MainActivity, FloatEditActivity and
 * BindSettingActivity through real clicks, touches and sensor events, then check what DataUtil
 * stored, which floating windows the shadow window manager holds and which requests AsDevice
 * recorded. Setup starts XyProServer, grants overlay permission, opens the bind tab, waits for the
 * seeded VibraryBean rows, then clears AsDevice requests and pending started intents, so every
 * assertion sees only what its own test caused. The helpers below locate a pager page by its name
 * label, build list rows from the adapter, find overlay windows by their text and run the main
 * looper after each step.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.syvolin.intentsdklibrary.SDK.Action.AsDevice;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.AutoUtils.DoAutoSDK;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Bind.*;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.FloatView.HandClickPlus;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.stub.XyProServer;
import com.youyi.yysensorsdklibrary.SDK.YYSensorSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bindings tab, FloatEditActivity and the triggers, BindSettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Application used to read and write settings through DataUtil and to reach system services.
     */
    private Application app;
    /**
     * Replaced each time open() runs, so after a reopen it refers to the newest MainActivity.
     */
    private ActivityController<MainActivity> main;
    /**
     * The fragment shown in the main frame once the bind menu item is selected; it is looked up
     * again on every open().
     */
    private BindFragment bind;

    @Before
    public void openBindTab() throws Exception {
        // The server starts before the activity is built, because the activity is set up within
        // this same method.
        XyProServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        open();
        // Blocks until the table reaches exactly 16 rows, so no test reads the seeded defaults
        // before they are written.
        TestWait.until(() -> VibraryBeanSqlUtil.getInstance().searchAll().size() == 16);
        // Drops requests and started intents from the app's start, so counts such as size() == 1
        // and nextActivity() see only the test's own.
        AsDevice.clearRequest();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /**
     * Builds and sets up a new MainActivity, selects the bind item and idles so the fragment
     * transaction commits before it is looked up; the hand-click test calls it again to reopen the
     * app.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_bind);
        idle();
        bind = (BindFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    /**
     * Hides every kind of floating window a test can show, then stops the server that setup
     * started.
     */
    @After
    public void closeWindows() {
        YYFloatButton.hide();
        FloatEnum.hide(FloatEnum.HandClickNormal);
        FloatEnum.hide(FloatEnum.TrackImgNormal);
        HandClickPlus.hide();
        XyProServer.stop();
    }

    @Test
    public void bindTabShowsSegmentsAndBoundRows() {
        // Segments and pager in step both ways; the settings button opens BindSettingActivity.
        ViewGroup tabs = bind.getView().findViewById(R.id.id_tablayout);
        ViewPager pager = bind.getView().findViewById(R.id.id_viewpager);
        // Three segments, one per pager page; a segment click moves the pager, and paging back
        // selects the segment again after the looper runs.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        assertTrue(tabs.getChildAt(2).isSelected());
        click(bind.getView().findViewById(R.id.id_bind_setting));
        assertEquals(BindSettingActivity.class.getName(), nextActivity().getComponent().getClassName());

        // The seeded defaults; float rows only while the float button is on.
        ListView floatRows = rows(BindTypeEnum.Float);
        // The float button is off in a fresh setup, so its rows are GONE while their adapter still
        // yields the seeded labels.
        assertEquals(View.GONE, floatRows.getVisibility());
        assertEquals("显示所有自动化", bound(floatRows, 0));
        assertEquals("全屏截图(分享)", bound(floatRows, 1));
        assertEquals("停止自动化", bound(rows(BindTypeEnum.Key), 0));

        // Clear: the row then shows "not set".
        row(floatRows, 1).findViewById(R.id.id_action_clear).performClick();
        // Row 1 of the float list is stored under the B_FLOAT_LEFT key; clearing it writes an
        // empty string, not a removed key.
        assertEquals("", DataUtil.getDirectData(app, BindEnum.B_FLOAT_LEFT.toString()));
        assertEquals("未设置", bound(floatRows, 1));

        // Shake: unset, with help; its tap needs the sensor.
        View shake = row(rows(BindTypeEnum.Quicker), 0);
        assertEquals(View.VISIBLE, shake.findViewById(R.id.id_help).getVisibility());
        shake.findViewById(R.id.id_help).performClick();
        assertEquals(BindEnum.B_SHAKE.getHelpText(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_help_text));
        // With no accelerometer registered, the tap only toasts and starts nothing; once one is
        // added, the same row starts the editor with the B_SHAKE extra.
        shake.performClick();
        assertEquals("摇一摇需要打开传感器权限哦！", latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        addAccelerometer();
        shake.performClick();
        assertEquals("B_SHAKE", nextActivity().getStringExtra("bindEnum"));
        // Row 0 of the float list maps to B_FLOAT_CLICK, the key passed to FloatEditActivity.
        row(floatRows, 0).performClick();
        Intent edit = nextActivity();
        assertEquals(FloatEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("B_FLOAT_CLICK", edit.getStringExtra("bindEnum"));

        // A page that the system rebuilt (no-arg constructor) lists its rows too.
        BindFragmentDetail rebuilt = new BindFragmentDetail();
        // commitNow creates the view at once, so its list can be read without idling.
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, rebuilt).commitNow();
        assertEquals("显示所有自动化", bound(rebuilt.getView().findViewById(R.id.id_float_listview), 0));

        // Another tab ends the pages' event subscriptions with their views.
        List<Fragment> pages = new ArrayList<>(bind.getChildFragmentManager().getFragments());
        assertFalse(pages.isEmpty());
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_auto);
        idle();
        for (Fragment page : pages) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void switchesGateOnOverlayAndShowTheirWindows() {
        View floatPage = page(BindTypeEnum.Float);
        SwitchCompat floatSwitch = floatPage.findViewById(R.id.id_float_switch);
        SwitchCompat hand = floatPage.findViewById(R.id.id_tool_hand_switch);

        // Without overlay permission: forced off and its setting opens.
        ShadowSettings.setCanDrawOverlays(false);
        click(floatSwitch);
        assertFalse(floatSwitch.isChecked() || YYFloatButton.isShowing());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is back, the same switch shows the button, stores the flag and reveals
        // the float rows; a second click reverses both the window and the flag.
        click(floatSwitch);
        assertTrue(YYFloatButton.isShowing() && DataUtil.getShowFloatButton(app));
        assertEquals(View.VISIBLE, floatPage.findViewById(R.id.id_float_listview).getVisibility());
        click(floatSwitch);
        assertFalse(YYFloatButton.isShowing() || DataUtil.getShowFloatButton(app));

        // Tool switches store their flag and show or hide their window at once.
        click(hand);
        // The hand-click window is found by its label text among the window manager's views.
        assertTrue(DataUtil.getFloatEnumShow(app, FloatEnum.HandClickNormal) && hasWindow("连点"));
        click(hand);
        assertFalse(DataUtil.getFloatEnumShow(app, FloatEnum.HandClickNormal) || hasWindow("连点"));
        // A tap on the whole track row toggles its switch as well, not only a tap on the switch.
        click(floatPage.findViewById(R.id.id_tool_track_layout));
        assertTrue(((SwitchCompat) floatPage.findViewById(R.id.id_tool_track_switch)).isChecked() && hasWindow("找图"));
    }

    @Test
    public void handClickPlusShowsNumberedPointsThatClickInTurn() {
        View floatPage = page(BindTypeEnum.Float);
        // Hand click plus: empty and 11 refused, 3 kept with its delay.
        SwitchCompat plus = floatPage.findViewById(R.id.id_tool_hand10_switch);
        click(plus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Parallel arrays: each count is entered in turn with the expected toast, and null marks
        // the count that is accepted.
        String[] counts = {"", "11", "3"};
        String[] tips = {"内容不能为空！", "最多10个点击位置！", null};
        // The same dialog is reused for every attempt, since a refused count keeps it open.
        for (int i = 0; i < 3; i++) {
            ((EditText) dialog.findViewById(R.id.hand_num)).setText(counts[i]);
            ((EditText) dialog.findViewById(R.id.hand_delay)).setText("200");
            dialog.findViewById(R.id.tv_sure).performClick();
            if (tips[i] != null) {
                assertEquals(tips[i], latestToast());
                assertTrue(dialog.isShowing());
            }
        }
        assertFalse(dialog.isShowing());
        assertTrue(plus.isChecked() && DataUtil.getShowHandPlus(app));
        // The accepted count 3 and delay 200 were stored, even though "11" was entered before
        // them.
        assertEquals(3, DataUtil.getNowHandPlusNum(app));
        assertEquals(200, DataUtil.getHandClickTimePlus(app));

        // One numbered window per point, back after a restart.
        assertTrue(hasWindow("3") && !hasWindow("4"));
        HandClickPlus.hide();
        // A fresh MainActivity must show the points again from the stored flag; the views are kept
        // so they can be compared by identity later.
        Robolectric.buildActivity(MainActivity.class).setup();
        View[] points = {window("1"), window("2"), window("3")};

        // Started from a point's dialog: each point clicked in turn, 200 ms apart, through a Back and a reopening of
        // the app, until a point is tapped again.
        touch(points[1], MotionEvent.ACTION_DOWN, 0);
        touch(points[1], MotionEvent.ACTION_UP, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // 400 ms of looper time covers two 200 ms intervals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Destroying and reopening the activity must not rebuild the windows: the third point is
        // still the same view object.
        main.pause().stop().destroy();
        open();
        assertSame(points[2], window("3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Tapping a point again stops the run, so no further clicks are recorded after the last
        // idle.
        touch(points[1], MotionEvent.ACTION_DOWN, 0);
        touch(points[1], MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(AsDevice.getRequestList().size() >= 5);
        // Request i must hit the centre of point i % 3, so the run starts at point 1 and cycles;
        // for example, a point at x = 100 with width 60 gives pointX0 130.
        for (int i = 0; i < AsDevice.getRequestList().size(); i++) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) points[i % 3].getLayoutParams();
            assertTrue(AsDevice.getRequestList().get(i).toString().startsWith(
                    "ACTION_CLICK_NORMAL {\"pointX0\":" + (p.x + p.width / 2) + ",\"pointY0\":" + (p.y + p.height / 2)));
        }
        // A row tap while on turns it and its switch off; the next one opens the setup.
        floatPage = page(BindTypeEnum.Float);
        plus = floatPage.findViewById(R.id.id_tool_hand10_switch);
        // While hand-click plus is on, a row tap turns it off; the next tap opens a new setup
        // dialog rather than the first one.
        click(floatPage.findViewById(R.id.id_tool_hand10_layout));
        assertFalse(hasWindow("1") || DataUtil.getShowHandPlus(app) || plus.isChecked());
        click(floatPage.findViewById(R.id.id_tool_hand10_layout));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.hand_num));
    }

    @Test
    public void editorBindsAnActionThatItsTriggerRuns() {
        View floatPage = page(BindTypeEnum.Float);
        // The float button is switched on first, because the swipe and tap below are dispatched to
        // its window.
        click(floatPage.findViewById(R.id.id_float_switch));
        row(floatPage.findViewById(R.id.id_float_listview), 1).performClick();
        FloatEditActivity edit = Robolectric.buildActivity(FloatEditActivity.class, nextActivity()).setup().get();
        idle();
        // The editor offers its actions in six tabs, one list fragment per tab.
        assertEquals(6, ((TabLayout) edit.findViewById(R.id.tab_layout)).getTabCount());

        // First tab: choose the Home key.
        pickAction(edit, 0, ActionEnum.SYSTEM_HOME);
        assertTrue(edit.isFinishing());
        assertTrue(DataUtil.getDirectData(app, BindEnum.B_FLOAT_LEFT.toString()).contains("SYSTEM_HOME"));
        // Pausing and resuming the main activity reloads the rows, so row 1 shows the new label.
        main.pause().resume();
        idle();
        assertEquals("Home键", bound(rows(BindTypeEnum.Float), 1));

        // Left swipe on the float button runs it; a tap runs the default list action.
        View button = YYFloatButton.getView();
        // Moving from x = 200 down to x = 50 is a 150 px leftward move, read as a left swipe that
        // runs the B_FLOAT_LEFT action.
        touch(button, MotionEvent.ACTION_DOWN, 200);
        touch(button, MotionEvent.ACTION_UP, 50);
        TestWait.until(() -> AsDevice.getRequestList().size() == 1);
        assertEquals("SYSTEM_HOME", AsDevice.getRequestList().get(0).actionType);
        // Equal down and up x is a tap; the default click action opens a sort list dialog and
        // sends no request, so the count stays at 1.
        touch(button, MotionEvent.ACTION_DOWN, 200);
        touch(button, MotionEvent.ACTION_UP, 200);
        TestWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_sort_list) != null);
        assertEquals(1, AsDevice.getRequestList().size());

        // Shake: the app's start found no accelerometer here, so it is added and the start's init run again.
        DataUtil.setDirectData(app, BindEnum.B_SHAKE.toString(), new Gson().toJson(ActionEnum.SYSTEM_BACK.createActionBean("", 0, 0, 0)));
        Sensor sensor = addAccelerometer();
        // Running init again lets the SDK register with the accelerometer added just above.
        DoAutoSDK.getInstance().init(app);
        // A z value of 40 is sent as one event, enough to count as a shake and run the stored
        // action.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, 40}).setTimestamp(1).build());
        TestWait.until(() -> AsDevice.getRequestList().size() == 2);
        assertEquals("SYSTEM_BACK", AsDevice.getRequestList().get(1).actionType);

        // With the jump on, a tap presses Home first, then runs its own action.
        DataUtil.setFloatJump(app, true);
        // B_FLOAT_CLICK takes the B_SHAKE value, SYSTEM_BACK; with the jump flag set, a tap must
        // add Home and then Back as requests 2 and 3.
        DataUtil.setDirectData(app, BindEnum.B_FLOAT_CLICK.toString(), DataUtil.getDirectData(app, BindEnum.B_SHAKE.toString()));
        touch(button, MotionEvent.ACTION_DOWN, 200);
        touch(button, MotionEvent.ACTION_UP, 200);
        TestWait.until(() -> AsDevice.getRequestList().size() == 4);
        assertEquals("SYSTEM_HOME SYSTEM_BACK", AsDevice.getRequestList().get(2).actionType + " " + AsDevice.getRequestList().get(3).actionType);

        // Volume-down bound to a log given its text and level: the long press writes it.
        row(rows(BindTypeEnum.Key), 0).performClick();
        edit = Robolectric.buildActivity(FloatEditActivity.class, nextActivity()).setup().get();
        pickAction(edit, 3, ActionEnum.TIP_LOG);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("早安");
        ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        GridView levels = ShadowDialog.getLatestDialog().findViewById(R.id.id_gridview);
        // Level position 1 is chosen; choosing a level completes the setup and finishes the
        // editor.
        levels.getAdapter().getView(1, null, levels).performClick();
        assertTrue(edit.isFinishing());
        // A simulated volume-down long press runs the bound log action, which writes one log row
        // with the entered text.
        AsDevice.reportVolumeDownLong();
        TestWait.until(() -> LogBeanSqlUtil.getInstance().searchAll().size() == 1);
        assertEquals("早安", LogBeanSqlUtil.getInstance().searchAll().get(0).getLogName());
    }

    /**
     * Each editor tab's fragment view is a ListView; the item equal to the enum constant is
     * clicked through a view built by the adapter. If no item matches, nothing is clicked and the
     * caller's later assertions fail.
     */
    private static void pickAction(FloatEditActivity edit, int tab, ActionEnum action) {
        ListView actions = (ListView) edit.getSupportFragmentManager().getFragments().get(tab).getView();
        for (int i = 0; i < actions.getCount(); i++) {
            if (actions.getItemAtPosition(i) == action) {
                actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, i);
            }
        }
        idle();
    }

    @Test
    public void bindSettingsAreStoredAndShownAgain() {
        ActivityController<BindSettingActivity> controller = Robolectric.buildActivity(BindSettingActivity.class).setup();
        BindSettingActivity activity = controller.get();
        // Row order matches the order of flags(), so before[i] and the switch in rows[i] refer to
        // the same setting.
        int[] rows = {R.id.id_jump_layout, R.id.id_old_layout, R.id.id_shake_vibrary_layout, R.id.id_shake_voice_layout};
        // A snapshot taken before any click; each row click must invert exactly its own flag.
        boolean[] before = flags();
        for (int id : rows) {
            activity.findViewById(id).performClick();
        }
        ((SeekBar) activity.findViewById(R.id.id_floatmenu_seekbar)).setProgress(55);
        ((SeekBar) activity.findViewById(R.id.id_floatmenu_seekbar_alph)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.id_shake_seekbar)).setProgress(70);
        assertEquals("70", text(activity.getWindow().getDecorView(), R.id.id_shake_num));

        // Colour: a swatch then cancel keeps the old one; a swatch then sure saves it, and the float button takes it.
        YYFloatButton.show(app);
        // Swatch 5 is cancelled with bottom button 0 and keeps the first colour, fcolor1; the rest
        // are confirmed with button 2 and apply colour swatch + 1, so swatch 3 gives fcolor4.
        for (int swatch : new int[]{5, 7, 3, 2}) {
            activity.findViewById(R.id.id_float_color_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = dialog.findViewById(R.id.id_gridview);
            grid.getAdapter().getView(swatch, null, grid).performClick();
            ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(swatch == 5 ? 0 : 2).performClick();
            // Swatch 8 has no fcolor: its preview is the grey image itself, the float button's grey.
            ImageView preview = activity.findViewById(R.id.id_floatmenu_img);
            // For swatch 7 the expected colour is read from the preview bitmap's first pixel
            // instead of a colour resource.
            assertEquals(swatch == 7 ? ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0)
                            : app.getColor(app.getResources().getIdentifier("fcolor" + (swatch == 5 ? 1 : swatch + 1), "color", app.getPackageName())),
                    ((GradientDrawable) YYFloatButton.getView().getBackground()).getColor().getDefaultColor());
        }
        // The last confirmed swatch is 2, so the stored colour number is 3.
        assertEquals(3, YYFloatButton.getFloatViewColor(app));
        controller.pause().stop().destroy();

        // Reopened: every value shown again.
        BindSettingActivity again = Robolectric.buildActivity(BindSettingActivity.class).setup().get();
        // Every toggled flag is persisted, and the reopened screen checks child 1 of each row, its
        // switch, to match.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(!before[i], flags()[i]);
            assertEquals(!before[i], ((SwitchCompat) ((ViewGroup) again.findViewById(rows[i])).getChildAt(1)).isChecked());
        }
        assertEquals(55, ((SeekBar) again.findViewById(R.id.id_floatmenu_seekbar)).getProgress());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.id_floatmenu_seekbar_alph)).getProgress());
        assertEquals(70, YYSensorSDK.getShakeNum(app));
        assertEquals("70", text(again.getWindow().getDecorView(), R.id.id_shake_num));
        // The preview shows the saved colour fcolor3 as an SRC_ATOP filter on its image.
        assertEquals(new PorterDuffColorFilter(app.getResources().getColor(R.color.fcolor3), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) again.findViewById(R.id.id_floatmenu_img)).getColorFilter());
    }

    /**
     * Same order as the rows array in the settings test.
     */
    private boolean[] flags() {
        return new boolean[]{DataUtil.getFloatJump(app), YYFloatButton.getFloatMode(app), DataUtil.getShakeVibrate(app), DataUtil.getShakeVoice(app)};
    }

    private ListView rows(BindTypeEnum type) {
        return page(type).findViewById(R.id.id_float_listview);
    }

    private static String bound(ListView list, int position) {
        return text(row(list, position), R.id.id_action_name);
    }

    /**
     * Moving the pager to the type's ordinal makes sure that page is created; since the pager
     * keeps several pages, the fragment is picked by matching its name label to the type's name.
     * Throws AssertionError if no page shows that name.
     */
    private View page(BindTypeEnum type) {
        ViewPager pager = bind.getView().findViewById(R.id.id_viewpager);
        pager.setCurrentItem(type.ordinal());
        idle();
        for (Fragment fragment : bind.getChildFragmentManager().getFragments()) {
            if (fragment.getView() != null && type.getName().equals(text(fragment.getView(), R.id.id_bind_name))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private Sensor addAccelerometer() {
        // A shadow sensor registered with the shadow SensorManager, so the app and SDK find an
        // accelerometer from then on.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    private boolean hasWindow(String text) {
        return window(text) != null;
    }

    /**
     * Scans every view added to the window manager and returns the first TextView whose text
     * equals the given string exactly; non-text windows are skipped, and null means none is
     * showing.
     */
    private View window(String text) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are the same instant; y is fixed at 100, so only x matters to
        // the swipe and tap checks.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, since the event is not kept by the test.
        event.recycle();
    }

    private static View row(ListView list, int position) {
        // A new view is built on each call with no recycled view, so it is detached from the list
        // but carries the listeners the adapter sets.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String latestToast() {
        // Idles first, so a toast posted by the last click has been shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent nextActivity() {
        // Returns null when nothing was started; each call consumes the intent it returns.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** ButterKnife drops a second click until the next frame, so each click is followed by one. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs only tasks that are due now; delayed work needs idleFor, as in the hand-click test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
