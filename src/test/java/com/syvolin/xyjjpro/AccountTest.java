/*
 * Robolectric tests that drive the account flow of MainActivity and PayVIPActivity against
 * XyProServer, which runs locally for each test. Results are awaited with TestWait.until, and
 * local state is checked through DataUtil. Dialog contents are read from the latest dialog that
 * Robolectric recorded. The payment test installs packages in the shadow package manager so that
 * the app's payment-app checks pass.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Activity.PayVIPActivity;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.alipay.PayResult;
import com.syvolin.xyjjpro.stub.XyProServer;
import com.youyi.yyviewsdklibrary.View.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Account check on resume, login gate, VIP page and payment. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The application context through which DataUtil reads and writes its stored values.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * A one-slot array lets lambdas record a callback outcome as "true" or "false". Each wait
     * starts from null, so a stale value cannot satisfy it.
     */
    private final String[] mResult = new String[1];

    @Before
    public void setUp() throws Exception {
        // Started before each test, because every flow here calls the server over HTTP.
        XyProServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next test starts with a fresh server.
        XyProServer.stop();
    }

    private static TextView dialogText(int id) {
        // Reads a view from the most recently shown dialog; it assumes a dialog has been shown.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    // ButterKnife takes one click per main-looper turn.
    private static void click(View view) {
        view.performClick();
        // Idling runs the queued main-thread work, so UI changes from the click are visible before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a package with the shadow package manager, including a signature, so lookups for
     * that package name find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.signatures = new Signature[] {new Signature("0102")};
        shadowOf(mContext.getPackageManager()).installPackage(info);
    }

    /**
     * Registers the device through regist and waits for a successful callback. It then clears the
     * slot so later waits start fresh.
     */
    private void login() {
        mResult[0] = null;
        HttpUtilXYPro.getInstance().regist("android", (success, msg) -> mResult[0] = "" + success);
        TestWait.until(() -> "true".equals(mResult[0]));
        mResult[0] = null;
    }

    // Without a session a gated call stops and asks to log in; logging in registers the device, then the call goes through.
    @Test
    public void loginGateStopsCallsUntilTheDeviceIsRegistered() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session yet, the callback is never called and the login dialog appears instead.
        HttpUtilXYPro.getInstance().addPoint(activity, 5, (success, msg) -> mResult[0] = "" + success);
        assertNull(mResult[0]);
        assertEquals("您还没有登录，请先登录！", dialogText(R.id.id_content).getText().toString());

        // Confirming the dialog logs in; the wait ends once a session ID is stored.
        dialogText(R.id.tv_sure).performClick();
        TestWait.until(() -> !DataUtil.getSessionID(mContext).isEmpty());
        assertFalse(MyApp.getInstance().checkLogin(activity));

        // The same gated call now completes, and freshPoint with no listener pulls the user so the
        // 5 points reach local storage.
        HttpUtilXYPro.getInstance().addPoint(activity, 5, (success, msg) -> mResult[0] = "" + success);
        TestWait.until(() -> "true".equals(mResult[0]));
        HttpUtilXYPro.getInstance().freshPoint(activity, null);
        TestWait.until(() -> DataUtil.getShareFen(mContext) == 5);
    }

    // Resume fetches the user and stores VIP and points; once another device took the id, the offline notice clears the login and exits.
    @Test
    public void resumeChecksUserAndOfflineNoticeExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Logs in and adds 3 points on the server, then sets VIP locally so the resume can be seen
        // overriding it.
        login();
        HttpUtilXYPro.getInstance().addPoint(controller.get(), 3, (success, msg) -> mResult[0] = "" + success);
        TestWait.until(() -> "true".equals(mResult[0]));
        DataUtil.setVip(mContext, true);
        // Pausing and resuming triggers the user check, which stores the server's 3 points and VIP
        // false without showing a dialog.
        controller.pause().resume();
        TestWait.until(() -> DataUtil.getShareFen(mContext) == 3);
        assertFalse(DataUtil.getVip(mContext));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A second device registers the same id: this device keeps its own, older session.
        String session = DataUtil.getSessionID(mContext);
        // Logging in again gives the server a newer session, and restoring the old one locally
        // leaves this device holding the outdated session.
        login();
        DataUtil.setSessionID(mContext, session);
        controller.pause().resume();
        // The next resume shows the offline notice and clears the stored session to an empty
        // string.
        TestWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下线通知", dialogText(R.id.tv_title).getText().toString());
        assertEquals("", DataUtil.getSessionID(mContext));

        // Cancelling the notice kills the process and finishes the activity.
        dialogText(R.id.tv_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(controller.get().isFinishing());
    }

    // VIP dialog, login gate, prices and plans, the payment app check, the order and the unpaid answer; 9000 only refreshes the user.
    @Test
    public void vipPageOrdersAndStaysUnpaid() throws Exception {
        // Prices not loaded and the server unreachable: a toast and the page closes.
        DataUtil.nowNoicBean = null;
        // With no cached prices and the server stopped, the page cannot load its data; it must
        // show the error toast and finish. The server is restarted afterwards for the rest of the
        // test.
        XyProServer.stop();
        ActivityController<PayVIPActivity> failed = Robolectric.buildActivity(PayVIPActivity.class).setup();
        TestWait.until(failed.get()::isFinishing);
        assertEquals("数据请求出错，请重新进入或检查网络！", ShadowToast.getTextOfLatestToast());
        failed.destroy();
        XyProServer.start();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The VIP button pressed before login shows the login dialog and starts no activity.
        LayoutDialogUtil.checkVIP(main, (success, msg) -> mResult[0] = "vip");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_vip).performClick();
        assertEquals("您还没有登录，请先登录！", dialogText(R.id.id_content).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After logging in, the same button starts PayVIPActivity and runs the checkVIP callback.
        dialogText(R.id.tv_sure).performClick();
        TestWait.until(() -> !DataUtil.getSessionID(mContext).isEmpty());
        LayoutDialogUtil.checkVIP(main, (success, msg) -> mResult[0] = "vip");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_vip).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayVIPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vip", mResult[0]);

        // The page opens with the intent it was started with and shows ¥58 once prices load; the
        // grid holds 6 items.
        PayVIPActivity pay = Robolectric.buildActivity(PayVIPActivity.class, intent).setup().get();
        TextView money = pay.findViewById(R.id.id_money);
        TestWait.until(() -> "¥58".equals(money.getText().toString()));
        assertEquals(6, ((MyGridView) pay.findViewById(R.id.id_gridview)).getAdapter().getCount());
        // Plans map to prices in order: day 3, month 15, ever 98, year 58, ending on the year
        // plan.
        int[] plans = {R.id.id_pay_day, R.id.id_pay_month, R.id.id_pay_ever, R.id.id_pay_year};
        String[] prices = {"¥3", "¥15", "¥98", "¥58"};
        for (int i = 0; i < plans.length; i++) {
            click(pay.findViewById(plans[i]));
            assertEquals(prices[i], money.getText().toString());
        }
        // WeChat adds 1 to the year price, shown as ¥59; Alipay shows ¥58 again.
        click(pay.findViewById(R.id.id_wx_layout));
        assertEquals("¥59", money.getText().toString());
        // With neither payment app installed, each pay tap only shows an install toast and sends
        // no order.
        click(pay.findViewById(R.id.id_bt_pay));
        TestWait.until(() -> "请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
        click(pay.findViewById(R.id.id_zfb_layout));
        assertEquals("¥58", money.getText().toString());
        click(pay.findViewById(R.id.id_bt_pay));
        TestWait.until(() -> "请先安装支付宝！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(XyProServer.getOrders().isEmpty());

        // With both apps installed, an Alipay order is sent. total_fee is in hundredths, so ¥58
        // becomes "5800", and the plan goes in additional_info.
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        click(pay.findViewById(R.id.id_bt_pay));
        TestWait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = XyProServer.getOrders().get(0);
        assertEquals("zfb", order.get("pay_type").getAsString());
        assertEquals("5800", order.get("total_fee").getAsString());
        assertEquals("year", order.get("additional_info").getAsString());

        // A WeChat order for the same plan follows with 5900.
        click(pay.findViewById(R.id.id_wx_layout));
        click(pay.findViewById(R.id.id_bt_pay));
        TestWait.until(() -> XyProServer.getOrders().size() == 2);
        List<JsonObject> orders = XyProServer.getOrders();
        assertEquals("wx", orders.get(1).get("pay_type").getAsString());
        assertEquals("5900", orders.get(1).get("total_fee").getAsString());

        // A 9000 answer (made here by the test) only refreshes the user from the server: still not VIP.
        DataUtil.setShareFen(mContext, 7);
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        EventBus.getDefault().post(new PayResult(answer));
        TestWait.until(() -> DataUtil.getShareFen(mContext) == 0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(DataUtil.getVip(mContext));
        assertNotNull(com.alipay.sdk.app.PayTask.lastOrderInfo);
    }
}
