/*
 * Wraps most client calls to the app's server: registering and looking up the device's user,
 * points, payment orders, uploading, downloading and searching shared automation files, and
 * comments. Each request method fills a request bean, wraps it in the signed head/body envelope
 * from getRealPostBean, serializes it with Gson and posts it through OkHttpUtils to URL plus an
 * endpoint path. Most bodies pass through AesUtilHttp.set3DesString first, while downFile and the
 * multipart uploads send the envelope as plain JSON. Replies arrive asynchronously in
 * StringCallback, are read as BasicResBean with errcode 1 meaning success, and go back through
 * OnBasicListener or one of the nested listener interfaces. State is shared through DataUtil:
 * regist stores a session id that findUserBean later compares with the server's last_dev, and
 * uploadShareFile chains uploadImg before uploadFile.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.syvolin.intentsdklibrary.Utils.ArrayGson;
import com.syvolin.xyjjpro.AD.ADSDK;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.Bean.TaoBaoTime;
import com.syvolin.xyjjpro.Bean.XyProBean.BasicPostBean;
import com.syvolin.xyjjpro.Bean.XyProBean.BasicResBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Msg.AddMsgBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Msg.DelMsgBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Msg.SearchMsgListBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Msg.SearchMsgListBeanRes;
import com.syvolin.xyjjpro.Bean.XyProBean.Order.AliPayResBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Order.PayBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Order.PayResBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Point.AddPointBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.DelFileBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.DownloadBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchFileBeanByNameByPage;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchFileBeanByPageRes;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchFileBeanByTopByPage;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchFileBeanByTypeByPage;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchOneFileBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchOneFileBeanRes;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchUserFile;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.SearchUserFileResBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Upload.UploadBean;
import com.syvolin.xyjjpro.Bean.XyProBean.User.DBean;
import com.syvolin.xyjjpro.Bean.XyProBean.User.FindUserBean;
import com.syvolin.xyjjpro.Bean.XyProBean.User.RegistBean;
import com.syvolin.xyjjpro.Bean.XyProBean.User.SetWxIDBean;
import com.syvolin.xyjjpro.Bean.XyProBean.User.UserBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * One shared instance carries only constants, so its methods can be called from anywhere. Request
 * methods return void and answer only through the listener passed in, and several return early
 * without any callback when MyApp.checkLogin is true.
 */
public class HttpUtilXYPro {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object on each call.
     */
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    /**
     * Private, so ourInstance is the only instance.
     */
    private HttpUtilXYPro() {
    }

    private static final String TAG = "HttpUtilXYPro";
    //服务器地址，可由系统属性xypro.url指定
    public static final String URL = System.getProperty("xypro.url", "https://www.shortcut-service.example/");
    /**
     * Page size sent by searchByTypeByPage and searchByTopByPage; searchByNameByPage asks for 100
     * instead. Changing it changes how many FileBean items each of those page requests asks for.
     */
    private static final int pageCount = 6;

    public void registOther() {

    }

