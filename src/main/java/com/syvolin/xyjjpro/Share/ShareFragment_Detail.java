/*
 * Shows one category of shared files in a pull-to-refresh list, taking rows from the local cache
 * first and from the server page by page. onCreateView binds the views, installs the refresh and
 * load-more handlers and calls getData, which either shows cached rows or fetches page 1, caches
 * it and shows it. Pull-to-refresh clears this type's cache and runs getData again. Load-more
 * requests the next page, appends rows not yet shown and switches itself off when a page comes
 * back empty. mNowDataList and mPagerNUm are the state these paths share.
 */
package com.syvolin.xyjjpro.Share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.Bean.SQL.FileBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Share.Adapter.ShareAdapter;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ShareFragment_Detail extends Fragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_netscrollview)
    NestedScrollView mIdNetscrollview;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.id_bottom_tip)
    TextView mIdBottomTip;
    private Activity mActivity;
    private Context myContext;
    private ShareAdapter mShareAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The category used when the no-argument constructor runs; the two-argument constructor
     * replaces it.
     */
    private ShareTypeEnum mShareTypeEnum = ShareTypeEnum.Hot;
    /**
     * Rows currently given to the adapter: getData replaces the whole list, load-more appends to
     * it, and showListView sorts it in place.
     */
    private List<FileBean> mNowDataList = new ArrayList<>();
    /**
     * Last page requested; getData resets it to 1 when it fetches the first page, and each
     * load-more raises it before the request. Cached rows keep it, so load-more goes on after them.
     */
    private int mPagerNUm = 1;

    /**
     * Takes the category to list and the context used for the layout manager and the adapter.
     */
    @SuppressLint("ValidFragment")
    public ShareFragment_Detail( Context context, ShareTypeEnum shareTypeEnum) {
        mShareTypeEnum=shareTypeEnum;
        myContext=context;
    }

    /**
     * Keeps the Hot category and sets no context.
     */
    @SuppressLint("ValidFragment")
    public ShareFragment_Detail() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getMyActivity can return the host activity.
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout is inflated without the container's layout params.
        View mView = inflater.inflate(R.layout.fragment_share_detail, null);
        // Binding must come before setRresh and getData, because both use the bound views.
        ButterKnife.bind(this, mView);
        setRresh();
        // The decoration is drawn in the transparent colour, so rows are set apart without a
        // visible line.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 40, 99);
        mRecyclerView.addItemDecoration(itemDecoration);                    //添加分割线
        mLayoutManager = new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFocusable(false);                                    //不抢焦点
        // Loading starts only after the list has its layout manager, since showListView may set
        // the adapter at once from cached rows.
        getData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; the network callbacks check isVisible before
        // they use them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setRresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData goes to the network only when its cache read finds no rows, so this
                // type's cached rows are removed first to force a fresh page 1.
                FileBeanSqlUtil.getInstance().delAllByType(mShareTypeEnum);
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; for example, after pages 1 to 3
                // this asks for page 4.
                mPagerNUm = mPagerNUm + 1;
                HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener() {
                    @Override
                    public void result(boolean b, String msg, List<FileBean> list) {
                        // The reply can come after the fragment is hidden or its view is gone, and
                        // then it is ignored. A page that fails or is ignored is asked for again by
                        // the next load-more.
                        if (!b || !isVisible()) {
                            // From page 4 this goes back to 3, so the next load-more requests page
                            // 4 again.
                            mPagerNUm = mPagerNUm - 1;
                        }
                        if (isVisible()) {
                            if (b) {
                                // A successful reply with no list is handled like an empty page.
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // An empty page marks the end: the bottom tip shows and load-more
                                // stays off until getData turns it back on.
                                if (list.size() == 0) {
                                    Log.d("ShareFragment_Detail", "已经到底了哦");
                                    mIdBottomTip.setVisibility(View.VISIBLE);
                                    mRefreshLayout.setEnableLoadMore(false);
                                    mRefreshLayout.finishLoadMore(true);
                                    mShareAdapter.setData(mNowDataList, "");
                                } else {
                                    mIdBottomTip.setVisibility(View.GONE);
                                    mRefreshLayout.setEnableLoadMore(true);
                                    mRefreshLayout.finishLoadMore(true);
                                    // The new page is also cached, so a later visit can show it
                                    // without a network call.
                                    FileBeanSqlUtil.getInstance().addList(list);
                                    // A row that is shown already (the cache can hold pages of
                                    // an earlier visit) is not added twice.
                                    for (FileBean fileBean : list) {
                                        boolean shown = false;
                                        for (FileBean old : mNowDataList) {
                                            // Rows are matched by file id; an incoming id already
                                            // in mNowDataList leaves the list unchanged.
                                            shown = shown || old.getFile_id().equals(fileBean.getFile_id());
                                        }
                                        if (!shown) {
                                            mNowDataList.add(fileBean);
                                        }
                                    }
                                    mShareAdapter.setData(mNowDataList, "");
                                }
                            } else {
                                // A failed page ends the loading animation as unsuccessful; the
                                // page number has already been lowered above.
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows the cached rows for this type, or resets paging and fetches page 1 when the cache has
     * none.
     */
    private void getData() {
        // Each load starts with the end-of-list tip hidden and load-more enabled again, which
        // undoes an earlier empty page.
        mIdBottomTip.setVisibility(View.GONE);
        mRefreshLayout.setEnableLoadMore(true);

        // The cached rows for this type become the shown list outright, replacing any rows that
        // load-more appended.
        mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);
        if (mNowDataList.size() == 0) {
            mPagerNUm = 1;
            HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener() {
                @Override
                public void result(boolean b, String msg, List<FileBean> list) {
                    // A reply that arrives while the fragment is hidden or its view is gone is
                    // dropped entirely.
                    if (isVisible()) {
                        if (b) {
                            if (isVisible()) {
                                mRefreshLayout.finishRefresh(true);
                                // The page goes into the cache and the list is read back from
                                // there, so the rows shown match what is cached for this type.
                                FileBeanSqlUtil.getInstance().addList(list);
                                mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                        // Runs on success and on failure; after a failure mNowDataList is normally
                        // still empty, so the empty view comes up.
                        showListView();
                    }
                }
            });
        } else {
            // Cached rows are shown without any network request.
            showListView();
        }

    }

    private void showListView() {
        // A null list from the cache is replaced by an empty one, so the size checks below have a
        // list to work on.
        if (mNowDataList == null) {
            mNowDataList = new ArrayList<>();
        }
        Log.d("ShareFragment_Detail", "mNowDataList.size():" + mNowDataList.size());
        try {
            if (mNowDataList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
            }
            // The sort works in place, so mNowDataList itself ends up in download order.
            sortList(mNowDataList);
            // A new adapter is built on every call, so the list is redrawn from the newly sorted
            // rows.
            mShareAdapter = new ShareAdapter(myContext,false, mNowDataList);
            mRecyclerView.setAdapter(mShareAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义比较器
     */
    private static void sortList(List<FileBean> list) {
        // Orders rows by download count, highest first: counts 5, 12 and 3 become 12, 5, 3. Equal
        // counts return 0, and Collections.sort is stable, so rows with the same count keep their
        // order.
        Collections.sort(list, new Comparator<FileBean>() {
            public int compare(FileBean o1, FileBean o2) {
                if (o1.getFile_down_num() > o2.getFile_down_num()) {
                    return -1;
                }
                if (o1.getFile_down_num() == o2.getFile_down_num()) {
                    return 0;
                }
                return 1;
            }
        });
    }


    @OnClick(R.id.id_empty)
    public void onViewClicked() {
        // Hides the empty view and starts the refresh animation before loading again.
        mIdEmpty.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
        getData();
    }

}
