/*
 * Shows the stored actions as a swipeable list, loaded through AutoBeanSqlUtil either in full or
 * for one group depending on a DataUtil setting, with a search box that swaps the adapter's data.
 * EventBus ties it to the rest of the screen: it registers when the view is built and unregisters
 * when the view is destroyed, reloads the list on ChangeAutoBean while visible, and leaves
 * selection mode on ShowButtomViewBeanChild. Selection mode is held in mShowBottom, which
 * showButtomView pushes to the adapter and posts as a ShowButtomViewBean.
 */
package com.syvolin.xyjjpro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvolin.xyjjpro.Adapter.AutoAdapter;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.Bean.ChangeAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBean;
import com.syvolin.xyjjpro.Bean.ShowButtomViewBeanChild;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.DpUtil;
import com.syvolin.xyjjpro.Util.LogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.MySearchView;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needed because of the argument constructor. When the system recreates this fragment it uses the
 * no-arg constructor, which leaves mGroupBean and the listener null; mContext then is the
 * hosting activity.
 */
@SuppressLint("ValidFragment")
public class DesignFragment_Detail extends Fragment {
    @Bind(R.id.id_add)
    TextView mIdAdd;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_search_view)
    MySearchView mIdSearchView;
    private Context mContext;
    private AutoAdapter mAutoAdapter;
    private List<AutoBean> mAutoBeanList;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    public DesignFragment_Detail() {
    }

    /**
     * Group whose actions this page lists when grouping is on; null after the system recreates the
     * fragment.
     */
    private GroupBean mGroupBean;
    private OnChildChoseItemListener mOnChildChoseItemListener;

    public DesignFragment_Detail(Context context, GroupBean groupBean, OnChildChoseItemListener onChildChoseItemListener) {
        this.mContext = context;
        this.mGroupBean = groupBean;
        this.mOnChildChoseItemListener = onChildChoseItemListener;
    }

    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // The argument constructor sets mContext, so this fallback only fills it when the no-arg
        // constructor was used.
        if (mContext == null) {
            mContext = activity;
        }
    }

    /**
     * Returns null until onAttach has run.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_design_detail, null);
        ButterKnife.bind(this, view);

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        //init recycleView;
        DefaultItemDecoration defaultItemDecoration = new
                DefaultItemDecoration(this.getResources().getColor(R.color.transparent),
                DpUtil.dip2px(MyApp.getContext(),
                        10), DpUtil.dip2px(MyApp.getContext(), 10),
                99);
        mRecyclerView.addItemDecoration(defaultItemDecoration);

        //初始化搜索器
        setSearchView();

        //展示选择View	的标识
        mShowBottom = false;

        //展示底部操作View
        showButtomView();

        //解决list和scrollview的时候不同时滑动滑动
        mRecyclerView.setNestedScrollingEnabled(false);

        return view;
    }

    /**
     * 初始化搜索器
     */
    private void setSearchView() {
        // Taps on the search view do nothing here; only text changes filter the list.
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String data) {

            }

            @Override
            public void change(String data) {
                // A search queries the whole table, not only this fragment's group; an empty text
                // shows this page's own list again. The second argument is the highlight text.
                if (TextUtils.isEmpty(data)) {
                    //展示所有
                    if (mAutoAdapter != null) {
                        mAutoAdapter.setData(mAutoBeanList, "");
                    }
                } else {
                    //展示搜索结果
                    if (mAutoAdapter != null) {
                        mAutoAdapter.setData(AutoBeanSqlUtil.getInstance().searchByNameList(data), data);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search box is shown or hidden on every resume, so a changed setting takes effect
        // when the user returns.
        if (DataUtil.getShowAutoSearch(MyApp.getContext())) {
            mIdSearchView.setVisibility(View.VISIBLE);
        } else {
            mIdSearchView.setVisibility(View.GONE);
        }

        // The list is reloaded from the database on every resume.
        showListView();

    }

    /**
     * 收到消息后隐藏底部操作View
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowButtomViewBeanChild bean) {

        // Leaving selection mode is driven from outside through this event, not by the list
        // itself.
        mShowBottom = false;

        showButtomView();

    }

    //展示底部操作View
    public void showButtomView() {
        // Public so other code can push the current flag again; it always posts, even when the
        // adapter does not exist yet.
        LogUtil.d("DesignFragmentDetail", "mShowBottom:" + mShowBottom);
        if (mAutoAdapter != null) {
            mAutoAdapter.setChoseFlag(mShowBottom);
        }
        //发送消息令底部显示或隐藏
        EventBus.getDefault().post(new ShowButtomViewBean(mShowBottom));

    }

    //是否展示选择View
    private boolean mShowBottom;

    /**
     * 动作有变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean changeAutoBean) {
        // Hidden pages skip the reload; they catch up in onResume when shown.
        if (isVisible()) {
            showListView();
        }
    }

    //展示列表
    private void showListView() {

        try {
            if (!DataUtil.getShowAutoGroup(MyApp.getContext())) {
                // With grouping off every page shows all actions, whatever its group.
                mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            } else {
                // If mGroupBean is null this throws, and the catch below leaves the list and views
                // as they were.
                mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAllByGroup(mGroupBean.getGroupID());
            }

            // An empty result shows the hint and hides the list but keeps the previous adapter, so
            // a later search still goes through it.
            if (mAutoBeanList.size() == 0) {
                //展示提示文字
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.VISIBLE);
                }
                //隐藏列表
                mRecyclerView.setVisibility(View.GONE);
            } else {
                //隐藏提示
                mIdEmpty.setVisibility(View.GONE);
                //显示列表
                mRecyclerView.setVisibility(View.VISIBLE);

                // A new adapter is built on each reload, which drops any selection held by the old
                // one.
                mAutoAdapter = new AutoAdapter(mContext, mRecyclerView, mAutoBeanList);
                mRecyclerView.setAdapter(mAutoAdapter);

                mAutoAdapter.setOnChoseItemListener(new AutoAdapter
                        .OnChoseItemListener() {
                    @Override
                    public void relsult(Set<String> relsultList) {
                        // The listener receives the adapter too, so the parent can act on that
                        // page's items.
                        if (mOnChildChoseItemListener != null) {
                            mOnChildChoseItemListener.relsult(mAutoAdapter, relsultList);
                        }

                        // A non-empty selection turns selection mode on; an empty one leaves
                        // mShowBottom unchanged, so turning it off is left to the
                        // ShowButtomViewBeanChild event.
                        if (relsultList.size() > 0) {
                            mShowBottom = true;
                            //显示底部View
                            showButtomView();
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while loading is only logged, so the page keeps its previous state.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so the old hierarchy is not held after the view is gone.
        ButterKnife.unbind(this);
        // onCreateView registers again with the new view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the owner that passes itself to the argument constructor; it is told each
     * time the selection changes, with the set of selected keys.
     */
    public interface OnChildChoseItemListener {
        void relsult(AutoAdapter mAdapter, Set<String> relsultList);
    }

    @OnClick(R.id.id_add)
    public void onViewClicked(View view) {
        // Only the add button is bound to this method, so the switch has just one case.
        switch (view.getId()) {
            case R.id.id_add:
                // Passing the group ID lets the new action be created in this group; a page rebuilt
                // without its group adds into the default one.
                AutoUtils.gotAddActionActivity(mContext, null, null, mGroupBean == null ? null : mGroupBean.getGroupID());

                break;
        }
    }
}
