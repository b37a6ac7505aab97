/*
 * Lists the files the current user has shared and reloads them from the server each time the
 * screen resumes or is pulled to refresh. onCreate binds the views, wires the title bar's back
 * button, sets up the list and installs the refresh handler. onResume and refresh both call
 * getSelfShare, whose callback either rebuilds the list with a new adapter or shows the error
 * message as a toast.
 */
package com.syvolin.xyjjpro.Share;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Share.Adapter.ShareAdapter;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class ShareSelfActivity extends BaseActivity {
    @Bind(R.id.id_lmiot_title_bar)
    TitleBarView mIdTitleBarView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_self);
        // Views are bound right after the layout is set, because every later step uses them.
        ButterKnife.bind(this);

        setTitle();
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                -1, 20, 99);
        mRecyclerView.addItemDecoration(itemDecoration);                    //添加分割线
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setFocusable(false);                                    //不抢焦点
        // No data is loaded here; the first request comes from onResume, which runs after
        // onCreate.
        setRresh();
    }

    private void setRresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed delay of 2000 milliseconds, whenever
                // the request itself ends.
                refreshLayout.finishRefresh(2000);
                getSelfShare(ShareSelfActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here reloads the list whenever the user returns to this screen.
        getSelfShare(ShareSelfActivity.this);
    }

    private void setTitle() {
        mIdTitleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The back button closes this screen; title and menu clicks do nothing.
                ShareSelfActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    private void getSelfShare(Context context) {
        HttpUtilXYPro.getInstance().searchSelfShareFile(context, new HttpUtilXYPro.OnFileListener() {
            @Override
            public void result(boolean b, String msg, List<FileBean> list) {
                // On failure the current list stays as it is and the server's message is shown.
                if (b) {
                    showListView(list);
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    private void showListView(List<FileBean> list) {
        try {
            if (list.size() == 0) {
                // The null checks let a reply that arrives after onDestroy has unbound the views
                // pass without touching them.
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.GONE);
                }
            }
            // The adapter is given true here, where the fragment's list passes false, and rows
            // appear in server order because nothing sorts them.
            ShareAdapter mShareAdapter = new ShareAdapter(this, true, list);
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(mShareAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, which the checks in showListView allow for.
        ButterKnife.unbind(this);
    }

}
