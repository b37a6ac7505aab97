/*
 * Sells VIP tiers and starts a payment through Alipay or WeChat. onCreate binds views, registers
 * this activity with EventBus, fills a static benefits grid, and loads prices from
 * DataUtil.nowNoicBean, refreshing it through ADSDK first when it is null. Clicking a tier sets
 * mPayMoneyNum and mLevel; clicking a payment row sets mIsWx; both then redraw the total. The pay
 * button checks that the chosen app is installed. For Alipay it asks the server for an order
 * string, pays on a background thread, and receives the PayResult back on the main thread through
 * EventBus. For WeChat it hands the order to HttpUtilXYPro.wxPay.
 */
package com.syvolin.xyjjpro.Activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.syvolin.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.syvolin.xyjjpro.AD.ADSDK;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.VipSupportBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LogUtil;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.alipay.PayResult;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVIPActivity extends BaseActivity {
    private static final String TAG = "PayVIPActivity";

    /**
     * The generated PayVIPActivity$$ViewBinder fills these fields in ButterKnife.bind, so they are
     * null before onCreate binds and after unbinding.
     */
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_gridview)
    MyGridView mIdGridview;
    @Bind(R.id.id_money01)
    TextView mIdMoney01;
    @Bind(R.id.id_money01_old)
    TextView mIdMoney01Old;
    @Bind(R.id.id_money01_name)
    TextView mIdMoney01Name;
    @Bind(R.id.id_pay_day)
    LinearLayout mIdPayDay;
    @Bind(R.id.id_money02)
    TextView mIdMoney02;
    @Bind(R.id.id_money02_old)
    TextView mIdMoney02Old;
    @Bind(R.id.id_money02_name)
    TextView mIdMoney02Name;
    @Bind(R.id.id_pay_month)
    LinearLayout mIdPayMonth;
    @Bind(R.id.id_money03)
    TextView mIdMoney03;
    @Bind(R.id.id_money03_old)
    TextView mIdMoney03Old;
    @Bind(R.id.id_money03_name)
    TextView mIdMoney03Name;
    @Bind(R.id.id_pay_year)
    LinearLayout mIdPayYear;
    @Bind(R.id.id_zfb_chose)
    ImageView mIdZfbChose;
    @Bind(R.id.id_zfb_layout)
    LinearLayout mIdZfbLayout;
    @Bind(R.id.id_wx_chose)
    ImageView mIdWxChose;
    @Bind(R.id.id_wx_layout)
    LinearLayout mIdWxLayout;
    @Bind(R.id.id_money)
    TextView mIdMoney;
    @Bind(R.id.id_bt_pay)
    LinearLayout mIdBtPay;
    @Bind(R.id.id_money04)
    TextView mIdMoney04;
    @Bind(R.id.id_money04_old)
    TextView mIdMoney04Old;
    @Bind(R.id.id_money04_name)
    TextView mIdMoney04Name;
    @Bind(R.id.id_pay_ever)
    LinearLayout mIdPayEver;


    /**
     * The amount is held in whole currency units. It is multiplied by 100 only when it is sent to
     * the server, and it becomes 0 if no bean was ever loaded.
     */
    private int mPayMoneyNum;//支付的金额
    /**
     * The value must be one of day, month, year or ever. The payment methods map it to a letter
     * and also send it unchanged to the server.
     */
    private String mLevel = "year";//默认购买年VIP
    /**
     * false means Alipay is chosen, which matches the screen's starting state with no surcharge
     * added to the total.
     */
    private boolean mIsWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate on this instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the back action does anything. The title and menu callbacks are intentionally empty
        // overrides.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // The grid does not depend on prices, so it is filled first. showMoney may finish
        // asynchronously after onCreate returns.
        showGridView();
        showMoney();

    }

    private void showMoney() {
        // nowNoicBean is shared static data. When it is absent, ADSDK refreshes it, and the screen
        // closes if that refresh reports failure.
        if (DataUtil.nowNoicBean != null) {
            showData();
        } else
            ADSDK.getInstance().freshAD(this, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean success) {
                    if (success) {
                        showData();
                    } else {
                        ToastUtil.err("数据请求出错，请重新进入或检查网络！");
                        finish();
                    }
                }
            });
    }

    private void showData() {
        // A zero day price is treated as an invalid bean. No price is shown in that case and the
        // screen closes.
        if (DataUtil.nowNoicBean.getVip_day() != 0) {
            mIdMoney01.setText(DataUtil.nowNoicBean.getVip_day()+"");
            mIdMoney01Old.setText("原价："+DataUtil.nowNoicBean.getVip_day_old());
            // OR-ing the flag adds the strike-through and keeps whatever paint flags the label
            // already had.
            mIdMoney01Old.setPaintFlags(mIdMoney01Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mIdMoney02.setText(DataUtil.nowNoicBean.getVip_month()+"");
            mIdMoney02Old.setText("原价："+DataUtil.nowNoicBean.getVip_month_old());
            mIdMoney02Old.setPaintFlags(mIdMoney02Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mIdMoney03.setText(DataUtil.nowNoicBean.getVip_year()+"");
            mIdMoney03Old.setText("原价："+DataUtil.nowNoicBean.getVip_year_old());
            mIdMoney03Old.setPaintFlags(mIdMoney03Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mIdMoney04.setText(DataUtil.nowNoicBean.getVip_ever()+"");
            mIdMoney04Old.setText("原价："+DataUtil.nowNoicBean.getVip_ever_old());
            mIdMoney04Old.setPaintFlags(mIdMoney04Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // The year price is loaded to match the default mLevel of year, so the first total
            // shown agrees with the level that would be paid.
            mPayMoneyNum=DataUtil.nowNoicBean.getVip_year();
            showFinaleMoney();
        } else {
            ToastUtil.err("数据请求出错，请联系管理员！");
            finish();
        }
    }

    /**
     * 最终显示需支付的金额
     */
    private void showFinaleMoney() {
        // WeChat adds one unit to the displayed total. For example, a price of 68 shows ¥69 with
        // WeChat and ¥68 with Alipay.
        if (mIsWx) {
            mIdMoney.setText("¥" + (mPayMoneyNum + 1));
        } else {
            mIdMoney.setText("¥" + mPayMoneyNum);
        }
    }

    private void showGridView() {
        // The six benefit entries are fixed in code. Each pairs a label with a drawable id that
        // the adapter loads.
        List<VipSupportBean> list = new ArrayList<>();
        list.add(new VipSupportBean("解锁所有功能", R.drawable.s_lock));
        list.add(new VipSupportBean("支持本地备份", R.drawable.s_yun));
        list.add(new VipSupportBean("去启动页广告", R.drawable.s_ad));
        list.add(new VipSupportBean("支持分享动作", R.drawable.share));
        list.add(new VipSupportBean("支持设备管理", R.drawable.s_group));
        list.add(new VipSupportBean("支持更多权益", R.drawable.s_more));
        mIdGridview.setAdapter(new MyAdapter(list));
    }

    /**
     * The adapter only uses getCount and getView to draw cells. getItem and getItemId return
     * placeholders.
     */
    private class MyAdapter extends BaseAdapter {
        List<VipSupportBean> mList = null;

        public MyAdapter(List<VipSupportBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = android.view.View.inflate(PayVIPActivity.this, R.layout.item_vip, null);
            ImageView img = (ImageView) view.findViewById(R.id.id_img);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            VipSupportBean bean = mList.get(position);
            name.setText(bean.getName());
            Glide.with(PayVIPActivity.this).load(bean.getImg()).into(img);
            return view;
        }
    }

    @OnClick({R.id.id_pay_day, R.id.id_pay_month, R.id.id_pay_year, R.id.id_pay_ever, R.id.id_zfb_layout, R.id
            .id_wx_layout, R.id.id_bt_pay})
    public void onViewClicked(View view) {
        // Each tier case highlights its own container and resets the other three. The price is
        // taken from the bean only when the bean exists, otherwise the previous amount stays.
        // mLevel is then set to match the highlighted tier.
        switch (view.getId()) {
            case R.id.id_pay_day:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_day();
                }
                showFinaleMoney();
                mLevel = "day";
                break;
            case R.id.id_pay_month:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_month();
                }
                showFinaleMoney();
                mLevel = "month";
                break;
            case R.id.id_pay_year:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_year();
                }
                showFinaleMoney();
                mLevel = "year";
                break;
            case R.id.id_pay_ever:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01_chose);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_ever();
                }
                showFinaleMoney();
                mLevel = "ever";
                break;
            // The two payment rows toggle the check marks and mIsWx, then redraw the total so the
            // WeChat surcharge appears or disappears.
            case R.id.id_zfb_layout:
                mIdWxChose.setVisibility(View.GONE);
                mIdZfbChose.setVisibility(View.VISIBLE);
                mIsWx = false;
                showFinaleMoney();
                break;
            case R.id.id_wx_layout:
                mIdWxChose.setVisibility(View.VISIBLE);
                mIdZfbChose.setVisibility(View.GONE);
                mIsWx = true;
                showFinaleMoney();
                break;
            // Before any request is made, the pay button checks that the matching app package is
            // installed. If it is missing, a warning is shown and the method returns without
            // starting a payment.
            case R.id.id_bt_pay:
                if (mIsWx) {
                    boolean wx = ActionNormalSDK.getInstance().checkPackName(MyApp.getContext(), "com.tencent.mm");
                    if (!wx) {
                        ToastUtil.warning("请先安装微信！");
                        return;
                    }
                    startWxPay();
                } else {
                    boolean zfb = ActionNormalSDK.getInstance().checkPackName(MyApp.getContext(), "com.eg.android" +
                            ".AlipayGphone");
                    if (!zfb) {
                        ToastUtil.warning("请先安装支付宝！");
                        return;
                    }
                    aliPay(this);
                }
                break;
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPay(Context context) {
        // mLevel is mapped to a single letter for the product name, for example year to Y. An
        // unexpected value keeps the initial D.
        String level = "D";
        switch (mLevel) {
            case "day":
                level = "D";
                break;
            case "month":
                level = "M";
                break;
            case "year":
                level = "Y";
                break;
            case "ever":
                level = "E";
                break;
        }

        // The name is the PhoneUtil.getIMEI result, an underscore, the level letter and a fixed
        // suffix. For example, a year order ends in _YVIP费用.
        String productName = PhoneUtil.getIMEI(context) + "_" + level + "VIP费用";

        // For example, a price of 68 becomes 6800, which is sent as the string "6800".
        int money = mPayMoneyNum * 100;//金额单位是分
        // On success, info carries the order string that payByInfo hands to the Alipay SDK. On
        // failure, info is shown as the error text.
        HttpUtilXYPro.getInstance().zfbPay(money + "", mLevel, productName, new OnBasicListener() {
            @Override
            public void result(boolean success, String info) {
                if (success) {
                    payByInfo(info);
                } else {
                    ToastUtil.err(info);
                }
            }
        });
    }

    /**
     * 用支付宝提供的订单信息支付
     *
     * @param orderInfo
     */
    private void payByInfo(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result comes
        // back to the UI through an EventBus post rather than by touching views here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtil.d(TAG, "支付宝付款信息：" + orderInfo);
                PayTask alipay = new PayTask(PayVIPActivity.this);
                // The true argument asks the Alipay SDK to show its own loading indicator while
                // the payment runs.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                PayResult payResult = new PayResult(result);
                LogUtil.d("PayDemoActivity", "付款结果：" + payResult.getResult() + ":" + payResult.getResultStatus());
                // The post is delivered to onMessageEvent on the main thread, because that
                // subscriber declares ThreadMode.MAIN.
                EventBus.getDefault().post(payResult);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * MAIN thread mode lets this method show toasts and start requests even though the event is
     * posted from the payment thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResult payResult) {
        LogUtil.d(TAG, "支付宝付款结果：" + payResult.getResult());
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.success("支付成功");
            //更新用户机器数据
            HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
                @Override
                public void result(boolean success, String info) {

                }
            }, null);

        } else {
            // 判断resultStatus 为非9000则代表可能支付失败
            ToastUtil.err("支付失败");
        }
    }

    /**
     * 微信支付
     */
    private void startWxPay() {
        // Uses the same level-to-letter mapping as aliPay, so both payment methods build matching
        // product names.
        String level = "D";
        switch (mLevel) {
            case "day":
                level = "D";
                break;
            case "month":
                level = "M";
                break;
            case "year":
                level = "Y";
                break;
            case "ever":
                level = "E";
                break;
        }

        String productName = PhoneUtil.getIMEI(this) + "_" + level + "VIP费用";

        // The surcharge is added before converting to cents. For example, 68 becomes (68 + 1) *
        // 100 = 6900, which matches the ¥69 shown.
        int money = (mPayMoneyNum + 1) * 100;//金额单位是分
        // No callback is passed. The outcome of the WeChat payment is not handled in this
        // activity.
        HttpUtilXYPro.getInstance().wxPay(money + "", mLevel, productName);
    }


}
