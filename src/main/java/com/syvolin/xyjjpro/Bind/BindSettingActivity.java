/*
 * Settings screen for the floating button and the shake gesture; each control shows a stored value
 * and writes changes back to storage as soon as the user makes them. onCreate binds the views,
 * wires the back button in initView, attaches the listeners in setSeekBar and registers with
 * EventBus. showSetData then fills every control from DataUtil, YYFloatButton and YYSensorSDK on
 * each onResume and on each ClickNoticBean event. The float color is the one setting held back
 * until confirmed: chosColorDialog copies the stored number into mFloatColorNum, ColorAdapter lets
 * the user change that copy, and only the dialog's confirm button saves it and repaints the
 * preview.
 */
package com.syvolin.xyjjpro.Bind;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.ClickNoticBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.youyi.yysensorsdklibrary.SDK.YYSensorSDK;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定设置界面
 */
public class BindSettingActivity extends BaseActivity {

    @Bind(R.id.id_shake_seekbar)
    SeekBar mIdShakeSeekbar;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_jump_layout)
    MyNameDetailView mIdJumpLayout;
    @Bind(R.id.id_old_layout)
    MyNameDetailView mIdOldLayout;
    @Bind(R.id.id_float_color_layout)
    MyNameDetailView mIdFloatColorLayout;
    @Bind(R.id.id_floatmenu_img)
    ImageView mIdFloatmenuImg;
    @Bind(R.id.id_floatmenu_seekbar)
    SeekBar mIdFloatmenuSeekbar;
    @Bind(R.id.id_floatmenu_seekbar_alph)
    SeekBar mIdFloatmenuSeekbarAlph;
    @Bind(R.id.id_shake_voice_layout)
    MyNameDetailView mIdShakeVoiceLayout;
    @Bind(R.id.id_shake_vibrary_layout)
    MyNameDetailView mIdShakeVibraryLayout;
    @Bind(R.id.id_shake_num)
    TextView mIdShakeNum;
    /**
     * Color number staged by the color dialog, 1 to 8, matching the numbers showColor understands.
     * It is reloaded from storage each time the dialog opens, so a cancelled choice is discarded.
     */
    private int mFloatColorNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_setting);

        // Must run before initView and setSeekBar, because both of them dereference the bound
        // fields.
        ButterKnife.bind(this);

        initView();
        setSeekBar();

        // Registration is needed for onMessageEvent to be called. onDestroy undoes it, so the
        // registration lasts for the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 拖动条设置
     */
    private void setSeekBar() {

        /**
         * 是否跳出当前界面
         */
        mIdJumpLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Saved on every toggle; the screen has no separate save step.
                DataUtil.setFloatJump(MyApp.getContext(), isChecked);
            }
        });

        /**
         * 是否开启老版浮动按钮
         */
        mIdOldLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // The mode is stored by YYFloatButton itself, and showSetData reads it back with
                // getFloatMode.
                YYFloatButton.setFloatMode(MyApp.getContext(), isChecked);
            }
        });

        /**
         * 浮动按钮大小
         */
        mIdFloatmenuSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The raw progress is used as the size, with no scaling. This also fires when
                // showSetData calls setProgress with a changed value, which simply writes the
                // restored size back.
                YYFloatButton.updateSize(MyApp.getContext(),i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * 浮动按钮透明度
         */
        mIdFloatmenuSeekbarAlph.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same pattern as the size bar: the raw progress is passed on as the alpha value.
                YYFloatButton.updateAlaph(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * 浮动按钮颜色设置
         */
        mIdFloatColorLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only a click opens the picker; the checked state of this row is ignored.
                chosColorDialog();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        /**
         * 震动是否开启
         */
        mIdShakeVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setShakeVibrate(MyApp.getContext(), isChecked);
            }
        });

        /**
         * 声音是否开启
         */
        mIdShakeVoiceLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setShakeVoice(MyApp.getContext(), isChecked);
            }
        });

        /***
         * 摇一摇灵敏度设置
         */
        mIdShakeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stores the sensitivity first, so the label on the next line shows the value as
                // read back from the SDK rather than the raw progress i.
                YYSensorSDK.setShakeNum(MyApp.getContext(), i);
                mIdShakeNum.setText(YYSensorSDK.getShakeNum(MyApp.getContext()) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * 事件总线接收
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean bean) {
        // Runs on the main thread because it touches views, and refreshes every control so that
        // changes made outside this screen appear here.
        showSetData();
    }

    /**
     * init view
     */
    private void initView() {

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The back arrow just closes the screen. Settings are already saved by the
                // listeners, so nothing else needs to happen.
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, picks up values changed while the
        // screen was hidden. setSeekBar has already attached the listeners by this point.
        showSetData();
    }

    /**
     * 展示存储的数据
     */
    private void showSetData() {

        // Repaints the preview icon first, before the switches and bars are filled.
        showColor();
        // 获取是否跳出当前界面
        mIdJumpLayout.setChecked(DataUtil.getFloatJump(this));
        // 获取是否开启老版本浮动按钮
        mIdOldLayout.setChecked(YYFloatButton.getFloatMode(this));
        // 获取浮动按钮大小
        int size = YYFloatButton.getFloatViewSize(MyApp.getContext());
        // Triggers the size listener if the value differs, which stores the same size again; the
        // stored value is not altered.
        mIdFloatmenuSeekbar.setProgress(size);
        // 获取按钮透明度
        int alph = YYFloatButton.getFloatViewAlaph(MyApp.getContext());
        mIdFloatmenuSeekbarAlph.setProgress(alph);
        // 获取震动是否开启
        mIdShakeVibraryLayout.setChecked(DataUtil.getShakeVibrate(MyApp.getContext()));
        // 获取声音是否开启
        mIdShakeVoiceLayout.setChecked(DataUtil.getShakeVoice(MyApp.getContext()));
        // 获取摇一摇灵敏度
        mIdShakeSeekbar.setProgress(YYSensorSDK.getShakeNum(MyApp.getContext()));
        // Duplicates the label update that the shake listener performs, because setProgress fires
        // no listener when the progress is already equal.
        mIdShakeNum.setText(YYSensorSDK.getShakeNum(MyApp.getContext()) + "");

    }

    /**
     * 显示颜色
     */
    private void showColor() {
        // 获取按键颜色
        int color = YYFloatButton.getFloatViewColor(MyApp.getContext());
        // Numbers 1 to 7 map to fcolor1 to fcolor7 and 8 to the translate color. Any other value
        // leaves the current filter as it is; for example, 0 shows whatever tint the image already
        // had.
        switch (color) {
            case 1:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor1));
                break;
            case 2:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor2));
                break;
            case 3:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor3));
                break;
            case 4:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor4));
                break;
            case 5:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor5));
                break;
            case 6:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor6));
                break;
            case 7:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor7));
                break;
            case 8:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.translate));
                break;
        }
    }

    /**
     * 颜色选择
     */
    private void chosColorDialog() {
        // Working copy for the dialog; the stored color is not touched until the confirm button is
        // pressed.
        mFloatColorNum = YYFloatButton.getFloatViewColor(MyApp.getContext());

        final Dialog dialog = LayoutDialogUtil.createBottomDailog(this,
                R.layout.dialog_change_color, false);
        // With cancelable true the user can also leave by back or by touching outside, which
        // discards the choice just as Cancel does.
        dialog.setCancelable(true);

        MyGridView gridview = (MyGridView) dialog.findViewById(R.id.id_gridview);
        // Drawn once when set; later taps redraw the grid through notifyDataSetChanged inside
        // ColorAdapter.
        gridview.setAdapter(new ColorAdapter());

        MyButtomView buttoview = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        buttoview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                // Dismisses first, then commits the staged number, then repaints the preview from
                // storage. For example, choosing the fourth swatch stores 4, and showColor applies
                // fcolor4.
                dialog.dismiss();
                YYFloatButton.changeColor(MyApp.getContext(), mFloatColorNum);
                showColor();
            }
        });
    }


    /**
     * 颜色适配器
     */
    private class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Eight swatches: positions 0 to 7 stand for color numbers 1 to 8, the same range that
            // showColor handles.
            return 8;
        }

        @Override
        public Object getItem(int position) {
            // The adapter has no item data; getView works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(BindSettingActivity.this, R.layout.item_color, null);
            ImageView img_color = (ImageView) view.findViewById(R.id.id_img_color);
            ImageView img_chose = (ImageView) view.findViewById(R.id.id_img_chose);

            // Positions 0 to 6 show chosecolor1 to chosecolor7. Position 7, or any other value,
            // falls to default and shows chosecolor8.
            switch (position) {
                case 0:
                    img_color.setImageResource(R.drawable.chosecolor1);
                    break;
                case 1:
                    img_color.setImageResource(R.drawable.chosecolor2);
                    break;
                case 2:
                    img_color.setImageResource(R.drawable.chosecolor3);
                    break;
                case 3:
                    img_color.setImageResource(R.drawable.chosecolor4);
                    break;
                case 4:
                    img_color.setImageResource(R.drawable.chosecolor5);
                    break;
                case 5:
                    img_color.setImageResource(R.drawable.chosecolor6);
                    break;
                case 6:
                    img_color.setImageResource(R.drawable.chosecolor7);
                    break;
                default:
                    img_color.setImageResource(R.drawable.chosecolor8);
                    break;
            }

            // The check mark marks the staged number, which is offset by one from the position. A
            // stored color of 3 marks position 2.
            if (mFloatColorNum == position + 1) {
                img_chose.setVisibility(View.VISIBLE);
            } else {
                img_chose.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping position 4 stages color 5. notifyDataSetChanged rebuilds every cell,
                    // so the check mark moves to the tapped swatch and leaves the old one.
                    mFloatColorNum = position + 1;
                    notifyDataSetChanged();
                }
            });

            return view;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep delivering events
        // to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
