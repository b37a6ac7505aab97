/*
 * Drives the app's settings screens under Robolectric and checks what they show against what
 * DataUtil holds. The first test starts XyProServer and opens MainActivity on its settings tab. It
 * then logs in, adds points through HttpUtilXYPro, logs out and finally writes the VIP state into
 * DataUtil by hand. That work finishes on other threads, so this test waits with TestWait.until,
 * which keeps idling the main looper. The other two tests build their activities directly and act
 * on switches, dialogs and the list only by clicks.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.xyjjpro.Activity.AutoSettingActivity;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Activity.PayVIPActivity;
import com.syvolin.xyjjpro.Activity.SetVibraryActivity;
import com.syvolin.xyjjpro.Friend.AllFriendActivity;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab, the automation settings, the friends screen and the variables. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context handed to DataUtil and PhoneUtil; the checks made after clicks depend on
     * it reaching the same stored values the activities wrote.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Reads the current text of the view with that id under root; an absent id gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Account log in and out, VIP state and end time, points, and the VIP and variables pages.
    @Test
    public void settingTabShowsAccountVipAndPoints() throws Exception {
        XyProServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Waits until id_account exists before any lookup in the tab frame, so the reads below do
        // not run before the settings tab is shown.
        TestWait.until(() -> activity.findViewById(R.id.id_account) != null);
        View tab = activity.findViewById(R.id.id_main_framelayout);
        assertEquals("账号：未登录", text(tab, R.id.id_account));
        assertEquals("会员：未开通，点击开通", text(tab, R.id.id_vip));

        tab.findViewById(R.id.id_login).performClick();
        // Login counts as done only when the button text turns to 退出登录. The account line then
        // hides all but the IMEI's last four characters, so IMEI 866123456789012 gives 账号：***9012.
        TestWait.until(() -> "退出登录".equals(text(tab, R.id.id_login)));
        String id = PhoneUtil.getIMEI(mContext);
        assertEquals("账号：***" + id.substring(id.length() - 4), text(tab, R.id.id_account));

        // A one-element array lets the callback lambda set a flag that the wait polls; a plain
        // local boolean cannot be assigned from inside a lambda.
        boolean[] added = new boolean[1];
        HttpUtilXYPro.getInstance().addPoint(activity, 4, (success, msg) -> added[0] = success);
        TestWait.until(() -> added[0]);
        tab.findViewById(R.id.id_point).performClick();
        // The point line shows the 4 points added above only after it is tapped and the reply has
        // come back.
        TestWait.until(() -> "积分：4".equals(text(tab, R.id.id_point)));
        tab.findViewById(R.id.id_vip).performClick();
        // getNextStartedActivity removes the oldest intent the shadow recorded, so each click is
        // checked before the next one is made.
        assertEquals(PayVIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.id_vibrary).performClick();
        assertEquals(SetVibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.id_login).performClick();
        // Logging out asks for confirmation first; tv_sure in the newest dialog confirms it, and
        // the button text and session id change at once, without a wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("登录", text(tab, R.id.id_login));
        assertEquals("", DataUtil.getSessionID(mContext));

        // Shown as VIP (set by the test only) with the end time.
        DataUtil.setVip(mContext, true);
        DataUtil.setOffTime(mContext, "2030-01-01");
        // Pausing and resuming the activity is how the tab is made to show the VIP flag and end
        // time written straight into DataUtil.
        controller.pause().resume();
        assertEquals("会员：已开通，到期时间：2030-01-01", text(tab, R.id.id_vip));
        XyProServer.stop();
    }

    // The automation settings show what DataUtil holds and store each change; the friends screen shows its empty text.
    @Test
    public void autoSettingsAreStoredAndFriendsShowEmpty() {
        // Only the group flag is written before the activity is built; the grid-off and
        // ver-view-on checks below rely on DataUtil's values when nothing was written.
        DataUtil.setShowAutoGroup(mContext, true);
        AutoSettingActivity activity = Robolectric.buildActivity(AutoSettingActivity.class).setup().get();
        Switch grid = activity.findViewById(R.id.id_grid);
        Switch group = activity.findViewById(R.id.id_group);
        Switch search = activity.findViewById(R.id.id_search);
        Switch verView = activity.findViewById(R.id.id_ver_view);
        assertFalse(grid.isChecked());
        assertTrue(group.isChecked());
        assertTrue(verView.isChecked());
        // Each click toggles one switch and is stored in DataUtil at once, with no save step.
        // Search is not checked beforehand, but its true after one click shows it started off.
        grid.performClick();
        group.performClick();
        search.performClick();
        verView.performClick();
        assertTrue(DataUtil.getShowGridView(mContext));
        assertFalse(DataUtil.getShowAutoGroup(mContext));
        assertTrue(DataUtil.getShowAutoSearch(mContext));
        assertFalse(DataUtil.getVerView(mContext));

        AllFriendActivity friends = Robolectric.buildActivity(AllFriendActivity.class).setup().get();
        // Built with no friend data, the friends screen shows its id_empty view.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.id_empty).getVisibility());
    }

    // Variables: listed, added through the add dialog (empty name refused), a value edited and a boolean flipped.
    @Test
    public void variablesAreListedAddedAndEdited() {
        SetVibraryActivity activity = Robolectric.buildActivity(SetVibraryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.id_listview);
        assertEquals(0, list.getAdapter().getCount());

        activity.findViewById(R.id.id_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is taken by position, as the third child of id_my_buttomview, so a
        // change in that row's child order would send these clicks to another view.
        View sure = ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(2);
        sure.performClick();
        // Confirming with no name leaves the dialog showing, which is how an empty name is
        // refused.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("计数");
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("5");
        sure.performClick();
        // With no type button pressed, name 计数 and text 5 make an int. Each row is listed as
        // name（type）：value, here 计数（int）：5.
        assertEquals("计数（int）：5", list.getAdapter().getItem(0));

        activity.findViewById(R.id.id_add).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("开关");
        // bt_boolean makes the new variable a boolean and bt_true sets its value, with no text
        // typed.
        dialog.findViewById(R.id.bt_boolean).performClick();
        dialog.findViewById(R.id.bt_true).performClick();
        ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        // A new variable is added after the existing one, at index 1.
        assertEquals("开关（boolean）：true", list.getAdapter().getItem(1));

        // Clicking a boolean row flips its value in place, here from true to false, without
        // opening a dialog.
        shadowOf(list).performItemClick(1);
        assertEquals("开关（boolean）：false", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(0);
        // Clicking the int row opens an edit dialog whose field is editText, not the add dialog's
        // edit_text; only the value changes, from 5 to 9.
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("9");
        ((ViewGroup) dialog.findViewById(R.id.id_my_buttomview)).getChildAt(2).performClick();
        assertEquals("计数（int）：9", list.getAdapter().getItem(0));
    }
}
