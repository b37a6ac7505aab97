/*
 * Shows the list of automations under a collapsing app bar: top buttons toggle the grouping, grid
 * and search preferences or open other screens, a horizontal tab strip names the groups, and a
 * pager holds one DesignFragment_Detail page per group, or a single page when grouping is off.
 * setViewPager rebuilds tabs and pages from the group table on each resume and after the changes
 * made here; each page reports its checked items through a callback that stores the page's adapter
 * and ID set in fields. The bottom bar's delete, QR, share, select-all and save actions work on
 * that stored state. Whether the bar shows is kept in mShowBottom and applied by showButtomView;
 * cancel and Back both clear it and post ShowButtomViewBeanChild(false). The fragment registers
 * with EventBus in onCreateView to follow ShowButtomViewBean and OnAsConnectBean and unregisters
 * in onDestroyView.
 */
package com.syvolin.xyjjpro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvolin.intentsdklibrary.Bean.OnAsConnectBean;
import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.xyjjpro.AD.ADSDK;
import com.syvolin.xyjjpro.Activity.AutoSettingActivity;
import com.syvolin.xyjjpro.Activity.LogListActivity;
import com.syvolin.xyjjpro.Activity.PermissionSetting;
import com.syvolin.xyjjpro.Adapter.AutoAdapter;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.AutoUtils.RecordSDK;
import com.syvolin.xyjjpro.Bean.ChangeAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBean;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBeanChild;
import com.syvolin.xyjjpro.Friend.AllFriendActivity;
import com.syvolin.xyjjpro.Group.AutoGroupManagerActivity;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.ActivityUtil;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.FileUtils;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.StateBarUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.Util.ZxingUtils;
import com.syvolin.xyjjpro.View.HorizontalListView;
import com.syvolin.xyjjpro.View.WrapContentHeightViewPager;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's ValidFragment check wants only a public no-arg constructor; it is suppressed because the
 * Context constructor exists, while the no-arg one is what the system uses when it recreates the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class DesignFragment extends Fragment {

    @Bind(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.id_netscrollview)
    NestedScrollView mIdNetscrollview;
    @Bind(R.id.id_bg_layout)
    LinearLayout mIdBgLayout;
    /**
     * Either the Context given to the constructor or, failing that, the hosting activity; it may
     * be an application context, which is why the share action adds FLAG_ACTIVITY_NEW_TASK when it
     * is MyApp.
     */
    private Context mContext;
    /**
     * Only the permission-tip click fills this, and each click replaces it.
     */
    private Intent mIntent;
    /**
     * Set in onAttach from the host activity and returned by getMyActivity.
     */
    private Activity mActivity;
    @Bind(R.id.id_my_buttomview)
    MyButtomView mIdMyButtomview;
    @Bind(R.id.top_folder_img)
    ImageView mTopFolderImg;
    @Bind(R.id.top_list_img)
    ImageView mTopListImg;
    @Bind(R.id.id_img_layout)
    LinearLayout mIdImgLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.id_tip_msg)
    TextView mIdTipMsg;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.buttom_del)
    LinearLayout mButtomDel;
    @Bind(R.id.buttom_zxing)
    LinearLayout mButtomZxing;
    @Bind(R.id.buttom_share)
    LinearLayout mButtomShare;
    @Bind(R.id.buttom_all_img)
    ImageView mButtomAllImg;
    @Bind(R.id.buttom_all_text)
    TextView mButtomAllText;
    @Bind(R.id.buttom_all)
    LinearLayout mButtomAll;
    @Bind(R.id.id_buttom_layout)
    LinearLayout mIdButtomLayout;
    @Bind(R.id.buttom_save)
    LinearLayout mButtomSave;
    @Bind(R.id.id_hor_listview)
    HorizontalListView mIdHorListview;
    @Bind(R.id.id_group_setting)
    ImageView mIdGroupSetting;
    @Bind(R.id.id_group_layout)
    LinearLayout mIdGroupLayout;
    @Bind(R.id.id_viewpager)
    WrapContentHeightViewPager mIdViewpager;
    @Bind(R.id.top_add)
    LinearLayout mTopAdd;
    @Bind(R.id.top_folder)
    LinearLayout mTopFolder;
    @Bind(R.id.top_list)
    LinearLayout mTopList;
    @Bind(R.id.top_search)
    LinearLayout mTopSearch;
    @Bind(R.id.top_friend)
    LinearLayout mTopFriend;
    @Bind(R.id.top_log)
    LinearLayout mTopLog;
    @Bind(R.id.top_setting)
    LinearLayout mTopSetting;


    private static final String TAG = "DesignFragment";
    /**
     * The selection mode wanted: true shows the title view and bottom action bar and collapses the
     * app bar. showButtomView applies it only while the fragment is visible, so a value set
     * earlier waits for the next call.
     */
    private boolean mShowBottom;

    @SuppressLint("ValidFragment")
    public DesignFragment() {
    }


    /**
     * An instance built with the no-arg constructor, as the system recreates it, takes the hosting
     * activity as mContext in onAttach; every dialog, Glide load and intent here uses it.
     */
    @SuppressLint("ValidFragment")
    public DesignFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // A Context passed to the constructor is kept; the activity fills in only when none was
        // given.
        if (mContext == null) {
            mContext = activity;
        }
    }

    /**
     * A parent pager calls this when this fragment becomes the current tab, so the permission tip
     * is refreshed then. It can come before onCreateView, when mIdTipLayout is still null, and
     * checkPermission's catch takes the resulting exception.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkPermission();
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout's root layout_ attributes are not resolved against container
        // and the view is not attached here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_design, null);
        // Must run before any field below is touched, since the fields are null until bind fills
        // them.
        ButterKnife.bind(this, view);

        StateBarUtil.setPadding(mContext, mIdMyButtomview);
        StateBarUtil.setPadding(mContext, mCoordinatorLayout);
        // EventBus throws if an already registered subscriber registers again, so the check lets
        // onCreateView run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkPermission();

        // getView() is still null while onCreateView runs, so isVisible() is false and this
        // showButtomView call changes nothing; the bars keep the layout's visibility until a later
        // call.
        mShowBottom = false;
        showButtomView();
        // The offset is 0 with the app bar fully expanded and grows more negative as it collapses.
        // The listener acts only while mIdImgLayout is hidden: an offset of -2 makes it visible, 0
        // or -1 leaves it gone, and once shown it is not hidden again by this listener.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The listener stays on the app bar after unbind, and from then on this field is
                // null.
                if (mIdImgLayout != null) {
                    if (mIdImgLayout.getVisibility() != View.VISIBLE) {
                        if (offset < -1) {
                            mIdImgLayout.setVisibility(View.VISIBLE);
                        } else {
                            mIdImgLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        setChoseMethod();
        return view;
    }

    /**
     * Only cancel is handled: it leaves selection mode, refreshes the permission tip and tells
     * ShowButtomViewBeanChild subscribers that selection has ended; the sure click does nothing.
     */
    private void setChoseMethod() {
        mIdMyButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onSureClick(View view) {

            }

            @Override
            public void onCancelClick(View view) {
                mShowBottom = false;
                showButtomView();
                checkPermission();
                EventBus.getDefault().post(new ShowButtomViewBeanChild(false));
            }
        });
    }

    /**
     * The group of the shown page, set by onPageSelected and by each rebuild; null (the default
     * group) for the single page.
     */
    private GroupBean mGroupIDChose;
    /**
     * Index of the highlighted tab and of the page setViewPager reopens; TabAdapter.getView
     * compares each row with it. It is set back to 0 before rebuilds that may shrink the page
     * count, so an old index does not point past the last page.
     */
    private int mChosePosition;
    /**
     * The checked automation IDs from the page that last reported; null until a page first calls
     * back, and read by the delete, QR, share and save actions.
     */
    private Set<String> mChoseSet;
    /**
     * The adapter of that same page; the select-all button toggles it.
     */
    private AutoAdapter mAutoAdapter;
    private TabAdapter mTabAdapter;
    /**
     * Reloaded by each setViewPager even with groups off; with groups on, index i is page i and
     * tab i.
     */
    private List<GroupBean> mGroupBeanList;

    /**
     * Rebuilds every page and tab from the database with a new adapter; held pages are taken again.
     * With groups off there is one default page; with groups on there is one page per
     * group in searchAll order.
     */
    private void setViewPager() {
        // The two lists stay parallel: page i gets title i, and TabAdapter shows titles by the
        // same index.
        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The adapter's item IDs, the long-click menu and onPageSelected all index into this list.
        mGroupBeanList = GroupBeanSqlUtil.getInstance().searchAll();

        if (!DataUtil.getShowAutoGroup(MyApp.getContext())) {
            // With groups off there is one page, so the position is forced back to 0.
            mChosePosition = 0;
            GroupBean mGroupBean = GroupBeanSqlUtil.getInstance().searchByID("66666");
            // The page's callback writes the fragment's selection state. A non-empty set enters
            // selection mode and enables the bottom bar, e.g. three checked items give the title
            // 已选择3个项目; an empty set only disables the bar and shows the prompt title, leaving
            // mShowBottom as it was.
            Fragment fragment = new DesignFragment_Detail(mContext, mGroupBean, new DesignFragment_Detail.OnChildChoseItemListener() {
                @Override
                public void relsult(AutoAdapter adapter, Set<String> set) {
                    mAutoAdapter = adapter;
                    mChoseSet = set;
                    if (set.size() > 0) {
                        mShowBottom = true;
                        showButtomView();
                        mIdButtomLayout.setEnabled(true);
                        mIdMyButtomview.setTitle("已选择" + set.size() + "个项目");
                    } else {
                        mIdButtomLayout.setEnabled(false);
                        mIdMyButtomview.setTitle("请选择一个项目");
                    }
                }
            });
            list.add(fragment);
            titles.add("默认分组");
        } else {
            // bean is final so each page's callback captures its own group; the callback does the
            // same as in the single-page branch.
            for (final GroupBean bean : mGroupBeanList) {
                Fragment fragment = new DesignFragment_Detail(mContext, bean, new DesignFragment_Detail.OnChildChoseItemListener() {
                    @Override
                    public void relsult(AutoAdapter adapter, Set<String> set) {
                        mAutoAdapter = adapter;
                        mChoseSet = set;
                        if (set.size() > 0) {
                            mShowBottom = true;
                            showButtomView();
                            mIdButtomLayout.setEnabled(true);
                            mIdMyButtomview.setTitle("已选择" + set.size() + "个项目");
                        } else {
                            mIdButtomLayout.setEnabled(false);
                            mIdMyButtomview.setTitle("请选择一个项目");
                        }
                    }
                });
                list.add(fragment);
                titles.add(bean.getGroupName());
            }
        }
        // A new adapter per rebuild, so tab titles follow renames and deletions straight away.
        mTabAdapter = new TabAdapter(titles);
        mIdHorListview.setAdapter(mTabAdapter);
        // Tapping a tab moves the pager; setCurrentItem fires onPageSelected when the index
        // changes, which then records that page's group.
        mIdHorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChosePosition = position;
                mTabAdapter.setCurrentTab(mChosePosition);
                mIdViewpager.setCurrentItem(mChosePosition);
            }
        });
        // Returning true keeps the long press from also counting as a tap; the menu acts on the
        // group at the same index in mGroupBeanList.
        mIdHorListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showTabDialog(mGroupBeanList.get(position));
                return true;
            }
        });

        // The child fragment manager holds the pages because they are nested inside this fragment.
        mIdViewpager.setAdapter(new AutoPagerAdapter(getChildFragmentManager(), list));

        // Each rebuild sets its own listener in place of the previous one.
        mIdViewpager.clearOnPageChangeListeners();
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabAdapter.setCurrentTab(position);
                mGroupIDChose = mGroupBeanList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reopens the page shown before the rebuild, or page 0 after a reset.
        mIdViewpager.setCurrentItem(mChosePosition);
        // onPageSelected does not fire when the page index stays the same, so manual add follows
        // the shown page here.
        mGroupIDChose = DataUtil.getShowAutoGroup(MyApp.getContext()) ? mGroupBeanList.get(mIdViewpager.getCurrentItem()) : null;

    }

    /**
     * FragmentPagerAdapter calls getItem only when the child FragmentManager holds no fragment for
     * that item ID yet. The ID stands for the page's group, so a rebuild takes the page it already
     * holds (that page reads the mode and its list again), and a new group gets a page of its own.
     */
    private class AutoPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public AutoPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Asked only for an ID the child manager does not yet hold, so a fragment in mList
            // whose ID is already held is built but not used.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            // With groups off the single page keeps one fixed ID, so it stays the same page across
            // rebuilds.
            if (!DataUtil.getShowAutoGroup(MyApp.getContext())) {
                return "66666".hashCode();
            }
            // Reads the outer mGroupBeanList, which setViewPager replaces before building a new
            // adapter, so positions match this adapter's pages. Example: a group with ID "abc"
            // maps to "abc".hashCode() at whatever tab position it moves to.
            return mGroupBeanList.get(position).getGroupID().hashCode();
        }
    }

    /**
     * Long-press menu for one group; the chosen position picks rename, import or delete.
     */
    private void showTabDialog(final GroupBean groupBean) {

        String[] items = new String[]{
                "重命名",
                "导入捷径",
                "删除分组",
        };
        YYSDK.getInstance().showBottomListMenu(mContext, null, items, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "分组重命名", "请输入分组名称", groupBean.getGroupName(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                // The bean from mGroupBeanList is changed in place and saved; the
                                // rebuild then reloads the list so the tab shows the new name.
                                groupBean.setGroupName(text);
                                GroupBeanSqlUtil.getInstance().add(groupBean, false);
                                ToastUtil.success("修改成功！");
                                setViewPager();
                            }
                        });
                        break;
                    case 1:
                        // Offers the automations outside this group; each chosen one gets this
                        // group's ID and is saved, and the rebuild runs even when nothing was
                        // chosen.
                        List<AutoBean> autoBeanListImport = AutoBeanSqlUtil.getInstance().searchAllByGroupNot(groupBean.getGroupID());
                        LayoutDialogUtil.getInstance().choseAutoList(mContext, "请选择要导入的自动化", autoBeanListImport, 9999, new LayoutDialogUtil.onAutoListListener() {
                            @Override
                            public void result(List<AutoBean> list) {
                                if (list.size() > 0) {
                                    for (AutoBean bean:list) {
                                        bean.setGroupID(groupBean.getGroupID());
                                        AutoBeanSqlUtil.getInstance().add(bean);
                                    }
                                }
                                setViewPager();
                            }
                        });
                        break;
                    case 2:
                        // The check runs before the confirm dialog, so the "66666" group never
                        // reaches delByID from this menu.
                        if (groupBean.getGroupID().equals("66666")) {
                            ToastUtil.warning("默认分组不允许删除！");
                            return;
                        }
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除分组不会删除自动化，但会自动分类到默认分组中，您是否要删除该分组？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOK) {
                                if (isOK) {
                                    GroupBeanSqlUtil.getInstance().delByID(groupBean.getGroupID());
                                    ToastUtil.success("删除成功！");
                                    // Reset to 0 because the deleted group's index may now lie
                                    // past the last page.
                                    mChosePosition = 0;
                                    setViewPager();
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Starts a scan; a null or empty result is ignored, and any other text goes to
     * ZxingUtils.reslove, whose success posts ChangeAutoBean(true) for subscribers.
     */
    private void zxingMethod() {
        ZxingSdk.getInstance(MyApp.getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
            @Override
            public void result(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ZxingUtils.getInstance().reslove(mContext, result, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                EventBus.getDefault().post(new ChangeAutoBean(true));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reapplies the stored preferences, then rebuilds. The grid preference true loads
     * list_listview and false loads list_gridview, matching the top_list handler. With groups on
     * the pager's touch listener returns false so swipes reach it; with groups off it returns
     * true, consuming every touch so the single page cannot be dragged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataUtil.getShowGridView(MyApp.getContext())) {
            Glide.with(mContext).load(R.drawable.list_listview).into(mTopListImg);
        } else {
            Glide.with(mContext).load(R.drawable.list_gridview).into(mTopListImg);
        }
        if (DataUtil.getShowAutoGroup(MyApp.getContext())) {
            Glide.with(mContext).load(R.drawable.folder_hide).into(mTopFolderImg);
            mIdGroupLayout.setVisibility(View.VISIBLE);
            mIdViewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            Glide.with(mContext).load(R.drawable.folder_show).into(mTopFolderImg);
            mIdGroupLayout.setVisibility(View.GONE);
            mIdViewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // listenerBack needs getView(), which exists by now; setViewPager runs on every resume so
        // groups edited on other screens, such as the group manager, show up here.
        checkPermission();
        listenerBack();
        setViewPager();

    }

    /**
     * Re-checks the permission tip on the main thread when an OnAsConnectBean event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnAsConnectBean bean) {
        checkPermission();
    }

    /**
     * The root view must be focusable and focused for its key listener to get Back. Back on key
     * down with the bottom bar showing leaves selection mode and returns true, consuming it;
     * otherwise false lets the activity handle Back. Only ACTION_DOWN is checked, so the matching
     * key up does not act again.
     */
    private void listenerBack() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //监听到返回按钮点击事件
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mIdButtomLayout.getVisibility() == View.VISIBLE) {
                            mShowBottom = false;
                            EventBus.getDefault().post(new ShowButtomViewBeanChild(false));
                            showButtomView();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowButtomViewBean bean) {
        mShowBottom = bean.isShowButton();
        showButtomView();
    }

    /**
     * Shows or hides the title view and bottom bar together, expanding the app bar when leaving
     * selection mode and collapsing it when entering.
     */
    private void showButtomView() {
        if (isVisible()) {
            mIdMyButtomview.setVisibility(mShowBottom ? View.VISIBLE : View.GONE);
            mIdButtomLayout.setVisibility(mShowBottom ? View.VISIBLE : View.GONE);
            mAppbarLayout.setExpanded(!mShowBottom);
        }
    }

    /**
     * The tip hides only when all three checks pass; if one of them throws, the stack trace is
     * printed and the tip keeps its current visibility.
     */
    private void checkPermission() {
        try {
            boolean isAsInstall = ActionAsSDK.getInstance().checkAs(MyApp.getContext()); //辅助功能
            boolean isFtPermission = YYPerUtils.hasOp();//悬浮窗权限
            boolean isFtBgSPermission = YYPerUtils.hasBgOp();//后台弹出悬浮框权限
            if (isAsInstall && isFtPermission && isFtBgSPermission) {
                mIdTipLayout.setVisibility(View.GONE);
            } else {
                mIdTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the user confirms, recording starts at once when ADSDK.mIsGDT is true; otherwise a
     * non-VIP user sees the VIP dialog and recording does not start.
     */
    private void recordMethod() {
        String msg = "支持录制以下动作：\n点击、滑动、长按、Home键、Back键、Menu键\n\n注：录制动作需要打开无障碍和悬浮权限，且录制不能太快！";
        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", msg, true, false, "返回", "开始录制", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isOK) {
                if (isOK) {
                    if (ADSDK.mIsGDT) {
                        RecordSDK.getInstance().startRecord();
                    } else {
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String msg) {

                                }
                            });
                            return;
                        }
                        RecordSDK.getInstance().startRecord();
                    }

                }
            }
        });
    }

    /**
     * Unbind nulls the bound fields; unregistering here stops EventBus handlers from running
     * against those nulled fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All fourteen clickable IDs land here; each case below matches one of them.
     */
    @OnClick({R.id.id_tip_layout, R.id.top_add, R.id.top_folder, R.id.top_list, R.id.top_search, R.id.top_friend, R.id.top_log, R.id.top_setting, R.id.buttom_del, R.id.buttom_zxing, R.id.buttom_share, R.id.buttom_all, R.id.buttom_save, R.id.id_group_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tip_layout:
                mIntent = new Intent(mContext, PermissionSetting.class);
                mIntent.putExtra("autoID", "");
                mContext.startActivity(mIntent);
                break;
            case R.id.top_add:
                addMethod(view);
                break;
            case R.id.top_folder:
                // Turning groups off sets mChosePosition to 0 inside setViewPager; turning them on
                // reopens the page at mChosePosition.
                if (DataUtil.getShowAutoGroup(MyApp.getContext())) {
                    DataUtil.setShowAutoGroup(MyApp.getContext(), false);
                    Glide.with(mContext).load(R.drawable.folder_show).into(mTopFolderImg);
                    mIdGroupLayout.setVisibility(View.GONE);
                    setViewPager();
                } else {
                    DataUtil.setShowAutoGroup(MyApp.getContext(), true);
                    Glide.with(mContext).load(R.drawable.folder_hide).into(mTopFolderImg);
                    mIdGroupLayout.setVisibility(View.VISIBLE);
                    setViewPager();
                }
                break;
            case R.id.top_list:
                // Rebuilds after the flip so the pages pick up the new layout preference.
                if (DataUtil.getShowGridView(MyApp.getContext())) {
                    DataUtil.setShowGridView(MyApp.getContext(), false);
                    Glide.with(mContext).load(R.drawable.list_gridview).into(mTopListImg);
                } else {
                    DataUtil.setShowGridView(MyApp.getContext(), true);
                    Glide.with(mContext).load(R.drawable.list_listview).into(mTopListImg);
                }
                setViewPager();
                break;
            case R.id.top_search:
                // Flips the search preference; the rebuild lets the pages pick it up.
                if (DataUtil.getShowAutoSearch(MyApp.getContext())) {
                    DataUtil.setShowAutoSearch(MyApp.getContext(), false);
                } else {
                    DataUtil.setShowAutoSearch(MyApp.getContext(), true);
                }
                setViewPager();
                break;
            case R.id.top_friend:
                ActivityUtil.skipActivity(mContext, AllFriendActivity.class);
                break;
            case R.id.top_log:
                ActivityUtil.skipActivity(mContext, LogListActivity.class);
                break;
            case R.id.top_setting:
                ActivityUtil.skipActivity(mContext, AutoSettingActivity.class);
                break;
            case R.id.buttom_del:
                // The set is checked first; on confirm every ID in it is deleted, the pages are
                // rebuilt and selection mode is left. The dialog shows the count, e.g. 2 for two
                // IDs.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除后，将无法恢复哦！\n您确定要删除这" + mChoseSet.size() + "个自动化吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        if (isOK) {
                            AutoBeanSqlUtil.getInstance().delByIDSet(mChoseSet);
                            ToastUtil.success("删除成功！");
                            setViewPager();
                            mShowBottom = false;
                            showButtomView();
                        }
                    }
                });

                break;
            case R.id.buttom_zxing:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }

                // Non-VIP users get the VIP dialog and nothing is uploaded.
                if (!DataUtil.getVip(MyApp.getContext())) {
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {

                        }
                    });
                    return;
                }
                Set<String> autoSet = mChoseSet;
                // Each ID is looked up in the table to build the list that is uploaded.
                List<AutoBean> autoList = new ArrayList<>();
                for (String id : autoSet) {
                    AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(id);
                    autoList.add(autoBean);
                }

                // The loading dialog stays up until the upload callback hides it, on success or
                // failure.
                LoadingDialog.show(mContext);
                // Computed before the upload and made final so the callback can show it.
                final String title = AutoUtils.findName(autoList);
                // On success the returned path goes into the QR dialog under the "autolist" type;
                // on failure the message is shown as a warning.
                HttpUtilXYPro.getInstance().uploadAutoList(mContext, autoList, "autolist", new HttpUtilXYPro.OnUploadListener() {
                    @Override
                    public void result(boolean isSuccess, String msg, String path) {
                        LoadingDialog.hidden();
                        if (isSuccess) {
                            AutoUtils.showAutoZxing(mContext, "分享多个自动化", title, "autolist", path);
                        } else {
                            ToastUtil.warning(msg);
                        }
                    }
                });
                break;
            case R.id.buttom_share:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                if (!DataUtil.getVip(MyApp.getContext())) {
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {

                        }
                    });
                    return;
                }
                Set<String> autoSet2 = mChoseSet;
                List<AutoBean> autoList2 = new ArrayList<>();
                for (String id : autoSet2) {
                    AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(id);
                    autoList2.add(autoBean);
                }
                String fileName = "自动化文件.tsm";
                // The chosen automations are serialized to JSON and saved; saveAPPFile returns the
                // path the share points at.
                String path2 = FileUtils.saveAPPFile(fileName, new Gson().toJson(autoList2));
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(
                            mContext,
                            mContext.getPackageName() + ".fileprovider",
                            new File(path2));
                } else {
                    fileUri = Uri.fromFile(new File(path2));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setType("*/*");//此处可发送多种文件
                if (mContext instanceof MyApp) {
                    //非Activity的Context启动界面需要新任务
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The chooser lets the user pick the receiving app each time.
                mContext.startActivity(Intent.createChooser(shareIntent, "分享自动化文件"));
                break;
            case R.id.buttom_all:
                // Flips the checked state of the items through the page's adapter and sets the
                // label and icon to match the new state.
                if (mAutoAdapter.getCheckAll()) {
                    mAutoAdapter.setCheckAll(false);
                    mButtomAllText.setText("全选");
                    Glide.with(mContext).load(R.drawable.unchecked).into(mButtomAllImg);
                } else {
                    mAutoAdapter.setCheckAll(true);
                    mButtomAllText.setText("反选");
                    Glide.with(mContext).load(R.drawable.checked_01).into(mButtomAllImg);
                }
                break;
            case R.id.buttom_save:
                // Same empty and VIP checks as share, then a folder picker; the file is written
                // only if a folder comes back.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                if (!DataUtil.getVip(MyApp.getContext())) {
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {

                        }
                    });
                    return;
                }

                YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean isFolder, String folderName, String path) {
                        if (isFolder) {
                            Set<String> autoSet = mChoseSet;
                            List<AutoBean> autoList = new ArrayList<>();
                            for (String id : autoSet) {
                                AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(id);
                                autoList.add(autoBean);
                            }
                            final File file;
                            try {
                                file = new File(path);
                                // Missing folders are created first, then the backup file named
                                // with the current time.
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File saveFile = new File(file, "捷径助手备份文件" + TimeUtils.getCurrentTime() + ".tsm");
                                if (!saveFile.exists()) {
                                    File dir = new File(saveFile.getParent());
                                    dir.mkdirs();
                                    saveFile.createNewFile();
                                }
                                // The JSON list is written; an IOException, such as from
                                // createNewFile, gives the failure toast instead.
                                FileUtils.saveStringToFile(new Gson().toJson(autoList), saveFile);
                                ToastUtil.success("备份成功：" + saveFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil.err("备份失败！");
                            }
                        } else {
                            ToastUtil.err("保存失败！");
                        }
                    }
                });
                break;
            case R.id.id_group_setting:
                groupDialog(view);
                break;
        }
    }

    /**
     * Popup for the group button: add a group, open group management, or turn grouping off.
     */
    private void groupDialog(View view) {
        String[] items = new String[]{"添加分组", "分组管理", "关闭分组",};
        int[] iconRes = new int[]{R.drawable.home_add, R.drawable.group_setting, R.drawable.close01};

        YYSDK.getInstance().showPopup(mContext, items, iconRes, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "添加分组", "请输入分组名称", "", new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                // The fourth argument is one past the last group's sort number
                                // (searchAll is ordered by it), so the new group comes last.
                                List<GroupBean> groups = GroupBeanSqlUtil.getInstance().searchAll();
                                GroupBeanSqlUtil.getInstance().add(new GroupBean(null, TimeUtils.createID(), text, groups.get(groups.size() - 1).getSortNum() + 1, TimeUtils.getCurrentTime(), ""), true);
                                ToastUtil.success("添加成功！");
                                // Reset to 0 so the rebuild opens the first page.
                                mChosePosition = 0;
                                setViewPager();
                            }
                        });
                        break;
                    case 1:
                        // Reset before leaving, so the rebuild in onResume on return opens page 0
                        // even if groups were removed.
                        mChosePosition = 0;
                        ActivityUtil.skipActivity(mContext, AutoGroupManagerActivity.class);
                        break;
                    case 2:
                        // Same result as turning grouping off with the top folder button.
                        DataUtil.setShowAutoGroup(MyApp.getContext(), false);
                        Glide.with(mContext).load(R.drawable.folder_show).into(mTopFolderImg);
                        mIdGroupLayout.setVisibility(View.GONE);
                        mChosePosition = 0;
                        setViewPager();
                        break;
                }
            }
        });
    }


    /**
     * Manual add passes the shown page's group ID, or null for the single default page.
     */
    private void addMethod(View view) {

        String[] items = new String[]{
                "手动添加",
                "录制动作",
                "扫描二维码",
        };
        int[] iconRes = new int[]{R.drawable.home_add, R.drawable.addrecord, R.drawable.home_zxing};

        YYSDK.getInstance().showPopup(mContext, items, iconRes, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        if (mGroupIDChose != null) {
                            AutoUtils.gotAddActionActivity(mContext, null, null, mGroupIDChose.getGroupID());
                        } else {
                            AutoUtils.gotAddActionActivity(mContext, null, null, null);
                        }

                        break;
                    case 1:
                        recordMethod();
                        break;
                    case 2:
                        zxingMethod();
                        break;
                }
            }
        });
    }

    /**
     * Rows of the tab strip; the chosen row is the outer mChosePosition, not kept here. getItem
     * and getItemId return placeholders because the click listener uses only position.
     */
    private class TabAdapter extends BaseAdapter {
        private List<String> mTitles;

        public TabAdapter(List<String> titles) {
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return mTitles.size();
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
            View view = View.inflate(mContext, R.layout.item_tap, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_title_main);
            TextView mIdTitle = (TextView) view.findViewById(R.id.id_title);
            mIdTitle.setText(mTitles.get(position));
            // The chosen row gets white text on the color20 background, the others grey text on
            // transparent.
            if (mChosePosition == position) {
                mIdTitle.setTextColor(Color.WHITE);
                layout.setBackgroundResource(R.drawable.color20);
            } else {
                mIdTitle.setTextColor(Color.GRAY);
                layout.setBackgroundResource(R.color.transparent);
            }
            return view;
        }


        /**
         * Writes the outer field and redraws the rows so only the new tab is highlighted.
         */
        public void setCurrentTab(int position) {
            mChosePosition = position;
            notifyDataSetChanged();
        }
    }
}
