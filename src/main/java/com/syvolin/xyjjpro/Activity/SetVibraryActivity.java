/*
 * Manages stored variables: it lists every VibraryBean from VibraryBeanSqlUtil as name, type and
 * value, adds new ones through the LayoutDialogUtil dialog, and edits a tapped one. Every change
 * is written back through VibraryBeanSqlUtil.add and followed by showListView. showListView
 * reloads mList from the database, so list positions keep matching the rows shown.
 */
package com.syvolin.xyjjpro.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables: listed with type and value, added through LayoutDialogUtil.addVibrary, a tap edits
 * the value (a boolean flips).
 */
public class SetVibraryActivity extends BaseActivity {
    private ListView mListView;
    /**
     * These are the rows of the current adapter, in the same order. onItemClick indexes into this
     * list, so it must be replaced together with the adapter.
     */
    private List<VibraryBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_vibrary);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle("变量管理");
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
        findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addVibrary();
            }
        });
        mListView = findViewById(R.id.id_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                editVibrary(mList.get(i));
            }
        });
        showListView();
    }

    private void addVibrary() {
        LayoutDialogUtil.getInstance().addVibrary(this, new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                // A cancelled or failed add leaves the list as it is.
                if (success) {
                    showListView();
                }
            }
        });
    }

    private void editVibrary(final VibraryBean bean) {
        // Boolean variables are flipped in place without a dialog. Only the exact text "true"
        // counts as true, so any other value, including null, becomes "true". Example: "false"
        // becomes "true", and "true" becomes "false".
        String type = bean.getVibraryType();
        if ("boolean".equals(type)) {
            bean.setVibraryValue("true".equals(bean.getVibraryValue()) ? "false" : "true");
            VibraryBeanSqlUtil.getInstance().add(bean);
            showListView();
            return;
        }
        // Other types get a text dialog whose keyboard follows the type: int allows a sign, float
        // allows a sign and a decimal point, and any other type gets plain text. The entered text
        // is stored as it is.
        int inputType = InputType.TYPE_CLASS_TEXT;
        if ("int".equals(type)) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else if ("float".equals(type)) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        LayoutDialogUtil.getInstance().edit(this, inputType, bean.getVibraryName(), "请输入变量的值", bean.getVibraryValue(), new LayoutDialogUtil.EditMethod() {
            @Override
            public void edit(String editString) {
                bean.setVibraryValue(editString);
                VibraryBeanSqlUtil.getInstance().add(bean);
                showListView();
            }
        });
    }

    /**
     * Each row reads like 计数（int）：3, and a new ArrayAdapter replaces the old one on every reload.
     */
    private void showListView() {
        mList = VibraryBeanSqlUtil.getInstance().searchAll();
        List<String> names = new ArrayList<>();
        for (VibraryBean bean : mList) {
            names.add(bean.getVibraryName() + "（" + bean.getVibraryType() + "）：" + bean.getVibraryValue());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
