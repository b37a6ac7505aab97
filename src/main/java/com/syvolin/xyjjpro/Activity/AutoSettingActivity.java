/*
 * Shows four switches that mirror display preferences held by DataUtil and writes each change
 * straight back. onCreate only finds the views. onResume reads the stored values into the switches
 * through setChecked, and onCheckedChanged, keyed by view id, stores the new value of whichever
 * switch the user flipped.
 */
package com.syvolin.xyjjpro.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The automation settings DataUtil keeps: grid on the tab, grouping, the search bar, list in the
 * automation list dialog.
 */
public class AutoSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private Switch mIdGrid;
    private Switch mIdGroup;
    private Switch mIdSearch;
    private Switch mIdVerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_setting);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle("自动化设置");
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
        mIdGrid = findViewById(R.id.id_grid);
        mIdGroup = findViewById(R.id.id_group);
        mIdSearch = findViewById(R.id.id_search);
        mIdVerView = findViewById(R.id.id_ver_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The values are read again on every resume, so values changed elsewhere while this screen
        // was hidden show up when it returns.
        setChecked(mIdGrid, DataUtil.getShowGridView(MyApp.getContext()));
        setChecked(mIdGroup, DataUtil.getShowAutoGroup(MyApp.getContext()));
        setChecked(mIdSearch, DataUtil.getShowAutoSearch(MyApp.getContext()));
        setChecked(mIdVerView, DataUtil.getVerView(MyApp.getContext()));
    }

    /**
     * The listener is removed before setChecked and reattached after it, so loading a stored value
     * does not call onCheckedChanged and write that same value back. This is also the only place
     * the listener is attached, so a switch that never passed through here reports nothing.
     */
    private void setChecked(Switch view, boolean checked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ids not listed fall through without effect, and every change is written with MyApp's
        // context rather than this activity's.
        switch (compoundButton.getId()) {
            case R.id.id_grid:
                DataUtil.setShowGridView(MyApp.getContext(), b);
                break;
            case R.id.id_group:
                DataUtil.setShowAutoGroup(MyApp.getContext(), b);
                break;
            case R.id.id_search:
                DataUtil.setShowAutoSearch(MyApp.getContext(), b);
                break;
            case R.id.id_ver_view:
                DataUtil.setVerView(MyApp.getContext(), b);
                break;
        }
    }
}
