/*
 * Shows every automation from AutoBeanSqlUtil in a single list that can be reordered by a
 * long-press drag. Saving happens inside AutoAdapterSort when a drag is released, so this screen
 * keeps no state and needs no save step before finish.
 */
package com.syvolin.xyjjpro.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvolin.xyjjpro.Adapter.AutoAdapterSort;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * All automations, dragged into the order every list shows (stored as sortNum).
 */
public class SortAutoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_auto_list);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle("长按拖动排序");
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // groupID is passed as null. The list is used as searchAll returns it, and its order on
        // screen is the order the adapter numbers from 0 when saving.
        recyclerView.setAdapter(new AutoAdapterSort(this, recyclerView, AutoBeanSqlUtil.getInstance().searchAll(), null));
    }
}
