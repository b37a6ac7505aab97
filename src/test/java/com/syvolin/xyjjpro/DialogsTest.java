/*
 * Drives the dialogs of LayoutDialogUtil inside a Robolectric activity and checks what each dialog
 * hands on. A test opens a dialog, idles the main looper and takes the latest dialog from
 * ShadowDialog. It then taps views by ID, the MyButtomView bar's first or last child, or adapter
 * rows built directly. Results are read from callbacks collected into local lists, toasts,
 * DataUtil settings, SqlUtil rows, started intents and EventBus events caught by onEvent. Because
 * results pile into one list per test, the assertions check both the order and the count of every
 * answer.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvolin.locationlibrary.SearchLocationBean;
import com.syvolin.xyjjpro.Activity.PayVIPActivity;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.DelayEndTime;
import com.syvolin.xyjjpro.Bean.DoAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.RemoteDevBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil.MenuBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each dialog of LayoutDialogUtil opens its layout, refuses what its code refuses and hands its result on. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * One shared LayoutDialogUtil instance opens every non-static dialog in the tests.
     */
    private final LayoutDialogUtil util = LayoutDialogUtil.getInstance();
    /**
     * Filled by onEvent only while this test object is registered on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestWait.freshFileProvider();
        // Overlay drawing is allowed before any dialog opens.
        ShadowSettings.setCanDrawOverlays(true);
        // setup() takes the activity through create, start and resume, so dialogs shown on it have
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void editDialogsRefuseEmptyInput() {
        List<String> got = new ArrayList<>();
        // The last argument is a callback, so got::add records each text the dialog hands on. "旧名"
        // is the preset text.
        util.edit(activity, InputType.TYPE_CLASS_TEXT, "名称", "请输入", "旧名", got::add);
        Dialog d = latest();
        EditText edit = d.findViewById(R.id.editText);
        assertEquals("旧名", edit.getText().toString());
        // The clear button empties the field and then hides itself.
        click(d, R.id.id_clear);
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.id_clear).getVisibility());
        // Sure on an empty field closes the dialog but shows the nepty toast and never calls the
        // callback.
        bar(d, true);
        assertFalse(d.isShowing());
        assertEquals(app.getString(R.string.nepty), toast());
        assertTrue(got.isEmpty());

        util.edit(activity, InputType.TYPE_CLASS_TEXT, "名称", "请输入", "", got::add);
        d = latest();
        ((EditText) d.findViewById(R.id.editText)).setText("新名");
        // With text present, sure hands it on once, so got holds exactly one entry.
        bar(d, true);
        assertEquals(Arrays.asList("新名"), got);

        // Both fields are needed: an empty password is refused.
        util.editTwo(activity, "登录", "账号", "密码", "user", "", InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT,
                (u, p) -> got.add(u + "/" + p));
        // Password is preset to "", so sure is refused and got stays at the single "新名".
        bar(latest(), true);
        assertEquals(1, got.size());
        util.editTwo(activity, "登录", "账号", "密码", "user", "", InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT,
                (u, p) -> got.add(u + "/" + p));
        d = latest();
        // The account argument "user" is prefilled. Only the password is typed before sure.
        assertEquals("user", ((EditText) d.findViewById(R.id.editText_name)).getText().toString());
        ((EditText) d.findViewById(R.id.editText_password)).setText("pw");
        bar(d, true);
        // The callback joins the two fields, giving "user/pw" as the second entry.
        assertEquals("user/pw", got.get(1));
    }

    @Test
    public void menusImageHelpSureAndToast() throws Exception {
        List<Integer> clicks = new ArrayList<>();
        // The first item has an icon and a detail. The second has icon 0 and a null detail, which
        // exercises the hidden-image path.
        List<MenuBean> menu = Arrays.asList(new MenuBean(R.drawable.edit_time, "编辑", "说明"), new MenuBean(0, "删除", null));
        util.buttomMenuDialog(activity, menu, clicks::add, false);
        Dialog d = latest();
        View second = row(d, R.id.id_gridview, 1);
        assertEquals("删除", text(second, R.id.id_name));
        // An icon of 0 leaves the row's image GONE.
        assertEquals(View.GONE, second.findViewById(R.id.id_img).getVisibility());
        second.performClick();
        // A grid row tap reports its index and closes the dialog.
        assertFalse(d.isShowing());
        // The list menu: cancel reports -1, a row its index.
        util.buttomMenuListDialog(activity, true, menu, clicks::add, false);
        click(latest(), R.id.id_cancel);
        util.buttomMenuListDialog(activity, true, menu, clicks::add, false);
        row(latest(), R.id.id_listview, 0).performClick();
        // Order of reports: 1 from the grid row, -1 from the list's cancel, 0 from the list row.
        assertEquals(Arrays.asList(1, -1, 0), clicks);

        // Image dialog: cancel reports false; sure shares the file through the FileProvider and reports true.
        // (The still-image variant is not opened here: its content URI needs --add-opens java.base/java.io.)
        File file = new File(app.getFilesDir(), "qr.png");
        // Writes a real 8x8 PNG, so the dialog has a file to show and share.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Boolean> shared = new ArrayList<>();
        util.buttomImgDialog(activity, true, true, file.getPath(), shared::add);
        click(latest(), R.id.tv_cancel);
        // Cancel starts no activity. The callback got false.
        assertNull(shadowOf(app).getNextStartedActivity());
        util.buttomImgDialog(activity, true, true, file.getPath(), shared::add);
        click(latest(), R.id.tv_sure);
        assertEquals(Arrays.asList(false, true), shared);
        // Sure starts a chooser whose wrapped intent carries the file as a content URI, not a file
        // path.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("qr.png"));

        util.buttomHelp(activity, "帮助", "这样用", false);
        d = latest();
        // The help dialog shows the detail text as given.
        assertEquals("这样用", text(d.getWindow().getDecorView(), R.id.id_text_detail));
        click(d, R.id.tv_cancel);
        assertFalse(d.isShowing());

        List<Boolean> answers = new ArrayList<>();
        // The two calls differ only in their two boolean arguments. Cancel on the first reports
        // false and sure on the second reports true.
        LayoutDialogUtil.showSureDialog(activity, true, "删除", "确定删除吗？", true, true, "取消", "删除", answers::add);
        d = latest();
        assertEquals("确定删除吗？", text(d.getWindow().getDecorView(), R.id.id_content));
        click(d, R.id.tv_cancel);
        LayoutDialogUtil.showSureDialog(activity, true, "删除", "确定删除吗？", false, false, "取消", "删除", answers::add);
        click(latest(), R.id.tv_sure);
        assertEquals(Arrays.asList(false, true), answers);

        // The top toast shows its text and goes away after a second.
        LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.success, "保存成功");
        d = latest();
        assertEquals("保存成功", text(d.getWindow().getDecorView(), R.id.id_text));
        assertTrue(d.isShowing());
        // 1100 ms is just past one second, so the top toast must already be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(d.isShowing());
    }

    @Test
    public void handClickAndTrackDialogsStoreTheirValues() {
        List<Boolean> answers = new ArrayList<>();
        // The stored hand-click time is 100, and the dialog shows it as its starting text.
        DataUtil.setHandClickTime(app, 100);
        LayoutDialogUtil.showClickHandDialog(activity, "连点", "说明", false, false, "取消", "确定", answers::add, false);
        Dialog d = latest();
        EditText edit = d.findViewById(R.id.editText);
        assertEquals("100", edit.getText().toString());
        // Each text change is stored at once, with no sure needed.
        edit.setText("250");
        assertEquals(250, DataUtil.getHandClickTime(app));
        edit.setText("abc");
        // Non-numeric text is not stored, so the earlier 250 stays.
        assertEquals(250, DataUtil.getHandClickTime(app));
        click(d, R.id.tv_sure);
        assertEquals(Arrays.asList(true), answers);

        DataUtil.setShowHandPlus(app, true);
        LayoutDialogUtil.showClickHandDialogPlus(activity, "连点", "说明", false, false, "取消", "确定", answers::add, false);
        d = latest();
        ((EditText) d.findViewById(R.id.editText)).setText("5");
        assertEquals(5, DataUtil.getHandClickTimePlus(app));
        // The close button switches ShowHandPlus off without calling the callback, so answers
        // still holds only the first true.
        click(d, R.id.tv_close);
        assertFalse(DataUtil.getShowHandPlus(app));
        assertEquals(1, answers.size());

        // Track: the value is clamped to 0..100; the image editor (cropper stand-in) stores its centred square.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String img = ImgUtil.bitmapToString(bitmap);
        LayoutDialogUtil.showTrackDialog(activity, img, "识图", "说明", false, false, "取消", "确定", answers::add, false);
        d = latest();
        ((EditText) d.findViewById(R.id.editText)).setText("150");
        // 150 is clamped to the upper bound of 100 as it is typed.
        assertEquals(100, DataUtil.getTrackClick(app));
        // The edit button keeps the track dialog open and stores a cut of min(40, 20) = 20 pixels
        // each side under "trackNormal".
        click(d, R.id.id_edit);
        assertTrue(d.isShowing());
        Bitmap cut = ImgUtil.stringToBitMap(DataUtil.getTrackImgString(app, "trackNormal"));
        assertEquals(20, cut.getWidth());
        assertEquals(20, cut.getHeight());

        DataUtil.setTrackClickPlusBoolean02(app, false);
        LayoutDialogUtil.showTrackDialogPlus(activity, img, img, img, "识图", "说明", false, false, "取消", "确定", answers::add, false);
        d = latest();
        // With boolean02 false, its layout is dimmed to alpha 0.3.
        assertEquals(0.3f, d.findViewById(R.id.id_layout02).getAlpha(), 0.01f);
        ((CheckBox) d.findViewById(R.id.id_check_box02)).setChecked(true);
        // Checking the box stores true and brings the layout back to full alpha.
        assertTrue(DataUtil.getTrackClickPlusBoolean02(app));
        assertEquals(1f, d.findViewById(R.id.id_layout02).getAlpha(), 0.01f);
        ((EditText) d.findViewById(R.id.editText03)).setText("-5");
        // -5 is clamped to the lower bound of 0.
        assertEquals(0, DataUtil.getTrackClickPlus03(app));
        // The delay of slot 1 goes through the edit dialog on top.
        click(d, R.id.id_time_layout01);
        // Tapping the slot 1 time opens an edit dialog on top of the track dialog, so latest() now
        // returns it.
        Dialog delay = latest();
        ((EditText) delay.findViewById(R.id.editText)).setText("300");
        bar(delay, true);
        assertEquals(300, DataUtil.getTrackPlusTime01(app));
        // The stored delay of 300 is also written back into the track dialog's label as "300ms".
        assertEquals("300ms", text(d.getWindow().getDecorView(), R.id.id_time01));
        click(d, R.id.tv_cancel);
        // Cancel on the plus dialog adds false after the earlier true.
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void variablesAutomationsGroupsDevicesAndPlaces() {
        List<Object> got = new ArrayList<>();
        // Only the success flag is collected.
        util.addVibrary(activity, (is, s) -> got.add(is));
        Dialog d = latest();
        // Sure with no name keeps the dialog open and toasts the name-required message.
        bar(d, true);
        assertTrue(d.isShowing());
        assertEquals("名称不能为空！", toast());
        ((EditText) d.findViewById(R.id.edit_name)).setText("开关");
        ((RadioButton) d.findViewById(R.id.bt_boolean)).setChecked(true);
        // The boolean type hides the free-text field. The value is then chosen with the true radio
        // button.
        assertEquals(View.GONE, d.findViewById(R.id.edit_text).getVisibility());
        ((RadioButton) d.findViewById(R.id.bt_true)).setChecked(true);
        bar(d, true);
        assertEquals(Arrays.asList(true), got);
        // The new variable is the first row of searchAll, saved with type "boolean" and value
        // "true" as strings.
        VibraryBean saved = VibraryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("开关", saved.getVibraryName());
        assertEquals("boolean", saved.getVibraryType());
        assertEquals("true", saved.getVibraryValue());

        // Choosing a variable: sure with none chosen stays open.
        util.choseVibrary(activity, VibraryBeanSqlUtil.getInstance().searchAll(), (is, v) -> got.add(v));
        d = latest();
        // Sure with nothing chosen keeps the dialog open and toasts.
        bar(d, true);
        assertTrue(d.isShowing());
        assertEquals("您还没选择哦！", toast());
        row(d, R.id.id_listivew, 0).performClick();
        bar(d, true);
        // The chosen bean is handed on as the second entry, after the earlier true.
        assertEquals(saved.getVibraryID(), ((VibraryBean) got.get(1)).getVibraryID());

        // Choosing automations: no more than the limit.
        AutoBean a = auto("a1", "打开微信", 0);
        AutoBean b = auto("a2", "签到", 1);
        got.clear();
        util.choseAutoList(activity, "导入", null, 1, got::add);
        d = latest();
        row(d, R.id.id_listivew, 0).performClick();
        // With a limit of 1, the second tap is refused with a toast rather than replacing the
        // first choice.
        row(d, R.id.id_listivew, 1).performClick();
        assertEquals("最多只能选择1个哦！", toast());
        bar(d, true);
        List<?> chosen = (List<?>) got.get(0);
        // Only the first tapped automation, a1, is handed on.
        assertEquals(1, chosen.size());
        assertEquals("a1", ((AutoBean) chosen.get(0)).getAutoID());

        // Group: with several automations none is marked, so sure without a tap changes nothing.
        GroupBeanSqlUtil.getInstance().add(new GroupBean(null, "g2", "生活", 5, "", ""), true);
        got.clear();
        util.choseGroup(activity, Arrays.asList(a, b), (is, s) -> got.add(is));
        d = latest();
        bar(d, true);
        assertFalse(d.isShowing());
        // The dialog closed without calling the callback at all.
        assertTrue(got.isEmpty());
        util.choseGroup(activity, Arrays.asList(a), (is, s) -> got.add(is));
        d = latest();
        // The row for g2 is located by its position in searchAll, which assumes the dialog lists
        // groups in that same order.
        List<GroupBean> groups = GroupBeanSqlUtil.getInstance().searchAll();
        for (int i = 0; i < groups.size(); i++) {
            if ("g2".equals(groups.get(i).getGroupID())) {
                row(d, R.id.id_listivew, i).performClick();
            }
        }
        bar(d, true);
        assertEquals(Arrays.asList(true), got);
        // Only a1 was passed in, so only a1 moves to g2. a2 stays in "66666".
        assertEquals("g2", AutoBeanSqlUtil.getInstance().searchByID("a1").getGroupID());
        assertEquals("66666", AutoBeanSqlUtil.getInstance().searchByID("a2").getGroupID());

        // Remote devices: none stored gives null and no dialog; cancel gives an empty list.
        got.clear();
        // With no RemoteDevBean stored, the callback gets null at once and no dialog is shown.
        util.choseRemoteDevList(activity, "设备", null, 9, got::add);
        assertNull(got.get(0));
        // Inserted straight through the DAO, so the next call has one device to list.
        MyApp.getInstance().getDaoSession().getRemoteDevBeanDao().insert(new RemoteDevBean(null, "d1", "客厅平板"));
        util.choseRemoteDevList(activity, "设备", null, 9, got::add);
        bar(latest(), false);
        // Cancel hands on an empty list, not null.
        assertTrue(((List<?>) got.get(1)).isEmpty());
        util.choseRemoteDevList(activity, "设备", null, 9, got::add);
        d = latest();
        row(d, R.id.id_listivew, 0).performClick();
        bar(d, true);
        // The third result holds the tapped device d1.
        assertEquals("d1", ((RemoteDevBean) ((List<?>) got.get(2)).get(0)).getDevID());

        // Places: the row shows the distance in km; choosing hands the place on.
        SearchLocationBean.DataBean place = new Gson().fromJson(
                "{\"title\":\"公司\",\"address\":\"人民路1号\",\"_distance\":1234}", SearchLocationBean.DataBean.class);
        got.clear();
        util.choseLocation(activity, Arrays.asList(place), (is, p) -> got.add(p));
        d = latest();
        View placeRow = row(d, R.id.id_listview, 0);
        // A distance of 1234 is shown as "1.23公里", so the row text is in kilometres with two
        // decimals.
        assertEquals("距离您：1.23公里", text(placeRow, R.id.id_distance));
        placeRow.findViewById(R.id.id_chose).performClick();
        // The very same place object is handed on, not a copy, and the dialog closes.
        assertSame(place, got.get(0));
        assertFalse(d.isShowing());
    }

    @Test
    public void runTimePickerAndVipCheck() {
        AutoBean a = auto("t1", "打卡", 0);
        // Registered before the dialog opens, so every event posted by the time picker lands in
        // events.
        EventBus.getDefault().register(this);
        util.showAutoList(activity, Arrays.asList("t1", "gone"));
        Dialog list = latest();
        AdapterView<?> grid = list.findViewById(R.id.id_gridview);
        // "gone" has no saved automation, so only t1 gets a cell.
        assertEquals(1, grid.getAdapter().getCount());
        // A long click on t1's cell opens a menu dialog. Its row 1 opens the time picker.
        grid.getAdapter().getView(0, null, grid).performLongClick();
        row(latest(), R.id.id_gridview, 1).performClick();
        Dialog picker = latest();
        ((NumberPicker) picker.findViewById(R.id.id_picker_hour)).setValue(23);
        ((NumberPicker) picker.findViewById(R.id.id_picker_min)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.id_picker_second)).setValue(9);
        bar(picker, true);
        EventBus.getDefault().unregister(this);
        // Exactly two events: first the DelayEndTime with the picked time, then the DoAutoBean for
        // t1.
        assertEquals(2, events.size());
        DelayEndTime end = (DelayEndTime) events.get(0);
        // The three picker values (23, 5 and 9) come back unchanged as hour, minute and second.
        assertEquals(Arrays.asList(23, 5, 9), Arrays.asList(end.getHour(), end.getMin(), end.getSecond()));
        assertEquals(a.getAutoID(), ((DoAutoBean) events.get(1)).getAutoBean().getAutoID());

        // VIP dialog: without a session it asks to log in first and opens nothing.
        List<Boolean> vip = new ArrayList<>();
        DataUtil.setSessionID(app, "");
        LayoutDialogUtil.checkVIP(activity, (is, s) -> vip.add(is));
        // With an empty session ID, the VIP button leads to a new dialog asking the user to log
        // in. No callback runs and no activity starts.
        click(latest(), R.id.bt_vip);
        assertEquals("您还没有登录，请先登录！", text(latest().getWindow().getDecorView(), R.id.id_content));
        assertTrue(vip.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        DataUtil.setSessionID(app, "s1");
        LayoutDialogUtil.checkVIP(activity, (is, s) -> vip.add(is));
        // With a session ID set, the same button starts PayVIPActivity and reports true. The
        // stored VIP flag is still false.
        click(latest(), R.id.bt_vip);
        assertEquals(PayVIPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(true), vip);
        assertFalse(DataUtil.getVip(app));
    }

    /**
     * The Object parameter makes this subscriber receive every event type posted while it is
     * registered.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Builds a minimal visible automation in group "66666" with repeat 1 and an empty action list.
     * It saves the bean and returns it so IDs can be compared.
     */
    private static AutoBean auto(String id, String name, int sortNum) {
        AutoBean bean = new AutoBean();
        bean.setAutoID(id);
        bean.setAutoName(name);
        bean.setGroupID("66666");
        bean.setRepeatNum(1);
        bean.setShow(true);
        bean.setSortNum(sortNum);
        bean.setActionList(new ArrayList<>());
        AutoBeanSqlUtil.getInstance().add(bean);
        return bean;
    }

    private static void idle() {
        // Runs pending main-looper tasks, so posted shows, dismissals and toasts have taken effect
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        // Idles first, because a dialog shown by a posted task is not yet the latest until the
        // looper runs.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** The MyButtomView bar: cancel is its first child, sure its last. */
    private static void bar(Dialog d, boolean sure) {
        // The button is picked by position: the last child for sure and index 0 for cancel.
        ViewGroup bar = d.findViewById(R.id.id_my_buttomview);
        bar.getChildAt(sure ? bar.getChildCount() - 1 : 0).performClick();
        idle();
    }

    private static View row(Dialog d, int listId, int position) {
        AdapterView<?> list = d.findViewById(listId);
        // The row is built directly from the adapter with no convert view. A tap on it therefore
        // runs only listeners the adapter set on the row itself, never the AdapterView's
        // item-click listener.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
