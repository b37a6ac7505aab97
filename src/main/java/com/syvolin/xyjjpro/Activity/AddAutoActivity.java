/*
 * Edits a draft automation whose state lives in static TempData fields rather than in this
 * activity: the name, icon string, repeat count, trigger bean, action list and ids. initView
 * copies the name, icon and repeat count into the views once. onResume rebuilds the trigger card
 * and the action list from TempData each time the screen returns. Every click on a bound view goes
 * through onViewClicked, which writes user choices back into TempData and refreshes the affected
 * view. saveData, reached from the title bar menu, packs TempData and the adapter's actions into
 * an AutoBean, stores it and returns to MainActivity.
 */
package com.syvolin.xyjjpro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvolin.xyjjpro.Adapter.ActionAdapter;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.ExecuteSDK;
import com.syvolin.xyjjpro.AutoUtils.TempData;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.ExecuteBean;
import com.syvolin.xyjjpro.FloatView.FloatEnum;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.MathUtils;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.Util.StateBarUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class AddAutoActivity extends BaseActivity
{
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.auto_icon)
    RoundedImageView mAutoIcon;
    @Bind(R.id.id_edit_name)
    EditText mIdEditName;
    @Bind(R.id.id_edit_name_clear)
    ImageView mIdEditNameClear;
    @Bind(R.id.id_execute_img)
    ImageView mIdExecuteImg;
    @Bind(R.id.id_execute_name)
    TextView mIdExecuteName;
    @Bind(R.id.id_execute_detail)
    TextView mIdExecuteDetail;
    @Bind(R.id.id_execute_del)
    ImageView mIdExecuteDel;
    @Bind(R.id.id_now_execut_layout)
    LinearLayout mIdNowExecutLayout;
    @Bind(R.id.id_add_execute)
    TextView mIdAddExecute;
    @Bind(R.id.top_layout)
    LinearLayout mTopLayout;
    @Bind(R.id.id_full)
    ImageView mIdFull;
    @Bind(R.id.id_action_listview)
    SwipeMenuRecyclerView mIdActionListview;
    @Bind(R.id.id_add_action)
    TextView mIdAddAction;
    @Bind(R.id.id_main)
    LinearLayout mIdMain;
    @Bind(R.id.id_edit_name_layout)
    RelativeLayout mIdEditNameLayout;
    @Bind(R.id.id_view)
    View mIdView;
    @Bind(R.id.id_repeat)
    TextView mIdRepeat;
    private static final String TAG = "AddAutoActivity";
    /**
     * Collapse state toggled by the id_full button; true means the top layout, icon and name row
     * are hidden.
     */
    boolean isFull = false;
    /**
     * A new adapter is created on every onResume. saveData reads the action list from it, so it is
     * non-null only once onResume has run.
     */
    private ActionAdapter mActionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_auto);
        // Binding must come before initView, because initView dereferences the bound view fields.
        ButterKnife.bind(this);
        initView();
        StateBarUtil.immersive(this);//处理沉浸式
        // Shifts the root layout down by the status bar height, so its content starts below a
        // status bar that now overlaps the window.
        setTopMargin(mIdMain, StateBarUtil.getStatusBarHeight(this));// 伪沉浸式
    }

    /**
     * @param view       需要设置margin的View
     * @param TopMargins 设置顶部多少距离
     */
    public void setTopMargin(View view, int TopMargins)
    {
        // The cast requires the view's layout params to be MarginLayoutParams; any other params
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the top margin is replaced; left, right and bottom keep their current values. For
        // example, a status bar height of 72 gives a top margin of 72 whatever it was before.
        layoutParams.setMargins(layoutParams.leftMargin, TopMargins,
                layoutParams.rightMargin, layoutParams.bottomMargin);
        // Setting the params again is what makes the view lay out with the new margin; editing the
        // object alone does not.
        view.setLayoutParams(layoutParams);
    }

    private void initView()
    {
        // Back asks for confirmation before discarding the edit, while the menu button saves.
        // Leaving this way does not clear TempData.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener()
        {
            @Override
            public void onBackClick(View view)
            {
                LayoutDialogUtil.showSureDialog(AddAutoActivity.this, true, "温馨提示", "您是否要退出本次编辑么？", true, true, "取消", "确定退出", new LayoutDialogUtil.OnResultClickListener()
                {
                    @Override
                    public void result(boolean result)
                    {
                        if (result)
                        {
                            // Tears down the floating action view that the add-action button may
                            // have shown, before this screen closes.
                            FloatEnum.destroy(FloatEnum.actionView);
                            AddAutoActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onMenuClick(View view)
            {
                saveData();
            }

            @Override
            public void onTitleClick(View view)
            {

            }
        });
        // Emptying the text triggers the watcher below, which then hides this clear button.
        mIdEditNameClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mIdEditName.setText("");
            }
        });
        // The watcher is registered before the setText call further down, so restoring the saved
        // name also sets the clear button's initial visibility.
        mIdEditName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The clear button is visible only while the name field has text.
                if (TextUtils.isEmpty(charSequence.toString()))
                {
                    mIdEditNameClear.setVisibility(View.GONE);
                }
                else
                {
                    mIdEditNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        mIdEditName.setText(TempData.mAutoName);
        ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
        // A repeat value of -1 means repeat forever and is shown as "无限". Any other value is shown
        // as its number, for example 3 shows "3".
        if (TempData.mRepeat == -1)
        {
            mIdRepeat.setText("无限");
        }
        else
        {
            mIdRepeat.setText("" + TempData.mRepeat);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        freshExecuteView();
        showListView();
    }

    private void showListView()
    {
        // The adapter wraps TempData.mActionList directly. Rebuilding it on each resume picks up
        // changes made to that list while this screen was in the background.
        mActionAdapter = new ActionAdapter(1, mIdActionListview, TempData.mActionList);
        mIdActionListview.setAdapter(mActionAdapter);
    }

    /**
     * Switches between the filled trigger card and the add-trigger button depending on whether
     * TempData.mExecuteBean is set. It is called after every change to that bean.
     */
    private void freshExecuteView()
    {
        if (TempData.mExecuteBean != null)
        {
            mIdNowExecutLayout.setVisibility(View.VISIBLE);
            mIdAddExecute.setVisibility(View.GONE);
            mIdExecuteName.setText(TempData.mExecuteBean.getName());
            String showDetail = ExecuteSDK.getInstance().getShowDetail(TempData.mExecuteBean);
            // The detail string from ExecuteSDK carries HTML markup, so it is converted before
            // display.
            mIdExecuteDetail.setText(Html.fromHtml(showDetail));
            // The card image is chosen by the trigger's type, not by its name.
            Glide.with(MyApp.getContext()).load(ExecuteSDK.getInstance().getExecuteImgByType(TempData.mExecuteBean.getType())).into(mIdExecuteImg);
        }
        else
        {
            mIdNowExecutLayout.setVisibility(View.GONE);
            mIdAddExecute.setVisibility(View.VISIBLE);
        }
    }

    private void saveData()
    {
        // The adapter's data is the list that will be saved, and at least one action is required.
        List<ActionBean> actionBeans = mActionAdapter.getData();
        if (actionBeans.size() == 0)
        {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        String name = mIdEditName.getText().toString();

        if (TextUtils.isEmpty(name))
        {
            // An empty name is replaced by "新自动化" followed by the current time, so no automation
            // is saved with a blank name.
            name = "新自动化" + TimeUtils.getCurrentTime();
        }

        // The automation's isAs flag is true if any of its actions has isAs set; the loop stops at
        // the first one found.
        boolean isAs = false;
        for (ActionBean actionBean : actionBeans)
        {
            if (actionBean.isAs())
            {
                isAs = true;
                break;
            }
        }

        // Most fields come straight from TempData. The argument after the device id is the number
        // of automations already stored, for example 3 when three exist. The action list is the
        // adapter's data.
        AutoBean autoBean = new AutoBean(null,
                TempData.mAutoID,
                "",
                name,
                TempData.mAutoIconString,
                "",
                TempData.mGroupID,
                "",
                TempData.mRepeat,
                isAs,
                true,
                false,
                TimeUtils.getCurrentTime(),
                PhoneUtil.getIMEI(MyApp.getContext()),
                "",
                AutoBeanSqlUtil.getInstance().searchAll().size(),
                TempData.mExecuteBean,
                null,
                actionBeans,
                true,
                "");

        // After storing the bean, the screen also tears down the floating action view and opens
        // MainActivity before finishing, so the user does not come back to this editor.
        AutoBeanSqlUtil.getInstance().add(autoBean);

        ToastUtil.success("保存成功！");
        FloatEnum.destroy(FloatEnum.actionView);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * These seven ids match the views whose clicks the binder forwards here.
     */
    @OnClick({R.id.auto_icon, R.id.id_now_execut_layout, R.id.id_add_action, R.id.id_add_execute, R.id.id_repeat, R.id.id_execute_del, R.id.id_full})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.auto_icon:
                setAutoIcon();
                break;
            case R.id.id_now_execut_layout:
                // Tapping an existing trigger opens the editor prefilled with the current bean.
                // Only a successful result replaces it, but the card is refreshed either way.
                ExecuteSDK.getInstance().addExecuteMethod(MyApp.getContext(), TempData.mExecuteBean, new ExecuteSDK.OnExecuteListener()
                {
                    @Override
                    public void result(boolean success, ExecuteBean bean)
                    {
                        if (success)
                        {
                            TempData.mExecuteBean = bean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            case R.id.id_add_action:
                // Adding an action needs the overlay permission. Without it the user is sent to
                // grant it and nothing else happens on this click.
                if (!YYPerUtils.hasOp())
                {
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                    return;
                }
                // Until the tip flag is stored, a bottom dialog is shown first. Only the tv_cancel
                // button stores the flag, so after tv_sure the tip appears again on the next tap.
                // Both buttons then show the floating action view.
                if (!DataUtil.getAddTip(MyApp.getContext()))
                {
                    Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_add_tip, false);
                    dialog.setCancelable(false);
                    TextView cancel = dialog.findViewById(R.id.tv_cancel);
                    TextView sure = dialog.findViewById(R.id.tv_sure);

                    cancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            DataUtil.setAddTip(MyApp.getContext(), true);
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            FloatEnum.show(FloatEnum.actionView);
                        }
                    });

                    sure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            FloatEnum.show(FloatEnum.actionView);
                        }
                    });
                    // Returning here keeps the floating view from being shown twice, because the
                    // dialog buttons show it themselves.
                    return;
                }
                ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                FloatEnum.show(FloatEnum.actionView);
                break;
            case R.id.id_add_execute:
                // Adds a trigger through the same editor as above. When no trigger is set, the
                // current bean passed in is null.
                ExecuteSDK.getInstance().addExecuteMethod(MyApp.getContext(), TempData.mExecuteBean, new ExecuteSDK.OnExecuteListener()
                {
                    @Override
                    public void result(boolean success, ExecuteBean bean)
                    {
                        if (success)
                        {
                            TempData.mExecuteBean = bean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            case R.id.id_repeat:
                // Position 0 sets one run, 1 sets -1 for unlimited, and 2 asks for a number.
                // Options 1 and 2 require VIP; without it a VIP dialog opens and TempData.mRepeat
                // is left unchanged.
                String[] menu = new String[]{"1次", "无限次", "自定义"};
                YYSDK.getInstance().showBottomListMenu(AddAutoActivity.this, null, menu, new OnSelectListener()
                {
                    @Override
                    public void onSelect(int position, String tip)
                    {
                        switch (position)
                        {
                            case 0:
                                TempData.mRepeat = 1;
                                mIdRepeat.setText("" + TempData.mRepeat);
                                break;
                            case 1:
                                if (!DataUtil.getVip(MyApp.getContext()))
                                {
                                    LayoutDialogUtil.checkVIP(AddAutoActivity.this, new OnBasicListener()
                                    {
                                        @Override
                                        public void result(boolean res, String msg)
                                        {

                                        }
                                    });
                                    return;
                                }
                                TempData.mRepeat = -1;
                                mIdRepeat.setText("无限");
                                break;
                            case 2:
                                if (!DataUtil.getVip(MyApp.getContext()))
                                {
                                    LayoutDialogUtil.checkVIP(AddAutoActivity.this, new OnBasicListener()
                                    {
                                        @Override
                                        public void result(boolean res, String msg)
                                        {

                                        }
                                    });
                                    return;
                                }
                                // The input box is prefilled with the current count, for example
                                // "-1" when unlimited. The parsed value is stored as typed, and -1
                                // again displays as unlimited.
                                LayoutDialogUtil.getInstance().edit(AddAutoActivity.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "重复次数", "请输入重复次数", TempData.mRepeat + "", new LayoutDialogUtil.EditMethod()
                                {
                                    @Override
                                    public void edit(String info)
                                    {
                                        TempData.mRepeat = MathUtils.parseInt(info);
                                        if (TempData.mRepeat == -1)
                                        {
                                            mIdRepeat.setText("无限");
                                        }
                                        else
                                        {
                                            mIdRepeat.setText("" + TempData.mRepeat);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                break;
            case R.id.id_execute_del:
                // Removing the trigger sets the bean to null, so the refresh shows the add-trigger
                // button again.
                TempData.mExecuteBean = null;
                freshExecuteView();
                break;
            case R.id.id_full:
                // Each tap flips the state. While collapsed, the button is rotated 180 degrees and
                // the icon, the name row and the top layout are hidden; the next tap restores
                // them.
                isFull = !isFull;
                if (isFull)
                {
                    mIdFull.setRotation(180);
                    mTopLayout.setVisibility(View.GONE);
                    mAutoIcon.setVisibility(View.GONE);
                    mIdEditNameLayout.setVisibility(View.GONE);
                }
                else
                {
                    mIdFull.setRotation(0);
                    mTopLayout.setVisibility(View.VISIBLE);
                    mAutoIcon.setVisibility(View.VISIBLE);
                    mIdEditNameLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 设置自动化图标
     */
    private void setAutoIcon()
    {
        // Menu positions map to the click types handled below: 0 camera, 1 album, 2 app icon, 3
        // edit image. The edit entry is offered only when an icon string exists, because case 3
        // decodes that existing string.
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        if (TextUtils.isEmpty(TempData.mAutoIconString))
        {
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
        }
        else
        {
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "编辑图片", null));
        }

        LayoutDialogUtil.getInstance().buttomMenuDialog(AddAutoActivity.this, menuBeans, new LayoutDialogUtil.OnMenuClickListener()
        {
            @Override
            public void click(int type)
            {
                switch (type)
                {
                    case 0:
                        // Camera and album each need their permission first. On a denial nothing
                        // happens, and on success the picked image goes to resloveIcon for
                        // cropping.
                        YYPerUtils.camera(new OnPerListener()
                        {
                            @Override
                            public void result(boolean success, String info)
                            {
                                if (success)
                                {
                                    YYImgSDK.getInstance(AddAutoActivity.this).camera("", new YYImgSDK.OnPicListener()
                                    {
                                        @Override
                                        public void result(boolean success, String msg, List<ImageBean> list)
                                        {
                                            resloveIcon(success, list);
                                        }
                                    });
                                }
                            }
                        });

                        break;
                    case 1:
                        YYPerUtils.sd(new OnPerListener()
                        {
                            @Override
                            public void result(boolean success, String info)
                            {
                                if (success)
                                {
                                    YYImgSDK.getInstance(AddAutoActivity.this).chosePic("", false, 1, new YYImgSDK.OnPicListener()
                                    {
                                        @Override
                                        public void result(boolean success, String msg, List<ImageBean> list)
                                        {
                                            resloveIcon(success, list);
                                        }
                                    });
                                }
                            }
                        });

                        break;
                    case 2:
                        YYSDK.getInstance().choseAPP(AddAutoActivity.this, "请选择一个图标", new YYSDK.OnAppChoseListener()
                        {
                            @Override
                            public void result(boolean result, AppBean bean)
                            {
                                if (result)
                                {
                                    // An app icon is converted straight to a bitmap and encoded;
                                    // unlike the other paths, it is not cropped or resized here.
                                    TempData.mAutoIconString = ImgUtil.bitmapToString(drawableToBitamp(bean.getAppIcon()));
                                    ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                                }
                            }
                        });
                        break;
                    case 3:
                        // The current icon is decoded and written to an app file named "temp",
                        // because the crop tool takes a file path rather than a bitmap.
                        String sppFilePath = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(TempData.mAutoIconString), "temp");
                        YYCutSDK.getInstance(AddAutoActivity.this).cut(sppFilePath, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener()
                        {
                            @Override
                            public void result(boolean result, String path, Bitmap bitmap)
                            {
                                if (result)
                                {
                                    // The cropped bitmap is resized and encoded before being
                                    // stored in TempData and shown.
                                    TempData.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(bitmap, 100));
                                    ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    /**
     * Takes the result of a camera or album pick and crops the first image to a square. When
     * success is true the list must hold at least one image.
     */
    private void resloveIcon(boolean success, List<ImageBean> list)
    {
        if (success)
        {
            String path = list.get(0).getImagePath();
            // The callback's path parameter shadows the outer path; inside the callback only the
            // returned bitmap is used.
            YYCutSDK.getInstance(AddAutoActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener()
            {
                @Override
                public void result(boolean result, String path, Bitmap bitmap)
                {

                    if (result)
                    {
                        // Only a completed crop replaces the icon; a cancelled crop leaves the
                        // previous icon string unchanged.
                        TempData.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(bitmap, 100));
                        ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                    }
                }
            });
        }
    }

    /**
     * Renders any drawable into a new bitmap at the drawable's intrinsic size. Both dimensions
     * must be positive, since createBitmap rejects sizes of zero or less.
     */
    private Bitmap drawableToBitamp(Drawable drawable)
    {
        int width = drawable.getIntrinsicWidth();
        int heigh = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        System.out.println("Drawable转Bitmap");
        // A drawable that reports OPAQUE gets RGB_565 at 2 bytes per pixel; any other gets
        // ARGB_8888 at 4, which keeps transparency. A 96x96 icon thus needs 18432 or 36864 bytes.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 :
                        Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, heigh, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, because a drawable paints only inside its bounds and
        // would otherwise leave the bitmap blank.
        drawable.setBounds(0, 0, width, heigh);
        drawable.draw(canvas);
        return bitmap;

    }
}
