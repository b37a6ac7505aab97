/*
 * Application singleton that, on start, stores itself, the application context and the screen size
 * in statics, opens the database session and initialises DoAutoSDK. Other code reaches these
 * through getInstance, getContext and getDaoSession. It also holds the activities added through
 * addActivity so that exit can finish each of them before killing the process. It creates the
 * IWXAPI instance on first request, shares an image file through a FileProvider chooser, and
 * offers a login dialog when no session ID is stored.
 */
package com.syvolin.xyjjpro.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syvolin.xyjjpro.AutoUtils.DoAutoSDK;
import com.syvolin.xyjjpro.Bean.SQL.DaoMaster;
import com.syvolin.xyjjpro.Bean.SQL.DaoSession;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    /**
     * Both statics are assigned in onCreate, so getInstance and getContext return null before the
     * application has been created.
     */
    private static MyApp mMyApp;
    private static Context mContext;
    /**
     * Pixel width and height, read once in onCreate from the display metrics.
     */
    public static int mWidth;
    public static int mHeight;

    private DaoSession mDaoSession;
    private IWXAPI mApi;
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Must run before any getDaoSession call, which otherwise returns null; the database file
        // is xyjjpro.db.
        mDaoSession = DaoMaster.newDevSession(this, "xyjjpro.db");
        // Runs after mContext is set because the listeners that init registers call
        // MyApp.getContext().
        DoAutoSDK.getInstance().init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 微信接口
     */
    public IWXAPI getApi() {
        // Created on the first call and reused on later calls.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, null);
        }
        return mApi;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void exit() {
        // Iterates over a copy because finishing an activity may lead to removeActivity changing
        // mActivityList during the loop.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // finish only asks each activity to close; the process is then killed straight away.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 分享图片
     */
    public void shareImg(Context context, String path) {
        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for this app whose paths cover the file, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        // Lets the receiving app read the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享图片");
        // Needed because context may not be an activity, for example the application context, and
        // starting an activity from such a context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * 还没登录时提示登录并返回true，登录即注册本设备
     */
    public boolean checkLogin(Context context) {
        // A stored session ID counts as logged in: the method returns false at once and shows no
        // dialog.
        if (!TextUtils.isEmpty(DataUtil.getSessionID(this))) {
            return false;
        }
        LayoutDialogUtil.showSureDialog(context, true, "温馨提示", "您还没有登录，请先登录！", false, true, "取消", "前往登录", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean confirm) {
                if (confirm) {
                    // Confirming does not open a login screen; it calls regist with "android" and
                    // reports the outcome only through a toast.
                    HttpUtilXYPro.getInstance().regist("android", new OnBasicListener() {
                        @Override
                        public void result(boolean success, String msg) {
                            if (success) {
                                ToastUtil.success("登录成功！");
                            } else {
                                ToastUtil.err("登录失败：" + msg);
                            }
                        }
                    });
                }
            }
        });
        // True tells the caller to stop for now, because the dialog answer and any registration
        // result arrive later through the callbacks.
        return true;
    }
}
