/*
 * Fetches the notice record for this app's package from the server and stores it in
 * DataUtil.nowNoicBean. freshAD sends one asynchronous GET through OkHttpUtils. It reports through
 * OnADFinishListener whether a record was parsed, and the singleton itself holds no state.
 */
package com.syvolin.xyjjpro.AD;

import android.app.Activity;

import com.syvolin.xyjjpro.Bean.SQL.NoticBean;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 公告数据：会员价格从服务器取回放入DataUtil.nowNoicBean
 */
public class ADSDK {
    private static final String TAG = "ADSDK";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ADSDK ourInstance = new ADSDK();

    //用户名前的应用标识
    public static String appFlag = "xyjjpro";
    //是否使用广点通广告
    public static boolean mIsGDT = false;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * The listener may be null. A failed request and a response that getRealResBean cannot turn
     * into a NoticBean both report false, and in either case any earlier nowNoicBean is kept
     * rather than cleared.
     */
    public void freshAD(Activity activity, final OnADFinishListener onADFinishListener) {
        OkHttpUtils.get().url(HttpUtilXYPro.URL + "xypro/api/notice/searchone?app_packname=" + activity.getPackageName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "公告数据请求失败：" + e.getMessage());
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }

                    @Override
                    public void onResponse(String json) {
                        NoticBean noticBean = HttpUtilXYPro.getRealResBean(json, NoticBean.class);
                        if (noticBean != null) {
                            DataUtil.nowNoicBean = noticBean;
                        }
                        if (onADFinishListener != null) {
                            onADFinishListener.result(noticBean != null);
                        }
                    }
                });
    }

    public interface OnADFinishListener {
        void result(boolean success);
    }
}
