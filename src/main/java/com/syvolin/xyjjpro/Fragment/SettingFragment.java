/*
 * Shows the account line, the login/logout button, membership status and points, all read from
 * DataUtil, and acts on taps on them. Logged-in state is only whether a stored session ID is
 * non-empty. onResume redraws from storage and, when logged in, asks the server for fresh points,
 * redrawing again on success. Logout clears the stored account values locally and redraws.
 * mContext comes from the constructor, or on the no-argument path the system uses when re-creating
 * a fragment it falls back to the attached activity in onCreateView.
 */
package com.syvolin.xyjjpro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xyjjpro.Activity.PayVIPActivity;
import com.syvolin.xyjjpro.Activity.SetVibraryActivity;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.Util.StateBarUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.inteface.OnBasicListener;

//设置Fragment：账号、会员、积分
@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onCreateView when the no-argument constructor was used.
     */
    private Context mContext;
    private Activity mActivity;
    private TextView mIdAccount;
    private TextView mIdLogin;
    private TextView mIdVip;
    private TextView mIdPoint;

    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        mContext = context;
    }

    public SettingFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept only as the fallback context for onCreateView.
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before StateBarUtil and the click handlers use mContext.
        if (mContext == null) {
            mContext = mActivity;
        }
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        StateBarUtil.setPadding(mContext, view);
        mIdAccount = view.findViewById(R.id.id_account);
        mIdLogin = view.findViewById(R.id.id_login);
        mIdVip = view.findViewById(R.id.id_vip);
        mIdPoint = view.findViewById(R.id.id_point);
        mIdLogin.setOnClickListener(this);
        mIdVip.setOnClickListener(this);
        mIdPoint.setOnClickListener(this);
        view.findViewById(R.id.id_vibrary).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showData();
        // Points are fetched only with a session; logged-out users see the stored value.
        if (isLogin()) {
            freshPoint();
        }
    }

    private boolean isLogin() {
        return !TextUtils.isEmpty(DataUtil.getSessionID(MyApp.getContext()));
    }

    private void showData() {
        // The fields are null before onCreateView has looked them up, so an early call draws
        // nothing.
        if (mIdAccount == null) {
            return;
        }
        if (isLogin()) {
            // The user name is looked up by the device IMEI.
            mIdAccount.setText("账号：" + HttpUtilXYPro.getInstance().getUserName(PhoneUtil.getIMEI(MyApp.getContext())));
            mIdLogin.setText("退出登录");
        } else {
            mIdAccount.setText("账号：未登录");
            mIdLogin.setText("登录");
        }
        if (DataUtil.getVip(MyApp.getContext())) {
            // The expiry string is shown exactly as stored, and is empty after logout.
            mIdVip.setText("会员：已开通，到期时间：" + DataUtil.getOffTime(MyApp.getContext()));
        } else {
            mIdVip.setText("会员：未开通，点击开通");
        }
        // Shows the stored points. freshPoint's success only triggers a redraw from storage.
        mIdPoint.setText("积分：" + DataUtil.getShareFen(MyApp.getContext()));
    }

    private void freshPoint() {
        HttpUtilXYPro.getInstance().freshPoint(mContext, new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                // A failed refresh is ignored, so the previous values stay on screen.
                if (success) {
                    showData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_login:
                if (isLogin()) {
                    LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您确定要退出登录吗？", false, true, "取消", "退出登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean is) {
                            if (is) {
                                // Logout is purely local. Emptying the session ID is what makes
                                // isLogin false on the following redraw.
                                DataUtil.setWxID(MyApp.getContext(), "");
                                DataUtil.setWxNickName(MyApp.getContext(), "");
                                DataUtil.setWxImg(MyApp.getContext(), "");
                                DataUtil.setSessionID(MyApp.getContext(), "");
                                DataUtil.setVip(MyApp.getContext(), false);
                                DataUtil.setOffTime(MyApp.getContext(), "");
                                showData();
                            }
                        }
                    });
                } else {
                    // Login goes through regist with the fixed platform string. On success it
                    // redraws and then fetches points.
                    HttpUtilXYPro.getInstance().regist("android", new OnBasicListener() {
                        @Override
                        public void result(boolean success, String msg) {
                            if (success) {
                                ToastUtil.success("登录成功！");
                                showData();
                                freshPoint();
                            } else {
                                ToastUtil.err("登录失败：" + msg);
                            }
                        }
                    });
                }
                break;
            case R.id.id_vip:
                // A true result from checkLogin ends the handler without opening the payment
                // screen.
                if (MyApp.getInstance().checkLogin(mContext)) {
                    return;
                }
                startActivity(new Intent(mContext, PayVIPActivity.class));
                break;
            case R.id.id_point:
                if (MyApp.getInstance().checkLogin(mContext)) {
                    return;
                }
                // Tapping the points line re-queries the server. The redraw happens only when that
                // succeeds.
                freshPoint();
                break;
            case R.id.id_vibrary:
                // The vibration settings screen opens with no login check.
                startActivity(new Intent(mContext, SetVibraryActivity.class));
                break;
        }
    }
}