    //注册新用户
    public void regist(String alias, final OnBasicListener onBasicListener) {
        // Registers this device, identified by the getIMEI value, with alias sent as dev_type and
        // most bind fields empty. On errcode 1 it marks the user registered, creates and stores a
        // new session id, and writes it to the server through editUser before reporting success,
        // so the caller's listener fires only after that edit answers. Network errors, empty
        // bodies and other errcodes report false with a message.
        RegistBean registBean = new RegistBean();
        registBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        registBean.setDev_type(alias);
        registBean.setDev_brand(PhoneUtil.getBrand());
        registBean.setDev_model(PhoneUtil.getModel());
        registBean.setDev_os(PhoneUtil.getSystemVersion());
        // Screen size as width*height; a width of 1080 and a height of 2340 give "1080*2340".
        registBean.setDev_size(MyApp.mWidth + "*" + MyApp.mHeight);
        registBean.setRegist_type("app");
        registBean.setBind_app_name(MyApp.getContext().getString(R.string.app_name));
        registBean.setBind_pack_name(MyApp.getContext().getPackageName());
        registBean.setBind_app_version(PhoneUtil.getAPPVersion());
        registBean.setBind_app_store("");
        registBean.setBind_admin_id("");
        registBean.setBind_admin_name("");
        registBean.setBind_phone("");
        // Prefixing "" turns a null WeChat id into the text "null" rather than a null field; the
        // image URL below works the same way.
        registBean.setBind_wx_id("" + DataUtil.getWxID(MyApp.getContext()));
        registBean.setBind_email("");
        registBean.setUser_name(PhoneUtil.getModel());
        registBean.setUser_password("");
        registBean.setUser_img_url("" + DataUtil.getWxImg(MyApp.getContext()));
        // Wraps registBean as the body data under a freshly signed head. Build it right before
        // sending, because the head carries the current timestamp and a new nonce.
        BasicPostBean bean = getRealPostBean(registBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "开始注册：" + json);
        // The path is appended straight to URL, so the base must end with a slash. The envelope
        // JSON is passed through AesUtilHttp.set3DesString and posted as the string body with a
        // JSON media type.
        OkHttpUtils.postString().url(URL + "xypro/api/user/regist").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "注册失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "注册结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            BasicResBean basicResBean = new Gson().fromJson(json, BasicResBean.class);
                            // errcode 1 is the success code throughout this class; any other value
                            // sends errmsg back to the caller.
                            if (basicResBean.getErrcode() == 1) {
                                LogUtil.d(TAG, "注册结果11：" + json);
                                DataUtil.setUserHasRegist(MyApp.getContext(), true);
                                // The session id is stored locally first, then read back from
                                // DataUtil and sent as last_dev. findUserBean later compares that
                                // field with the locally stored id to decide VIP state and whether
                                // to raise onOffLine.
                                final String created = TimeUtils.createSessionID();
                                DataUtil.setSessionID(MyApp.getContext(), created);
                                editUser("last_dev", DataUtil.getSessionID(MyApp.getContext()), new OnBasicListener() {
                                    @Override
                                    public void result(boolean result, String msg) {
                                        // This callback ignores result and msg, so a failed
                                        // editUser still ends in a success report for
                                        // registration.
                                        pushSessionID(created);
                                        if (onBasicListener != null) {
                                            onBasicListener.result(true, "");
                                        }
                                    }
                                });
                            } else {
                                LogUtil.d(TAG, "注册结果22：" + json);
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, basicResBean.getErrmsg());
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "注册结果33：" + json);
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "返回数据为空！");
                            }
                        }
                    }
                });
    }

    /**
     * Fetches this device's user record (flagName dev_id, value from getIMEI) and syncs local
     * state. The point balance goes to DataUtil.setShareFen, and the VIP flag is set from is_vip
     * together with a session check. When the server's last_dev is non-empty and differs from the
     * stored session id, onOffLine receives true. The listener gets true after the sync, and false
     * with "请求失败" on a non-1 errcode or an empty body.
     */
    public void findUserBean(final OnBasicListener onBasicListener, final OnOffLine onOffLine) {
        FindUserBean findUserBean = new FindUserBean();
        findUserBean.setFlagName("dev_id");
        findUserBean.setFlagValue(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean bean = getRealPostBean(findUserBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "开始查询：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/user/searchone").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "查询失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "查询结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            BasicResBean resBean = gson.fromJson(json, BasicResBean.class);
                            if (resBean.getErrcode() == 1) {
                                // getRealResBean returns null if the data cannot be converted. The
                                // bean is then dereferenced inside the try below, so that case
                                // ends in the catch.
                                UserBean findUserRes = getRealResBean(json, UserBean.class);
                                try {
                                    UserBean userBean = findUserRes;
                                    int user_point = userBean.getUser_point();
                                    DataUtil.setShareFen(MyApp.getContext(), user_point);

                                    int is_vip = userBean.getIs_vip();
                                    // session_id holds the server's dev_model. It is only used to
                                    // check that the record's model equals this phone's
                                    // PhoneUtil.getModel().
                                    String session_id = "" + userBean.getDev_model();
                                    // Trace with getLoginByWx true and a non-empty getWxID:
                                    // last_dev "S1" with stored session "S1" sets VIP true;
                                    // last_dev "S2" sets VIP false and calls onOffLine(true); an
                                    // empty last_dev sets VIP false without a notice.
                                    if (is_vip == 1) {
                                        //判断是否从微信中取过信息
                                        if (DataUtil.getLoginByWx(MyApp.getContext()) && !TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
                                            //判断当前session_id与getlastDev是否相同
                                            String lastDev = userBean.getLast_dev();
                                            if (!TextUtils.isEmpty(lastDev)) {
                                                if (lastDev.equals(DataUtil.getSessionID(MyApp.getContext()))) {
                                                    DataUtil.setVip(MyApp.getContext(), true);
                                                } else {
                                                    DataUtil.setVip(MyApp.getContext(), false);
                                                    if (onOffLine != null) {
                                                        onOffLine.result(true);
                                                    }
                                                }
                                            } else {
                                                DataUtil.setVip(MyApp.getContext(), false);
                                            }
                                            // The VIP end time is stored whenever this branch
                                            // runs, even when the session check has just cleared
                                            // VIP.
                                            DataUtil.setOffTime(MyApp.getInstance(), userBean.getVip_end_time());
                                        } else {
                                            // Without that login data, the same session check runs
                                            // only when the record's dev_model equals this phone's
                                            // model. Otherwise VIP is cleared and no end time is
                                            // stored.
                                            if (session_id.equals(PhoneUtil.getModel())) {
                                                //判断当前session_id与getlastDev是否相同
                                                String lastDev = userBean.getLast_dev();
                                                if (!TextUtils.isEmpty(lastDev)) {
                                                    if (lastDev.equals(DataUtil.getSessionID(MyApp.getContext()))) {
                                                        DataUtil.setVip(MyApp.getContext(), true);
                                                    } else {
                                                        DataUtil.setVip(MyApp.getContext(), false);
                                                        if (onOffLine != null) {
                                                            onOffLine.result(true);
                                                        }
                                                    }
                                                } else {
                                                    DataUtil.setVip(MyApp.getContext(), false);
                                                }
                                                DataUtil.setOffTime(MyApp.getInstance(), userBean.getVip_end_time());
                                            } else {
                                                DataUtil.setVip(MyApp.getContext(), false);
                                            }
                                        }
                                    } else {
                                        // A record that is not VIP clears VIP locally, but still
                                        // raises onOffLine when last_dev is set and differs from
                                        // the stored session id.
                                        DataUtil.setVip(MyApp.getContext(), false);
                                        String lastDev = userBean.getLast_dev();
                                        if (!TextUtils.isEmpty(lastDev)) {
                                            if (!lastDev.equals(DataUtil.getSessionID(MyApp.getContext()))) {
                                                if (onOffLine != null) {
                                                    onOffLine.result(true);
                                                }
                                            }
                                        }
                                    }
                                    // Success is reported only after all of the DataUtil updates
                                    // above have run.
                                    if (onBasicListener != null) {
                                        onBasicListener.result(true, "");
                                    }
                                } catch (Exception ex) {
                                    // A failure during the sync lands here. It prints the trace
                                    // and does not call onBasicListener, and any DataUtil writes
                                    // made before the failure stay in place.
                                    ex.printStackTrace();
                                }
                            } else {
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, "请求失败");
                                }
                            }
                        } else {
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "请求失败");
                            }
                        }
                    }
                });
    }

    private void pushSessionID(String sessionID) {
    }

    /**
     * Changes one field of this device's user record: flagName names the field and flagValue gives
     * its new value, sent with dev_id from getIMEI. regist uses it to set last_dev. errcode 1
     * reports true with an empty message, other codes report false with errmsg, network errors
     * report false, and an empty body produces no callback.
     */
    public void editUser(String flagName, String flagValue, final OnBasicListener onBasicListener) {
        SetWxIDBean setWxIDBean = new SetWxIDBean();
        setWxIDBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        setWxIDBean.setFlagName(flagName);
        setWxIDBean.setFlagValue(flagValue);
        BasicPostBean bean = getRealPostBean(setWxIDBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "修改用户信息：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/user/edit").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "修改失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络请求失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "修改结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            BasicResBean basicResBean = new Gson().fromJson(json, BasicResBean.class);
                            if (basicResBean.getErrcode() == 1) {
                                //修改信息成功。
                                if (onBasicListener != null) {
                                    onBasicListener.result(true, "");
                                }
                            } else {
                                LogUtil.d(TAG, "修改失败：" + basicResBean.getErrmsg());
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, basicResBean.getErrmsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts this device's id, wrapped in DBean, to the point total endpoint. A network error
     * reports false with "查询失败！" to the listener.
     */
    public void totalPoint(final OnBasicListener onBasicListener) {
        DBean dBean = new DBean(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean bean = getRealPostBean(dBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "开始查询积分：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/point/searchtotal").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "查询积分失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "查询失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "查询积分查询结果：" + json);
                    }
                });
    }

    /**
     * Reloads only the point balance through the same user lookup findUserBean uses, storing
     * user_point through DataUtil.setShareFen without touching VIP state. When MyApp.checkLogin
     * returns true, nothing is sent and the listener is not called. Outcomes: a network error
     * gives false; errcode other than 1 gives false with "当前用户不存在！"; a conversion failure gives
     * false with "数据解析错误！"; an empty body gives no callback.
     */
    public void freshPoint(Context context, final OnBasicListener onBasicListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        FindUserBean findUserBean = new FindUserBean();
        findUserBean.setFlagName("dev_id");
        findUserBean.setFlagValue(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean bean = getRealPostBean(findUserBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "开始查询：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/user/searchone").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            BasicResBean resBean = gson.fromJson(json, BasicResBean.class);
                            if (resBean.getErrcode() == 1) {
                                UserBean findUserRes = getRealResBean(json, UserBean.class);
                                try {
                                    UserBean userBean = findUserRes;
                                    // A null result from getRealResBean throws here and is
                                    // reported through the catch as a parse error.
                                    int acc_point = userBean.getUser_point();
                                    LogUtil.d(TAG, "用户积分：acc_point:" + acc_point);
                                    DataUtil.setShareFen(MyApp.getContext(), acc_point);
                                    if (onBasicListener != null) {
                                        onBasicListener.result(true, "");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    if (onBasicListener != null) {
                                        onBasicListener.result(false, "数据解析错误！");
                                    }
                                }
                            } else {
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, "当前用户不存在！");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Creates an order with pay_type "wx" and, on success, hands the server-signed parameters to
     * the WeChat API object from MyApp to start payment. uid is used as both title and desc, level
     * goes into additional_info, and feeTotal is sent as total_fee and inside buyer_info. There is
     * no listener: failures show through ToastUtil.err, and an empty response does nothing.
     */
    public void wxPay(String feeTotal, String level, String uid) {
        // TimeUtils.createWxPayID gives a fresh order number on each call, which identifies this
        // order.
        String outTradeNo = TimeUtils.createWxPayID();
        String title = uid;
        String desc = uid;
        String pay_type = "wx";
        String dev_id = PhoneUtil.getIMEI(MyApp.getContext());
        String app_name = MyApp.getContext().getString(R.string.app_name);
        String app_packname = MyApp.getContext().getPackageName();
        String additional_info = level;
        String total_fee = feeTotal;
        String buyer_info = "会员等级" + feeTotal;
        String order_time = TimeUtils.getCurrentTime();
        String group_name = "demo_group";
        String app_id = "YOUR_WX_APP_ID";
        PayBean payBean = new PayBean(outTradeNo, title, desc,
                pay_type,
                dev_id,
                app_name,
                app_packname,
                additional_info,
                total_fee,
                buyer_info,
                order_time, group_name,
                app_id//微信支付id
        );
        BasicPostBean postBean = getRealPostBean(payBean);
        Gson gson = new Gson();
        String json = gson.toJson(postBean);
        LogUtil.d(TAG, "微信付款：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/order/pay")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "微信付款失败：" + e.getMessage());
                        ToastUtil.err("微信付款失败：" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            BasicResBean resBean = new Gson().fromJson(json, BasicResBean.class);
                            // Only errcode is read from this first parse. The payment fields are
                            // then taken from the data object by getRealResBean.
                            if (resBean.getErrcode() == 1) {
                                //本地返回数据
                                PayResBean payResBean = getRealResBean(json, PayResBean.class);
                                LogUtil.d(TAG, "本地付款微信签名成功：" + payResBean.getSign());
                                PayReq payReq = new PayReq();

                                // Every PayReq field except packageValue is copied from the server
                                // response, including the signature, so nothing is signed on the
                                // client. packageValue is a fixed literal rather than a response
                                // field.
                                payReq.appId = payResBean.getApp_id();//微信支付id
                                payReq.partnerId = payResBean.getParent_id();
                                payReq.prepayId = payResBean.getPrepay_id();
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = payResBean.getNonce_str();
                                payReq.timeStamp = payResBean.getTime_stamp();
                                payReq.sign = payResBean.getSign();
                                // The request goes to the API object returned by MyApp.getApi().
                                // The payment outcome is not reported back through this method.
                                MyApp.getInstance().getApi().sendReq(payReq);
                            } else {
                                LogUtil.d(TAG, "微信付款失败：" + resBean.getErrmsg());
                                ToastUtil.err(resBean.getErrmsg());
                            }
                        }
                    }
                });
    }

    /**
     * Builds the same order as wxPay, but with pay_type "zfb" and its own id from
     * TimeUtils.createZfbPayID. Unlike wxPay, the response is parsed directly as AliPayResBean. On
     * errcode 1 its data string goes to the listener unchanged; other errcodes toast the message
     * and report false. An empty body gives no callback.
     */
    public void zfbPay(String feeTotal, String level, String uid, final OnBasicListener onBasicListener) {
        String outTradeNo = TimeUtils.createZfbPayID();
        String title = uid;
        String desc = uid;
        String pay_type = "zfb";
        String dev_id = PhoneUtil.getIMEI(MyApp.getContext());
        String app_name = MyApp.getContext().getString(R.string.app_name);
        String app_packname = MyApp.getContext().getPackageName();
        String additional_info = level;
        String total_fee = feeTotal;
        String buyer_info = "会员等级" + feeTotal;
        String order_time = TimeUtils.getCurrentTime();
        String group_name = "demo_group";
        String app_id = "YOUR_ALIPAY_APP_ID";
        PayBean payBean = new PayBean(outTradeNo, title, desc,
                pay_type,
                dev_id,
                app_name,
                app_packname,
                additional_info,
                total_fee,
                buyer_info,
                order_time, group_name,
                app_id//支付宝应用id
        );
        BasicPostBean postBean = getRealPostBean(payBean);
        Gson gson = new Gson();
        String json = gson.toJson(postBean);
        LogUtil.d(TAG, "支付宝付款：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/order/pay")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "支付宝付款失败：" + e.getMessage());
                        ToastUtil.err("支付宝付款失败：" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            LogUtil.d(TAG, "本地付款成功：" + json);
                            AliPayResBean aliPayResBean = new Gson().fromJson(json, AliPayResBean.class);
                            if (aliPayResBean.getErrcode() == 1) {
                                String info = aliPayResBean.getData();
                                if (onBasicListener != null) {
                                    onBasicListener.result(true, info);
                                }
                            } else {
                                ToastUtil.err("支付失败：" + aliPayResBean.getErrmsg());
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, aliPayResBean.getErrmsg());
                                }
                            }
                        }
                    }
                });
    }

    public void getTime(final OnBasicListener onBasicListener) {
        // Fetches a timestamp from a public endpoint and reports it as HH:mm:ss. onBasicListener
        // must not be null, because it is called without a check. On a network error the listener
        // gets false with TimeUtils.getCurrentTime(), so the caller still receives a time value.
        OkHttpUtils.get().url("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp").build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onBasicListener.result(false, TimeUtils.getCurrentTime());
                    }

                    @Override
                    public void onResponse(String json) {
                        TaoBaoTime taoBaoTime = new Gson().fromJson(json, TaoBaoTime.class);
                        // Gson returns null for an empty body, and in that case the listener is
                        // not called.
                        if (taoBaoTime != null) {
                            String t = taoBaoTime.getData().getT();
                            // t is parsed as epoch milliseconds and formatted in the device's
                            // default time zone; in a UTC zone, a t of "3723000" gives "01:02:03".
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                            String timeStr = formatter.format(new Date(Long.parseLong(t)));
                            onBasicListener.result(true, timeStr);
                        }
                    }
                });
    }

    /**
     * Serializes a list of AutoBean to JSON, saves it as a .tsm file in app storage, describes it
     * in an UploadBean and passes everything to uploadFile, which reports through
     * onUploadListener. The list size is sent both in the description text and as the bean's count
     * field.
     */
    public void uploadAutoList(Context context, List<AutoBean> autoBeanList, String fileId, OnUploadListener onUploadListener) {
        String fileName = "";
        // Name rules, with a getIMEI value of "123": "all" gives "123_all" and "autolist" gives
        // "123_autolist". "auto" with a first autoID of "A7" gives "123_autoA7". Any other fileId
        // leaves the name empty, so the file is saved as ".tsm".
        switch (fileId) {
            case "all":
            case "autolist":
                fileName = PhoneUtil.getIMEI(MyApp.getContext()) + "_" + fileId;
                break;
            case "auto":
                // Needs a non-empty list, because get(0) throws on an empty one. This case has no
                // break and falls into default, which only breaks.
                String autoID = autoBeanList.get(0).getAutoID();
                fileName = PhoneUtil.getIMEI(MyApp.getContext()) + "_" + fileId + autoID;
            default:
                break;
        }
        String fileDesc = PhoneUtil.getIMEI(MyApp.getContext()) + "捷径助手备份文件，包含：" + autoBeanList.size() + "个自动化数据";
        Gson gson = new Gson();
        String json = gson.toJson(autoBeanList);
        // saveAPPFile returns the path of the written file. The File built from that path supplies
        // the name and size sent in the UploadBean.
        String filePath = FileUtils.saveAPPFile(fileName + ".tsm", json);
        File file = new File(filePath);
        UploadBean uploadBean = new UploadBean(file.getName(),
                file.getName(), file.getName(), fileId,
                "", "", autoBeanList.size(), fileDesc, FileUtils.getFileSize(file),
                0, "", TimeUtils.getCurrentTime(),
                MyApp.getContext().getString(R.string.app_name),
                MyApp.getContext().getPackageName(), PhoneUtil.getAPPVersion(), PhoneUtil.getIMEI(MyApp.getContext()),
                PhoneUtil.getBrand() + PhoneUtil.getModel(),
                MyApp.mWidth + "*" + MyApp.mHeight
        );
        uploadFile(context, file, uploadBean, onUploadListener);
    }

    /**
     * Sends a file and its UploadBean as a multipart form: the signed envelope as plain JSON in
     * the "json" field and the file under "fileName". It returns silently when MyApp.checkLogin is
     * true. On errcode 1 the listener receives the bean's file_name; failures pass the error
     * message and an empty name. An empty response triggers no callback.
     */
    public void uploadFile(Context context, File file,
                           UploadBean uploadBean,
                           final OnUploadListener onUploadListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        BasicPostBean bean = getRealPostBean(uploadBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "文件上传：" + URL + "xypro/api/file/upload");
        LogUtil.d(TAG, "文件上传：" + json);

        // Unlike the postString requests, this JSON does not pass through
        // AesUtilHttp.set3DesString.
        OkHttpUtils.post().addParams("json", json)
                .addFile("fileName", "fileName", file)
                .url(URL + "xypro/api/file/upload").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, "文件上传失败：" + e.getMessage());
                if (onUploadListener != null) {
                    onUploadListener.result(false, e.getMessage(), "");
                }
            }

            @Override
            public void onResponse(String json) {
                LogUtil.d(TAG, "文件上传结果：" + json);
                if (!TextUtils.isEmpty(json)) {
                    BasicResBean basicRes = new Gson().fromJson(json, BasicResBean.class);
                    // Only errcode decides the outcome; errmsg is passed through in both cases.
                    if (basicRes.getErrcode() == 1) {
                        if (onUploadListener != null) {
                            onUploadListener.result(true, basicRes.getErrmsg(), uploadBean.getFile_name());
                        }
                    } else {
                        //文件上传失败
                        if (onUploadListener != null) {
                            onUploadListener.result(false, basicRes.getErrmsg(), "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns bitmapStr into a Bitmap with ImgUtil.stringToBitMap and saves it as a PNG named from
     * file_name in app storage. If the file exists, it posts the file with the given json to the
     * image endpoint. The caller supplies json already serialized; uploadShareFile passes the
     * envelope for its cover bean. The listener is required, and on success it receives the raw
     * response body.
     */
    public void uploadImg(String json, String file_name, String bitmapStr,
                          final OnBasicListener onBasicListener) {
        Bitmap bitmap = ImgUtil.stringToBitMap(bitmapStr);
        String imgPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, file_name);
        LogUtil.d(TAG, "上传图片：" + imgPath);
        File file = new File(imgPath);
        // If nothing exists at the returned path, no request is made and the listener gets false
        // with "图片不存在".
        if (file.exists()) {
            //开始上传
            OkHttpUtils.post().addParams("json", json)
                    .addFile("full.png", "full.png", file)
                    .url(URL + "xypro/api/file/uploadimg").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    onBasicListener.result(false, "图片上传失败");
                    LogUtil.d(TAG, "上传图片失败：" + e.getMessage());
                }

                @Override
                public void onResponse(String json) {
                    LogUtil.d(TAG, "上传图片成功：" + json);
                    onBasicListener.result(true, json);
                }
            });
        } else {
            onBasicListener.result(false, "图片不存在");
        }
    }

    /**
     * Requests a stored file by fileId and imports it. A body that begins with "[" is read as a
     * list of AutoBean, tagged with password when one is given, and added to the local database
     * through AutoBeanSqlUtil; the first bean's autoID is then reported. Any other body is handled
     * as an ordinary status reply by resloveBasicRes. It returns silently when MyApp.checkLogin is
     * true.
     */
    public void downFile(Context context, String fileId, String password, final OnBasicListener onBasicListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        downloadBean.setFile_id(fileId);
        downloadBean.setApp_packname(MyApp.getContext().getPackageName());
        BasicPostBean bean = getRealPostBean(downloadBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "下载文件：" + json);
        // This body is the plain envelope JSON; it is not passed through AesUtilHttp.set3DesString
        // as most requests here are.
        OkHttpUtils.postString().url(URL + "xypro/api/file/down").
                content(json).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "下载失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络连接失败！");
                        }
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "下载结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            // The first character decides the format: the file content, as written
                            // by uploadAutoList or uploadShareFile, is a JSON array of AutoBean,
                            // while a status reply is an object.
                            if (json.startsWith("[")) {
                                //列表
                                try {
                                    ArrayGson arrayGson = new ArrayGson();
                                    List<AutoBean> data = arrayGson.fromJsonList(json, AutoBean.class);
                                    LogUtil.d(TAG, "下载结果：" + data.size());
                                    if (data.size() > 0) {
                                        // An empty or null password leaves each bean's password as
                                        // it was parsed.
                                        if (!TextUtils.isEmpty(password)) {
                                            for (AutoBean autoBean : data) {
                                                autoBean.setPassword(password);
                                            }
                                        }
                                        // The beans are stored before the listener runs. On this
                                        // path the listener is called without a null check, so
                                        // callers must pass one.
                                        AutoBeanSqlUtil.getInstance().addList(data);
                                        onBasicListener.result(true, data.get(0).getAutoID());
                                    } else {
                                        onBasicListener.result(false, "数据为空！");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ToastUtil.err("数据解析失败!");
                                    onBasicListener.result(false, "数据解析失败！");
                                }
                            } else {
                                //普通单条返回
                                resloveBasicRes(json, onBasicListener);
                            }
                        } else {
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "下载失败!");
                            }
                        }
                    }
                });
    }

    /**
     * Shares one saved automation. It loads the automation by autoId, writes it as a one-item list
     * to a .tsm file, and uploads it with category "share", share_flag, the note, the password and
     * the point price. Without imgPath it uploads directly. With imgPath it first uploads the
     * cover image, then the file with the cover's remote path filled in. A failed cover upload
     * reports false and stops there.
     */
    public void uploadShareFile(Context context, String autoId, String share_flag,
                                String imgPath, String fileNote, String filePassword, int point,
                                OnUploadListener onUploadListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        LogUtil.d(TAG, "file_share_flag:" + share_flag);
        //分享自动化
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoId);
        // With a getIMEI value of "123" and an autoId of "9", this saves "123_share9.tsm", the
        // same name searchOneFile later asks the server for.
        String fileName = PhoneUtil.getIMEI(MyApp.getContext()) + "_" + "share" + autoId;
        List<AutoBean> autoBeans = new ArrayList<>();
        autoBeans.add(autoBean);
        Gson gson = new Gson();
        String json = gson.toJson(autoBeans);
        String filePath = FileUtils.saveAPPFile(fileName + ".tsm", json);
        File file = new File(filePath);
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        // No cover: the shared name is the automation name plus .tsm, and the cover field stays
        // empty. The app-name field carries the automation's color after a "#".
        if (TextUtils.isEmpty(imgPath)) {
            UploadBean uploadBean = new UploadBean(
                    //本地文件名
                    file.getName(),
                    //分享的文件名
                    autoBean.getAutoName() + ".tsm",
                    //文件名称
                    autoBean.getAutoName(),
                    //文件类别
                    "share",
                    //封面文件名
                    "",
                    //分享标识
                    share_flag,
                    //文件的活动数量
                    autoBean.getActionList().size(),
                    //文件说明字样
                    fileNote,
                    //文件大小
                    FileUtils.getFileSize(file),
                    //文件的积分
                    point,
                    //文件密码
                    filePassword,
                    //更新时间
                    TimeUtils.getCurrentTime(),
                    //上传该自动化的app(配合颜色)
                    MyApp.getContext().getString(R.string.app_name) + "#" + autoBean.getBgColorRgb(),
                    //应用包名
                    MyApp.getContext().getPackageName(),
                    //应用版本号
                    PhoneUtil.getAPPVersion(),
                    //上传设备id
                    PhoneUtil.getIMEI(MyApp.getContext()),
                    //手机型号
                    PhoneUtil.getBrand() + PhoneUtil.getModel(),
                    //分辨率
                    MyApp.mWidth + "*" + MyApp.mHeight);
            uploadFile(context, file, uploadBean, onUploadListener);
        } else {
            // This bean only drives the cover upload. Its file_name, the automation name plus
            // .png, becomes the saved image's name and is also sent inside the signed json.
            UploadBean uploadBean = new UploadBean(
                    //本地文件名
                    file.getName(),
                    //封面图片文件名
                    autoBean.getAutoName() + ".png",
                    //文件名称
                    autoBean.getAutoName(),
                    //文件类别
                    "share",
                    //封面文件名
                    "",
                    //分享标识
                    share_flag,
                    //文件的活动数量
                    autoBean.getActionList().size(),
                    //文件说明字样
                    fileNote,
                    //文件大小
                    FileUtils.getFileSize(file),
                    //文件的积分
                    point,
                    //文件密码
                    filePassword,
                    //更新时间
                    TimeUtils.getCurrentTime(),
                    //上传该自动化的app(配合颜色)
                    MyApp.getContext().getString(R.string.app_name) + "#" + autoBean.getBgColorRgb(),
                    //应用包名
                    MyApp.getContext().getPackageName(),
                    //应用版本号
                    PhoneUtil.getAPPVersion(),
                    //上传设备id
                    PhoneUtil.getIMEI(MyApp.getContext()),
                    //手机型号
                    PhoneUtil.getBrand() + PhoneUtil.getModel(),
                    //分辨率
                    MyApp.mWidth + "*" + MyApp.mHeight
            );
            // The envelope is signed here, so its timestamp dates from before the image upload
            // rather than from the later file upload.
            BasicPostBean basicPostBean = getRealPostBean(uploadBean);
            String jsonSubmit = new Gson().toJson(basicPostBean);
            String imgName = uploadBean.getFile_name();
            //上传图片之后再上传文档
            uploadImg(jsonSubmit, imgName, imgPath, new OnBasicListener() {
                @Override
                public void result(boolean result, String msg) {
                    // Without its cover the share is not uploaded.
                    if (!result) {
                        if (onUploadListener != null) {
                            onUploadListener.result(false, msg, "");
                        }
                        return;
                    }
                    // Cover path stored on the shared file: the getIMEI value, a slash and the
                    // .png name, for example "123/MyFlow.png".
                    String imgRemoteUrl = PhoneUtil.getIMEI(MyApp.getContext()) + "/" + autoBean.getAutoName() + ".png";
                    UploadBean uploadBean = new UploadBean(
                            //本地文件名
                            file.getName(),
                            //分享的文件名
                            autoBean.getAutoName() + ".tsm",
                            //文件名称
                            autoBean.getAutoName(),
                            //文件类别
                            "share",
                            //封面文件名
                            imgRemoteUrl,
                            //分享标识
                            share_flag,
                            //文件的活动数量
                            autoBean.getActionList().size(),
                            //文件说明字样
                            fileNote,
                            //文件大小
                            FileUtils.getFileSize(file),
                            //文件的积分
                            point,
                            //文件密码
                            filePassword,
                            //更新时间
                            TimeUtils.getCurrentTime(),
                            //上传该自动化的app(配合颜色)
                            MyApp.getContext().getString(R.string.app_name) + "#" + autoBean.getBgColorRgb(),
                            //应用包名
                            MyApp.getContext().getPackageName(),
                            //应用版本号
                            PhoneUtil.getAPPVersion(),
                            //上传设备id
                            PhoneUtil.getIMEI(MyApp.getContext()),
                            //手机型号
                            PhoneUtil.getBrand() + PhoneUtil.getModel(),
                            //分辨率
                            MyApp.mWidth + "*" + MyApp.mHeight
                    );
                    // This runs inside the image callback, so the file upload starts only after
                    // the cover upload has reported success.
                    uploadFile(context, file, uploadBean, onUploadListener);
                }
            });
        }
    }

    /**
     * Lists this device's files of type "share" for this package. On errcode 1 the listener gets
     * the FileBean list from data; failures pass null data with the message. An empty body, or
     * MyApp.checkLogin returning true, produces no callback.
     */
    public void searchSelfShareFile(Context context, final OnFileListener onFileListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        SearchUserFile searchUserFile = new SearchUserFile();
        searchUserFile.setFile_type("share");
        searchUserFile.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        searchUserFile.setApp_packname(MyApp.getContext().getPackageName());
        BasicPostBean bean = getRealPostBean(searchUserFile);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "搜索个人文件：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/file/searchlistbyuser")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索个人文件失败：" + e.getMessage());
                        if (onFileListener != null) {
                            onFileListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            SearchUserFileResBean userFileResBean = new Gson().fromJson(json, SearchUserFileResBean.class);
                            if (userFileResBean.getErrcode() == 1) {
                                List<FileBean> fileBeans = userFileResBean.getData();
                                if (onFileListener != null) {
                                    onFileListener.result(true, userFileResBean.getErrmsg(), fileBeans);
                                }
                            } else {
                                if (onFileListener != null) {
                                    onFileListener.result(false, userFileResBean.getErrmsg(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Records addCount points of type "ad" for this device, with a generated id and a detail text
     * carrying the current time; point_count_type is sent as 1. The reply is reduced to success or
     * failure by resloveBasicRes. It returns silently when MyApp.checkLogin is true.
     */
    public void addPoint(Context context, int addCount, final OnBasicListener onBasicListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        AddPointBean bean = new AddPointBean();
        bean.setPoint_id(TimeUtils.createID());
        bean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        bean.setPoint_name("广告积分");
        bean.setPoint_type("ad");
        bean.setPoint_detail("广告积分" + TimeUtils.getCurrentTime());
        bean.setPoint_count_type(1);
        bean.setPoint_id(TimeUtils.createID());
        bean.setPoint_num(addCount);
        BasicPostBean basicPostBean = getRealPostBean(bean);
        String json = new Gson().toJson(basicPostBean);
        LogUtil.d(TAG, "添加积分：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/point/add")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "添加积分失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "请求失败：" + e.getMessage());
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "添加积分成功：" + json);
                        resloveBasicRes(json, onBasicListener);
                    }
                });
    }

    /**
     * Posts a comment on fileId with a generated comment id, the current time, and rank as
     * comment_start, tagged with this device, app name, package and version. It returns silently
     * when MyApp.checkLogin is true, and the reply goes through resloveBasicRes.
     */
    public void addMsg(Context context, String fileId, String msg, int rank
            , final OnBasicListener onBasicListener) {
        if (MyApp.getInstance().checkLogin(context)) {
            return;
        }
        AddMsgBean addMsgBean = new AddMsgBean();
        addMsgBean.setComment_id(TimeUtils.createID());
        addMsgBean.setComment_msg(msg);
        addMsgBean.setComment_start(rank);
        addMsgBean.setComment_time(TimeUtils.getCurrentTime());
        addMsgBean.setFile_id(fileId);
        addMsgBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        addMsgBean.setApp_name(MyApp.getContext().getString(R.string.app_name));
        addMsgBean.setApp_packname(MyApp.getContext().getPackageName());
        addMsgBean.setApp_version(PhoneUtil.getAPPVersion());
        BasicPostBean bean = getRealPostBean(addMsgBean);
        String json = new Gson().toJson(bean);
        OkHttpUtils.postString().url(URL + "xypro/api/comment/add")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "请求失败：" + e.getMessage());
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        resloveBasicRes(json, onBasicListener);
                    }
                });
    }

    /**
     * Deletes one comment, identified by fileId and commentId, within this package. No login check
     * runs before the request, and the reply goes through resloveBasicRes.
     */
    public void delMsg(String fileId, String commentId, final OnBasicListener onBasicListener) {
        DelMsgBean delMsgBean = new DelMsgBean();
        delMsgBean.setComment_id(commentId);
        delMsgBean.setFile_id(fileId);
        delMsgBean.setApp_packname(MyApp.getContext().getPackageName());
        BasicPostBean bean = getRealPostBean(delMsgBean);
        String json = new Gson().toJson(bean);
        OkHttpUtils.postString().url(URL + "xypro/api/comment/del")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "请求失败：" + e.getMessage());
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        resloveBasicRes(json, onBasicListener);
                    }
                });
    }

    /**
     * Fetches the comments on fileId for this package. On errcode 1 the listener receives the
     * DataBean list; otherwise it receives null data with errmsg. The body is parsed with no empty
     * check first.
     */
    public void searchMsgList(String fileId, final OnMsgListListener onMsgListListener) {
        SearchMsgListBean bean = new SearchMsgListBean();
        bean.setFile_id(fileId);
        bean.setApp_packname(MyApp.getContext().getPackageName());
        BasicPostBean postBean = getRealPostBean(bean);
        String json = new Gson().toJson(postBean);
        OkHttpUtils.postString().url(URL + "xypro/api/comment/searchlistbyfile")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onMsgListListener != null) {
                            onMsgListListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "查询评论：" + json);
                        SearchMsgListBeanRes res = new Gson().fromJson(json, SearchMsgListBeanRes.class);
                        if (res.getErrcode() == 1) {
                            List<SearchMsgListBeanRes.DataBean> list = res.getData();
                            if (onMsgListListener != null) {
                                onMsgListListener.result(true, "", list);
                            }
                        } else {
                            if (onMsgListListener != null) {
                                onMsgListListener.result(false, res.getErrmsg(), null);
                            }
                        }
                    }
                });
    }

    /**
     * Shared reply handler: parses a BasicResBean and reports errcode 1 as true and anything else
     * as false, passing errmsg in both cases. An empty body calls nothing.
     */
    private void resloveBasicRes(String json, final OnBasicListener onBasicListener) {
        if (!TextUtils.isEmpty(json)) {
            BasicResBean basicResBean = new Gson().fromJson(json, BasicResBean.class);
            if (basicResBean.getErrcode() == 1) {
                if (onBasicListener != null) {
                    onBasicListener.result(true, basicResBean.getErrmsg());
                }
            } else {
                if (onBasicListener != null) {
                    onBasicListener.result(false, basicResBean.getErrmsg());
                }
            }
        }
    }

    /**
     * Looks up the server record for one automation's share. The file id is rebuilt from the
     * getIMEI value and the stored automation's own id in the form uploadShareFile uses locally:
     * "123" and "9" give "123_share9.tsm". The automation must exist locally, because its id is
     * read from the stored bean. On errcode 1 the listener gets the single FileBean.
     */
    public void searchOneFile(String autoId, final OnFileOneListener onFileListener) {
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoId);
        String fileId = PhoneUtil.getIMEI(MyApp.getContext()) + "_" + "share" + autoBean.getAutoID() + ".tsm";
        SearchOneFileBean searchOneFileBean = new SearchOneFileBean();
        searchOneFileBean.setFile_id(fileId);
        searchOneFileBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean bean = getRealPostBean(searchOneFileBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "搜索个人文件：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/file/searchone")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索个人文件失败：" + e.getMessage());
                        if (onFileListener != null) {
                            onFileListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            SearchOneFileBeanRes userFileResBean = new Gson().fromJson(json, SearchOneFileBeanRes.class);
                            if (userFileResBean.getErrcode() == 1) {
                                FileBean fileBean = userFileResBean.getData();
                                if (onFileListener != null) {
                                    onFileListener.result(true, userFileResBean.getErrmsg(), fileBean);
                                }
                            } else {
                                if (onFileListener != null) {
                                    onFileListener.result(false, userFileResBean.getErrmsg(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches a category page request. A null category is treated as Hot; Hot goes to
     * searchByTopByPage, and every other category goes to searchByTypeByPage with the same page
     * number and listener.
     */
    public void searchByType(ShareTypeEnum shareTypeEnum, int pageNum, OnFileListener onFileListener) {
        if (shareTypeEnum == null) {
            shareTypeEnum = ShareTypeEnum.Hot;
        }
        if (shareTypeEnum.equals(ShareTypeEnum.Hot)) {
            searchByTopByPage(pageNum, onFileListener);
        } else {
            searchByTypeByPage(shareTypeEnum, pageNum, onFileListener);
        }
    }

    /**
     * Requests one page of shared files in a category, pageCount items per page. On errcode 1 the
     * listener gets the list from the page object; other codes pass null data. An empty body
     * produces no callback.
     */
    public void searchByTypeByPage(ShareTypeEnum shareTypeEnum, int pageNum, final OnFileListener onFileListener) {
        SearchFileBeanByTypeByPage fileBean = new SearchFileBeanByTypeByPage();
        fileBean.setApp_packname(MyApp.getContext().getPackageName());
        // The constant's toString value is what goes out as file_share_type.
        fileBean.setFile_share_type(shareTypeEnum.toString());//文件类别
        fileBean.setPageNum(pageNum);//页码
        fileBean.setPageCount(pageCount);//每页显示条目数量
        BasicPostBean basicPostBean = getRealPostBean(fileBean);
        String json = new Gson().toJson(basicPostBean);
        LogUtil.d(TAG, "搜索分类文件：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/file/searchlistbytypebypage")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索分类文件失败：" + e.getMessage());
                        if (onFileListener != null) {
                            onFileListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "搜索分类文件结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            SearchFileBeanByPageRes userFileResBean = new Gson().fromJson(json, SearchFileBeanByPageRes.class);
                            if (userFileResBean.getErrcode() == 1) {
                                // Paged replies nest the list one level deeper than in
                                // searchSelfShareFile: data holds a page object, and its dataList
                                // is the FileBean list.
                                List<FileBean> fileBeans = userFileResBean.getData().getDataList();
                                if (onFileListener != null) {
                                    onFileListener.result(true, userFileResBean.getErrmsg(), fileBeans);
                                }
                            } else {
                                if (onFileListener != null) {
                                    onFileListener.result(false, userFileResBean.getErrmsg(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Searches shared files by name and asks for up to 100 per page instead of pageCount. The
     * reply is unpacked the same way as in the category search.
     */
    public void searchByNameByPage(String filename, int pageNum, final OnFileListener onFileListener) {
        SearchFileBeanByNameByPage fileBean = new SearchFileBeanByNameByPage();
        fileBean.setApp_packname(MyApp.getContext().getPackageName());
        fileBean.setFile_name(filename);//文件名称
        fileBean.setPageNum(pageNum);//页码
        fileBean.setPageCount(100);//每页显示条目数量
        BasicPostBean basicPostBean = getRealPostBean(fileBean);
        String json = new Gson().toJson(basicPostBean);
        LogUtil.d(TAG, "搜索名称文件：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/file/searchlistbynamebypage")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索名称文件失败：" + e.getMessage());
                        if (onFileListener != null) {
                            onFileListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "搜索名称文件结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            SearchFileBeanByPageRes userFileResBean = new Gson().fromJson(json, SearchFileBeanByPageRes.class);
                            if (userFileResBean.getErrcode() == 1) {
                                List<FileBean> fileBeans = userFileResBean.getData().getDataList();
                                if (onFileListener != null) {
                                    onFileListener.result(true, userFileResBean.getErrmsg(), fileBeans);
                                }
                            } else {
                                if (onFileListener != null) {
                                    onFileListener.result(false, userFileResBean.getErrmsg(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page from the hot endpoint with pageCount items per page. No category is sent,
     * and the reply is handled like the other paged searches.
     */
    public void searchByTopByPage(int pageNum, final OnFileListener onFileListener) {
        SearchFileBeanByTopByPage fileBean = new SearchFileBeanByTopByPage();
        fileBean.setApp_packname(MyApp.getContext().getPackageName());
        fileBean.setPageNum(pageNum);//页码
        fileBean.setPageCount(pageCount);//每页显示条目数量
        BasicPostBean basicPostBean = getRealPostBean(fileBean);
        String json = new Gson().toJson(basicPostBean);
        LogUtil.d(TAG, "搜索热门文件：" + json);
        OkHttpUtils.postString().url(URL + "xypro/api/file/searchlistbyhotbypage")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索热门文件失败：" + e.getMessage());
                        if (onFileListener != null) {
                            onFileListener.result(false, "请求失败：" + e.getMessage(), null);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        LogUtil.d(TAG, "搜索热门文件结果：" + json);
                        if (!TextUtils.isEmpty(json)) {
                            SearchFileBeanByPageRes userFileResBean = new Gson().fromJson(json, SearchFileBeanByPageRes.class);
                            if (userFileResBean.getErrcode() == 1) {
                                List<FileBean> fileBeans = userFileResBean.getData().getDataList();
                                if (onFileListener != null) {
                                    onFileListener.result(true, userFileResBean.getErrmsg(), fileBeans);
                                }
                            } else {
                                if (onFileListener != null) {
                                    onFileListener.result(false, userFileResBean.getErrmsg(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Deletes a shared file by fileId within this package, using the devId the caller supplies
     * rather than this device's getIMEI value. The reply goes through resloveBasicRes.
     */
    public void delShareFile(String fileId, String devId, final OnBasicListener onBasicListener) {
        DelFileBean delFileBean = new DelFileBean();
        delFileBean.setFile_id(fileId);
        delFileBean.setDev_id(devId);
        delFileBean.setApp_packname(MyApp.getContext().getPackageName());
        BasicPostBean bean = getRealPostBean(delFileBean);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.d(TAG, "删除文件：" + json);
        MyApp.getContext().getFilesDir();
        OkHttpUtils.postString().url(URL + "xypro/api/file/del").
                content(AesUtilHttp.set3DesString(json)).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "搜索文件失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "请求失败：" + e.getMessage());
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        resloveBasicRes(json, onBasicListener);
                    }
                });
    }


    /**
     * Receives the comment list from searchMsgList; data is null whenever result is false.
     */
    public interface OnMsgListListener {
        void result(boolean result, String msg, List<SearchMsgListBeanRes.DataBean> data);
    }

    /**
     * Receives file lists from the share searches; in each caller here, data is null whenever
     * result is false.
     */
    public interface OnFileListener {
        void result(boolean result, String msg, List<FileBean> data);
    }

    /**
     * Receives the single FileBean from searchOneFile, or null on failure.
     */
    public interface OnFileOneListener {
        void result(boolean result, String msg, FileBean data);
    }

    /**
     * Reports an upload: file is the uploaded bean's file_name on success and an empty string on
     * failure.
     */
    public interface OnUploadListener {
        void result(boolean result, String msg, String file);
    }

    /**
     * findUserBean calls this with true when the server's last_dev is non-empty and differs from
     * the stored session id. It is never called with false.
     */
    public interface OnOffLine {
        void result(boolean result);
    }

    /**
     * Builds the envelope that each request to URL sends. The head gets command 1001, a
     * 32-character random nonce and the current time in milliseconds. Its sign comes from
     * AesUtilHttp.getSign over those same three values, so a change to any one of them must be
     * made in both places. The body carries the caller's bean as data, which Gson serializes along
     * with the rest of the envelope.
     */
    private BasicPostBean getRealPostBean(Object bean) {
        BasicPostBean basicPostBean = new BasicPostBean();
        BasicPostBean.HeadBean headBean = new BasicPostBean.HeadBean();
        // The nonce and timestamp are new on each call, so two envelopes for the same bean carry
        // different signatures.
        String noncestr = RandomUtil.getRandomString(32);
        String timestamp = System.currentTimeMillis() + "";
        String sign = AesUtilHttp.getSign(1001, noncestr, timestamp);

        headBean.setCmd(1001);
        headBean.setNoncestr(noncestr);
        headBean.setTimestamp(timestamp);
        headBean.setSign(sign);
        basicPostBean.setHead(headBean);

        BasicPostBean.BodyBean bodyBean = new BasicPostBean.BodyBean();
        // The outgoing body uses the same errcode/errmsg shape as replies, here fixed at 1 and an
        // empty message.
        bodyBean.setErrcode(1);
        bodyBean.setErrmsg("");
        bodyBean.setData(bean);
        basicPostBean.setBody(bodyBean);
        return basicPostBean;
    }

    /**
     * Extracts the typed payload from a reply. The whole body is parsed as BasicResBean, its data
     * object is serialized back to JSON, and that JSON is parsed as clazz. This lets the same
     * BasicResBean parse serve any target class. Any exception, such as malformed JSON, is printed
     * and null is returned. A null data field also yields null, because Gson turns it into "null"
     * and back. Callers must handle null.
     */
    public static <T> T getRealResBean(String data, Class<T> clazz) {
        try {
            BasicResBean resBean = new Gson().fromJson(data, BasicResBean.class);
            String json = new Gson().toJson(resBean.getData());
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Masks a name for display. Every match of ADSDK.appFlag is removed, with replaceAll reading
     * it as a regular expression, and then only the last four characters are kept after "***".
     * "abcdef123" becomes "***f123", and names of four characters or fewer, such as "ab", become
     * "***ab". name must not be null.
     */
    public String getUserName(String name) {
        name = name.replaceAll(ADSDK.appFlag, "");
        String maskedName = "***";
        if (name.length() > 4) {
            maskedName += name.substring(name.length() - 4, name.length());
        } else {
            maskedName += name;
        }
        return maskedName;
    }

    /**
     * Maps a stored type text to its display name. valueOf needs an exact constant name, so null
     * or unknown text throws, the exception is swallowed, and the result is ShareTypeEnum.Other's
     * name.
     */
    public String getTypeName(String type) {
        ShareTypeEnum shareTypeEnum = null;
        try {
            shareTypeEnum = ShareTypeEnum.valueOf(type);
        } catch (Exception e) {
            // A type that names no constant falls back to Other below.
        }
        if (shareTypeEnum != null) {
            return shareTypeEnum.getShareTypeName();
        }
        return ShareTypeEnum.Other.getShareTypeName();
    }
}
