/*
 * Hosts four fragment screens in a frame layout that the bottom navigation bar switches between,
 * and runs the startup work. On the first run, a background thread stores default bindings and
 * variables. Floating windows the user enabled are shown again, and builds that are not debug
 * builds run a native key check and a delayed native init. On each resume, if a session id is
 * stored, the server is asked about the account; an offline report clears the stored login and
 * prompts the user. ShowButtomViewBean events hide or show the bottom bar, and the back key brings
 * a hidden bar back before normal back handling.
 */
package com.syvolin.xyjjpro.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.syvolin.jni.JNITest;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBean;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBeanChild;
import com.syvolin.xyjjpro.Bind.BindEnum;
import com.syvolin.xyjjpro.Bind.BindFragment;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.Fragment.DesignFragment;
import com.syvolin.xyjjpro.Fragment.SettingFragment;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Share.ShareFragment;
import com.syvolin.xyjjpro.Util.BackgroundExecutor;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.DebugUtli;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.RawUtils;
import com.syvolin.xyjjpro.Util.StateBarUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    @Bind(R.id.navigation)
    BottomNavigationView mNavigation;
    /**
     * The four fragments are created once in setMenu and the same instances are reused on every
     * tab switch.
     */
    private DesignFragment mDesignFragment;
    private ShareFragment mShareFragment;
    private BindFragment mBindFragment;
    private SettingFragment mSettingFragment;
    @Bind(R.id.id_main_framelayout)
    FrameLayout mIdMainFramelayout;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        // Seeding runs on a background thread, so setMenu and the first screen can be shown before
        // it finishes.
        initFirstData();

        StateBarUtil.immersive(this);

        setMenu();

        floatData();

        // Skipped in debug builds; otherwise the native call returns a string, which is logged,
        // and the app exits when it equals the fixed literal below.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            String s = JNITest.getKey(MyApp.getContext());

            Log.d(TAG, "测试key：" + s);

            if (s.equals("3082036930820251a003020102020")) {
                MyApp.getInstance().exit();
            }
        }


        // Also skipped in debug builds: the native init is posted 12000 ms later through a Handler
        // created on the calling thread in onCreate, so it runs on that thread's looper.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JNITest.xyInit(MyApp.getContext());
                }
            }, 12000);
        }

    }

    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs only while the stored first-run flag is true; the flag is set to false
                // before the seeding, so later launches skip this block.
                if (DataUtil.getFisrtData(MainActivity.this)) {

                    // Sets the floating button size to 30 as a first-run default.
                    YYFloatButton.setFloatViewSize(MyApp.getContext(), 30);

                    DataUtil.setFisrtData(MainActivity.this, false);

                    initNormalData();

                    DataUtil.setFisrtData(MainActivity.this, false);

                    RawUtils.getAllRawFile();
                }
            }
        });
    }

    private void initNormalData() {
        // Stores default actions as JSON strings under the keys BindEnum.B_FLOAT_CLICK,
        // B_FLOAT_LEFT and B_VOLUME_DES_LONG; each has a delayTime of 0, enable true, and the
        // actionType TOOL_AUTOLIST, TOOL_SHORTCUT_APP_SHARE or LOGIC_STOP.
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_FLOAT_CLICK.toString(), "{\"actionName\":\"显示所有自动化\",\"actionType\":\"TOOL_AUTOLIST\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}");
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_FLOAT_LEFT.toString(), "{\"actionName\":\"全屏截图(分享)\",\"actionType\":\"TOOL_SHORTCUT_APP_SHARE\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}");
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_VOLUME_DES_LONG.toString(), "{\"actionName\":\"停止自动化\",\"actionType\":\"LOGIC_STOP\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}");


        // Seeds sixteen variables, four each of the types string, int, float and boolean. The
        // string, int and float ones start at "0" and the boolean ones at "false", and each is
        // stamped with the current time.
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr01", "字符变量1", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr02", "字符变量2", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr03", "字符变量3", "string", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDStr04", "字符变量4", "string", "0", TimeUtils.getCurrentTime(), ""));

        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt1", "数字变量1", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt2", "数字变量2", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt3", "数字变量3", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt4", "数字变量4", "int", "0", TimeUtils.getCurrentTime(), ""));

        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat1", "浮点变量1", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat2", "浮点变量2", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat3", "浮点变量3", "float", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDFloat4", "浮点变量4", "float", "0", TimeUtils.getCurrentTime(), ""));

        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean1", "布尔变量1", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean2", "布尔变量2", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean3", "布尔变量3", "boolean", "false", TimeUtils.getCurrentTime(), ""));
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDBoolean4", "布尔变量4", "boolean", "false", TimeUtils.getCurrentTime(), ""));


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The server is only asked when a session id is stored; an empty id means no request
            // is made.
            if (!TextUtils.isEmpty(DataUtil.getSessionID(MyApp.getContext()))) {
                HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
                    @Override
                    public void result(boolean success, String message) {

                    }
                }, new HttpUtilXYPro.OnOffLine() {
                    @Override
                    public void result(boolean b) {
                        // All stored account fields are cleared before the dialog opens, so the
                        // stored login is gone whichever button is pressed.
                        if (b) {
                            DataUtil.setWxID(MyApp.getContext(), "");
                            DataUtil.setWxNickName(MyApp.getContext(), "");
                            DataUtil.setWxImg(MyApp.getContext(), "");
                            DataUtil.setSessionID(MyApp.getContext(), "");
                            DataUtil.setVip(MyApp.getContext(), false);
                            DataUtil.setOffTime(MyApp.getContext(), "");

                            LayoutDialogUtil.showSureDialog(MainActivity.this, false, "下线通知", "你的账号已经在其他设备登录，请重新登录！\n如非本人操作，则可能多个设备ID重复导致，请截图联系发邮件给管理员处理！", true, false, "退出系统", "前往登录", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean b) {
                                    // A false result exits the app; a true result does nothing
                                    // further in this code.
                                    if (!b) {
                                        MyApp.getInstance().exit();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示所有浮窗
     */
    private void floatData() {
        // Each floating window is shown only when YYPerUtils.hasOp() returns true and its stored
        // flag is set; the float button is also skipped if it is already showing.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getShowFloatButton(MyApp.getContext()) && !YYFloatButton.isShowing())
                YYFloatButton.show(MyApp.getContext());
        }

        if (YYPerUtils.hasOp() && DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.HandClickNormal)) {
            FloatEnum.show(FloatEnum.HandClickNormal);
        }
        if (YYPerUtils.hasOp() && DataUtil.getShowHandPlus(MyApp.getContext()))
            DataUtil.setShowHandPlus(MyApp.getContext(), true);

        if (YYPerUtils.hasOp() && DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgNormal)) {
            FloatEnum.show(FloatEnum.TrackImgNormal);
        }

        if (YYPerUtils.hasOp() && DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgPlus)) {
            FloatEnum.show(FloatEnum.TrackImgPlus);
        }

    }

    /**
     * Runs on the main thread; hideButtom inverts the flag, so isShowButton true hides the bar and
     * false shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowButtomViewBean bean) {
        hideButtom(bean.isShowButton());
    }

    private void hideButtom(boolean b) {
        mNavigation.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bar is hidden, back shows it again and posts ShowButtomViewBeanChild(false) to
        // other subscribers, then returns false without calling super, which skips the default
        // back handling for this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && mNavigation.getVisibility() == View.GONE) {
            hideButtom(false);
            EventBus.getDefault().post(new ShowButtomViewBeanChild(false));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setMenu() {
        mDesignFragment = new DesignFragment(MainActivity.this);
        mShareFragment = new ShareFragment(MainActivity.this);
        mBindFragment = new BindFragment(MainActivity.this);
        mSettingFragment = new SettingFragment(MainActivity.this);


        // Removes the shifting behaviour through reflection before the listener is attached and
        // the first item is selected.
        MainActivityHelper.disableShiftMode(mNavigation);

        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity state is saved, where commit would throw; this transaction may
                        // then be missing when the state is restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mDesignFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_lib:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mShareFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_bind:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mBindFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true for every id, including ids the switch does not handle, marks the
                // tapped item as selected.
                return true;
            }
        });
        // Selecting the first tab triggers the listener above, which puts mDesignFragment in the
        // frame, so this call shows the initial screen.
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
    }

}
