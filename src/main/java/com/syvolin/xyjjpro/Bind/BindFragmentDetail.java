/*
 * Shows one category of quick bindings: a header image, name and description taken from the chosen
 * BindTypeEnum, a list of that type's BindEnum entries with the action stored for each, and
 * switches that turn the float button and several floating tools on and off. onCreateView binds
 * the views, registers on EventBus and fills the header. onResume reloads every switch from
 * DataUtil and rebuilds the list, so changes made elsewhere show on return. Clicks on switches and
 * their rows all go to onViewClicked, which checks the overlay permission, writes the new state
 * through DataUtil and shows or hides the matching window. The multi-point tool is switched on
 * only after its count and interval are confirmed in a dialog.
 */
package com.syvolin.xyjjpro.Bind;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.syvolin.intentsdklibrary.Utils.MathUtils;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.ClickNoticBean;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.ClickUtils;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.View.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷绑定中对几个引导类别（控制悬浮球、小工具等）的介绍类
 */
@SuppressLint("ValidFragment")
public class BindFragmentDetail extends Fragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and nulled in
     * onDestroyView, so they may only be touched while the view exists.
     */
    @Bind(R.id.id_bind_bg)
    ImageView mIdBindBg;
    @Bind(R.id.id_bind_name)
    TextView mIdBindName;
    @Bind(R.id.id_bind_detail)
    TextView mIdBindDetail;
    @Bind(R.id.id_float_switch)
    SwitchCompat mIdFloatSwitch;
    /**
     * mIdFloatLayout and mIdFloatOtherLayout are shown only for the Float type.
     */
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    /**
     * Lists the BindEnum entries of the current type. For Float it is visible only while the float
     * button flag is on.
     */
    @Bind(R.id.id_float_listview)
    MyListView mIdFloatListview;
    @Bind(R.id.id_img)
    ImageView mIdImg;
    /**
     * Tools come in switch-and-row pairs that share one stored flag. The hand-tap tool and the two
     * track images use FloatEnum flags, while the ten-point hand tool uses the separate
     * setShowHandPlus flag.
     */
    @Bind(R.id.id_tool_hand_switch)
    SwitchCompat mIdToolHandSwitch;
    @Bind(R.id.id_tool_hand_layout)
    LinearLayout mIdToolHandLayout;
    @Bind(R.id.id_tool_hand10_switch)
    SwitchCompat mIdToolHand10Switch;
    @Bind(R.id.id_tool_hand10_layout)
    LinearLayout mIdToolHand10Layout;
    @Bind(R.id.id_tool_track_switch)
    SwitchCompat mIdToolTrackSwitch;
    @Bind(R.id.id_tool_track_layout)
    LinearLayout mIdToolTrackLayout;
    @Bind(R.id.id_tool_track_switch_plus)
    SwitchCompat mIdToolTrackSwitchPlus;
    @Bind(R.id.id_tool_track_layout_plus)
    LinearLayout mIdToolTrackLayoutPlus;

    @Bind(R.id.id_float_other_layout)
    LinearLayout mIdFloatOtherLayout;

    /**
     * Rebuilt by each list-row click just before FloatEditActivity is started.
     */
    private Intent mIntent;
    /**
     * Used for inflation, Glide, DataUtil and dialogs. It holds the constructor argument or,
     * failing that, the hosting activity.
     */
    private Context mContext;
    /**
     * Decides the header text and image, which BindEnum entries are listed, and whether the float
     * controls show.
     */
    private BindTypeEnum mBindTypeEnum;
    /**
     * Rebuilt on every onResume from BindEnum.values().
     */
    private List<BindEnum> mBindList;
    @Bind(R.id.id_scrollview)
    ScrollView mIdScrollview;

    /**
     * When the framework recreates this fragment through this constructor, mContext and
     * mBindTypeEnum stay null until onCreateView fills them in.
     */
    public BindFragmentDetail() {
    }

    /**
     * The context and category live only in fields, so a fragment recreated by the framework goes
     * through the no-arg constructor instead. Lint's ValidFragment check on such constructors is
     * what the class annotation suppresses.
     */
    public BindFragmentDetail(Context context, BindTypeEnum bindTypeEnum) {
        mContext = context;
        this.mBindTypeEnum = bindTypeEnum;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so layout params declared on the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_bind_detail, null);
        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check guards
        // a second onCreateView on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Falls back to the Float type and the hosting activity when the fragment was built through
        // the no-arg constructor.
        if (mBindTypeEnum == null) {
            mBindTypeEnum = BindTypeEnum.Float;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        mIdBindName.setText(mBindTypeEnum.getName());
        mIdBindDetail.setText(mBindTypeEnum.getDetail());
        // Glide needs a context. If the activity is also missing, the header image is skipped, and
        // a load error is only logged.
        if (mContext != null) {
            try {
                Glide.with(mContext).load(mBindTypeEnum.getImg()).into(mIdBindBg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Only the Float type shows the float controls; every other type hides both layouts.
        switch (mBindTypeEnum) {
            case Float:
                mIdFloatLayout.setVisibility(View.VISIBLE);
                mIdFloatOtherLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mIdFloatLayout.setVisibility(View.GONE);
                mIdFloatOtherLayout.setVisibility(View.GONE);
                break;
        }

        return view;

    }

    /**
     * Runs on the main thread whenever any ClickNoticBean is posted, so the float switch is
     * resynced from the stored flag without waiting for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean clickNorBean) {
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
    }

    @Override
    public void onResume() {
        // Every switch is reloaded from storage on each resume, so whatever state the flags
        // reached while the fragment was paused is shown.
        super.onResume();
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
        mIdToolHandSwitch.setChecked(DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.HandClickNormal));
        mIdToolHand10Switch.setChecked(DataUtil.getShowHandPlus(MyApp.getContext()));
        mIdToolTrackSwitch.setChecked(DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgNormal));
        mIdToolTrackSwitchPlus.setChecked(DataUtil.getFloatEnumShow(MyApp.getContext(), FloatEnum.TrackImgPlus));
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
        // For Float the list follows the float button flag; other types always show it.
        switch (mBindTypeEnum) {
            case Float:
                mIdFloatListview.setVisibility(DataUtil.getShowFloatButton(mContext)? View.VISIBLE:View.GONE);
                break;
            default:
                mIdFloatListview.setVisibility(View.VISIBLE);
                break;
        }
        // Rebuilding the adapter here picks up actions saved in FloatEditActivity once the user
        // comes back.
        setListView();

    }

    /**
     * Keeps the BindEnum constants whose type equals the current type, in declaration order. If
     * none match, the list is empty.
     */
    private void setListView() {
        mBindList = new ArrayList<>();
        BindEnum[] values = BindEnum.values();
        for (BindEnum bes : values) {
            if (bes.getBindTypeEnum().equals(mBindTypeEnum)) {
                mBindList.add(bes);
            }
        }
        mIdFloatListview.setAdapter(new FlaotAdapter(mBindList));
    }

    private class FlaotAdapter extends BaseAdapter {
        private List<BindEnum> mBindEnums;

        public FlaotAdapter(List<BindEnum> bindEnums) {
            mBindEnums = bindEnums;
        }

        @Override
        public int getCount() {
            return mBindEnums.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call rather than reusing convertView, so each
            // listener below is attached to a view that belongs only to this position's BindEnum.
            View view = View.inflate(mContext, R.layout.item_float_edit, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.id_press_main);
            ImageView imageView = (ImageView) view.findViewById(R.id.id_img);
            TextView name_tx = (TextView) view.findViewById(R.id.id_name);
            TextView action_name_tx = (TextView) view.findViewById(R.id.id_action_name);
            TextView action_detail_tx = (TextView) view.findViewById(R.id.id_action_detail);
            ImageView clear_img = (ImageView) view.findViewById(R.id.id_action_clear);
            ImageView help_img = (ImageView) view.findViewById(R.id.id_help);
            // 项目名称
            BindEnum bindEnum = mBindEnums.get(position);
            name_tx.setText(bindEnum.getBindName());
            help_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHelp(bindEnum.getBindName(), bindEnum.getHelpText(), bindEnum.getHelpImg());
                }
            });
            // A binding's saved action is a JSON string stored under the enum constant's name. A
            // null or empty value means nothing is bound yet.
            String data = DataUtil.getDirectData(mContext, bindEnum.toString());
            // Unset rows show the red not_edit text and hide the detail line and the clear icon.
            // They show the help icon only for entries whose isShowHelp is true.
            if (TextUtils.isEmpty(data)) {
                action_name_tx.setText(R.string.not_edit);
                action_name_tx.setTextColor(Color.RED);
                action_detail_tx.setVisibility(View.GONE);
                clear_img.setVisibility(View.GONE);
                if (bindEnum.isShowHelp()) {
                    help_img.setVisibility(View.VISIBLE);
                } else {
                    help_img.setVisibility(View.GONE);
                }

            } else {
                help_img.setVisibility(View.GONE);
                clear_img.setVisibility(View.VISIBLE);
                clear_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing writes an empty string, which the isEmpty test above treats as
                        // unset. notifyDataSetChanged then redraws the rows, so this one takes the
                        // unset look.
                        DataUtil.setDirectData(mContext, bindEnum.toString(), "");
                        notifyDataSetChanged();
                        ToastUtil.success("删除成功！");
                    }
                });
                // The stored JSON is read back as an ActionBean. ActionEnum.valueOf throws
                // IllegalArgumentException if the stored action type names no constant.
                ActionBean bean = new ArrayGson().fromJson(data, ActionBean.class);
                action_name_tx.setText(bean.getActionName());
                action_name_tx.setTextColor(getResources().getColor(R.color.colorAccent));
                // Only action types marked isHasDetail get a second line, filled by
                // AutoUtils.getRemark from the bean.
                if (ActionEnum.valueOf(bean.getActionType()).isHasDetail()) {
                    action_detail_tx.setVisibility(View.VISIBLE);
                    action_detail_tx.setText(AutoUtils.getRemark(bean));
                } else {
                    action_detail_tx.setVisibility(View.GONE);
                }
            }

            Glide.with(mContext).load(bindEnum.getBindImg()).into(imageView);
            // 点击进入细节
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shake binding first asks for the sensor permission, and its intent is
                    // built only in the success callback. The return keeps the ordinary launch
                    // below from also running.
                    if (bindEnum.equals(BindEnum.B_SHAKE)) {
                        YYPerUtils.sensor(new OnPerListener() {
                            @Override
                            public void result(boolean success, String why) {
                                if (success) {
                                    mIntent = new Intent(mContext, FloatEditActivity.class);
                                    mIntent.putExtra("title", bindEnum.getBindName());
                                    // FloatEditActivity receives the title to show and the enum
                                    // constant's name under these two keys.
                                    mIntent.putExtra("bindEnum", bindEnum.toString());
                                    startActivity(mIntent);
                                } else {
                                    ToastUtil.err("摇一摇需要打开传感器权限哦！");
                                }
                            }
                        });
                        return;
                    }
                    mIntent = new Intent(mContext, FloatEditActivity.class);
                    mIntent.putExtra("title", bindEnum.getBindName());
                    mIntent.putExtra("bindEnum", bindEnum.toString());
                    startActivity(mIntent);
                }
            });
            return view;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the view binder's unbind, this nulls every bound field.
        ButterKnife.unbind(this);
        // The views are gone, so the switch must not be updated any more; onCreateView registers
        // again.
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.id_float_layout, R.id.id_float_switch, R.id.id_tool_hand_layout, R.id.id_tool_hand_switch, R.id.id_tool_hand10_layout, R.id.id_tool_hand10_switch,R.id.id_tool_track_switch,R.id.id_tool_track_layout,R.id.id_tool_track_layout_plus,R.id.id_tool_track_switch_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Like the switch branch, this row branch turns the float button on only with the
            // overlay permission.
            case R.id.id_float_layout:
                // Turning off skips the permission check. Each direction keeps the switch, the
                // stored flag, the button window and the list visibility in step.
                if (mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(false);
                    DataUtil.setShowFloatButton(mContext, false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);
                } else if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                } else {
                    mIdFloatSwitch.setChecked(true);
                    DataUtil.setShowFloatButton(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_float_switch:
                // The switch has already toggled itself by the time this runs. Without permission
                // it is forced back off; with permission its new state is what gets stored.
                if (!YYPerUtils.hasOp()) {
                    mIdFloatSwitch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                if (mIdFloatSwitch.isChecked()) {
                    DataUtil.setShowFloatButton(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                } else {
                    DataUtil.setShowFloatButton(mContext, false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);
                }
                break;
            case R.id.id_tool_hand_layout:
                clickLayout(mIdToolHandSwitch, FloatEnum.HandClickNormal);
                break;
            case R.id.id_tool_hand_switch:
                clickSwitch(mIdToolHandSwitch, FloatEnum.HandClickNormal);
                break;
            case R.id.id_tool_hand10_layout:
                // The ten-point tool is never switched on directly. A row tap on an unchecked
                // switch opens the dialog, which checks the switch and stores the flag only on
                // confirm.
                if (!YYPerUtils.hasOp()) {
                    mIdToolHand10Switch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                if(mIdToolHand10Switch.isChecked()){
                    mIdToolHand10Switch.setChecked(false);
                    DataUtil.setShowHandPlus(mContext, false);
                }else{
                    showHandDialog();
                }

                break;
            case R.id.id_tool_hand10_switch:
                if (!YYPerUtils.hasOp()) {
                    mIdToolHand10Switch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                // Here the tap has already checked the switch, but the stored flag stays false
                // until the dialog is confirmed, and cancelling unchecks the switch again.
                if (mIdToolHand10Switch.isChecked()) {
                    showHandDialog();
                } else {
                    DataUtil.setShowHandPlus(mContext, false);
                }
                break;
            case R.id.id_tool_track_layout:
                clickLayout(mIdToolTrackSwitch, FloatEnum.TrackImgNormal);
                break;
            case R.id.id_tool_track_switch:
                clickSwitch(mIdToolTrackSwitch, FloatEnum.TrackImgNormal);
                break;
            case R.id.id_tool_track_layout_plus:
                clickLayout(mIdToolTrackSwitchPlus, FloatEnum.TrackImgPlus);
                break;
            case R.id.id_tool_track_switch_plus:
                clickSwitch(mIdToolTrackSwitchPlus, FloatEnum.TrackImgPlus);
                break;
            default:
                break;
        }

    }

    // 点击开关
    private void clickSwitch(SwitchCompat compat,FloatEnum floatEnum) {
        // Stores the switch's post-click state and shows or hides the tool window, or forces it
        // off when overlay permission is missing.
        if (!YYPerUtils.hasOp()) {
            // Forcing the switch off undoes the toggle the click just made. The stored flag is
            // left as it was, so onResume shows the stored value again.
            compat.setChecked(false);
            YYPerUtils.openOp();
            ToastUtil.warning("请先打开悬浮球权限！'");
            return;
        }
        DataUtil.setFloatEnumShow(mContext, floatEnum,compat.isChecked());
        if (compat.isChecked()) {
            FloatEnum.show(floatEnum);
        } else {
            FloatEnum.hide(floatEnum);
        }
    }
    // 点击整个layout
    private void clickLayout(SwitchCompat compat,FloatEnum floatEnum) {
        // Flips the switch by hand, since a row click does not toggle it, stores the new state
        // and shows or hides the tool window.
        if (!YYPerUtils.hasOp()) {
            // Without permission the switch is set off even if it was on. The stored flag is not
            // touched, so the next onResume restores the switch from it.
            compat.setChecked(false);
            YYPerUtils.openOp();
            ToastUtil.warning("请先打开悬浮球权限！'");
            return;
        }
        if (compat.isChecked()) {
            compat.setChecked(false);
            DataUtil.setFloatEnumShow(mContext, floatEnum,false);
            FloatEnum.hide(floatEnum);
        } else {
            compat.setChecked(true);
            DataUtil.setFloatEnumShow(mContext, floatEnum,true);
            FloatEnum.show(floatEnum);
        }
    }

    // 进行帮助
    private void showHelp(String title, String text, int img) {
        // Builds a bottom dialog from dialog_buttom_bind_help. Its only button dismisses it.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext, R.layout.dialog_buttom_bind_help, mContext instanceof MyApp);
        TextView closeUpdate = (TextView) dialog.findViewById(R.id.bt_knnow);
        ImageView imgView = (ImageView) dialog.findViewById(R.id.id_img);
        TextView textView = (TextView) dialog.findViewById(R.id.id_help_text);
        TextView textTitle = (TextView) dialog.findViewById(R.id.id_help_title);
        textTitle.setText(title);
        textView.setText(text);
        // An image id of 0 means the entry has no help picture, so the image view is hidden
        // instead of loaded.
        if (img != 0) {
            imgView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(img).into(imgView);
        } else {
            imgView.setVisibility(View.GONE);
        }
        closeUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 显示打开10个点按的东东
    private void showHandDialog() {
        // Opens the count-and-interval dialog for the ten-point tool. Only the confirm button
        // persists anything.
        final Dialog mDialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_random_click);
        final EditText hand_num = ((EditText) mDialog.findViewById(R.id.hand_num));
        final EditText hand_delay = ((EditText) mDialog.findViewById(R.id.hand_delay));

        int num =DataUtil.getNowHandPlusNum(MyApp.getContext());

        String numStr = num + "";
        hand_num.setText(numStr);
        // Puts the cursor after the prefilled count, for example after both digits of 10.
        hand_num.setSelection(numStr.length());
        String delayStr = DataUtil.getHandClickTimePlus(MyApp.getContext()) + "";
        hand_delay.setText(delayStr);
        TextView tv_sure = (TextView) mDialog.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before dismissing. Unchecking the switch undoes the toggle
                // that led here, and the stored flag stays unchanged.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hand_num.getWindowToken(), 0);
                mDialog.dismiss();
                mIdToolHand10Switch.setChecked(false);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hand_num.getWindowToken(), 0);
                // Both fields are trimmed and must be non-empty; on failure the phone vibrates, a
                // warning shows and the dialog stays open.
                String content = hand_num.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("内容不能为空！");
                    return;
                }
                String delayTime = hand_delay.getText().toString().trim();
                if (TextUtils.isEmpty(delayTime)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("间隔不能为空！");
                    return;
                }
                // The count must not exceed 10, the number of slot flags cleared below. A count of
                // 0 passes and leaves every slot off.
                int nowNum = MathUtils.parseInt(content);
                if (nowNum > 10) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("最多10个点击位置！");
                    return;
                }
                mDialog.dismiss();
                // 本次的时间
                DataUtil.setHandClickTimePlus(MyApp.getContext(), MathUtils.parseInt(delayTime));
                // 先要清除10个
                for(int i =0 ;i<10;i++){
                    DataUtil.setShowFlowClickPlus(MyApp.getContext(),i,false);
                }
                // All ten slot flags are cleared before the first nowNum are set, so lowering the
                // count turns off the leftover slots. With 7 stored and 3 entered, slots 0 to 2
                // end on and 3 to 9 end off.
                DataUtil.setNowHandPlusNum(MyApp.getContext(),nowNum);
                for(int i =0;i<nowNum;i++){
                    DataUtil.setShowFlowClickPlus(MyApp.getContext(),i,true);
                }
                // Only now are the switch and the ten-point flag turned on, after the count and
                // interval have been stored.
                mIdToolHand10Switch.setChecked(true);
                DataUtil.setShowHandPlus(mContext, true);
            }
        });
    }


}
