/*
 * Lists the automations in one group and lets the user move automations from other groups into it.
 * The group's ID arrives as the "groupID" intent extra, and onCreate uses it to put the group's
 * name in the title. onResume and every import call showListView, which queries the automation
 * table again and installs a fresh adapter. The title-bar menu and the add button both open the
 * same import dialog through addAuto.
 */
package com.syvolin.xyjjpro.Group;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.Adapter.AutoAdapterSort;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DpUtil;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class AutoGroupListActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_add)
    TextView mIdAdd;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    private List<AutoBean> mAutoBeanList;
    /**
     * Read once in onCreate and used by every query here, so the whole screen is tied to the group
     * it was opened with.
     */
    private String mGroupID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_group_list);
        ButterKnife.bind(this);
        mGroupID = getIntent().getStringExtra("groupID");
        GroupBean groupBean = GroupBeanSqlUtil.getInstance().searchByID(mGroupID);
        mIdTitleBar.setTitle("" + groupBean.getGroupName());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                addAuto();
            }
        });
        setDrag();
    }

    private void addAuto() {
        // Offers only automations outside this group, so one already in the group can't be picked
        // again.
        List<AutoBean> beanList = AutoBeanSqlUtil.getInstance().searchAllByGroupNot(mGroupID);
        LayoutDialogUtil.getInstance().choseAutoList(AutoGroupListActivity.this, "请选择要导入的自动化", beanList, 9999, new LayoutDialogUtil.onAutoListListener() {
            @Override
            public void result(List<AutoBean> chose) {
                // Setting the group ID and saving the automation moves it out of its previous
                // group, because an automation carries a single group ID.
                if (chose.size() > 0) {
                    for (int i = 0; i < chose.size(); i++) {
                        AutoBean autoBean = chose.get(i);
                        autoBean.setGroupID(mGroupID);//添加到当前组中
                        AutoBeanSqlUtil.getInstance().add(autoBean);
                    }
                }
                // The list is refreshed even when nothing was chosen, which leaves the screen as
                // it was.
                showListView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * A new adapter is built on each call instead of notifying the old one. A count of zero shows
     * the empty placeholder over the list.
     */
    private void showListView() {
        mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAllByGroup(mGroupID);
        if (mAutoBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        AutoAdapterSort appAdapter = new AutoAdapterSort(this, mRecyclerView, mAutoBeanList, mGroupID);
        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(appAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Called once from onCreate rather than from showListView. RecyclerView keeps every decoration
     * added to it, so adding one on each refresh would stack the spacing.
     */
    private void setDrag() {
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.translate), DpUtil.dip2px(MyApp.getContext(), 10), DpUtil.dip2px(MyApp.getContext(), 10), 99);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setFocusable(false);
    }

    /**
     * The generated binder calls this through its click listener, and it does the same as the
     * title-bar menu.
     */
    @OnClick(R.id.id_add)
    public void onViewClicked() {
        addAuto();
    }
}
