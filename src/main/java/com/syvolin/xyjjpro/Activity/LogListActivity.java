/*
 * Shows the stored log entries from LogBeanSqlUtil as a vertical list, with each row colored by
 * its level. Each row can be deleted, or tapped to view and copy its text, and the title-bar menu
 * clears every entry after a confirmation dialog. onResume and each delete or clear call
 * showListView, which re-reads the whole table and attaches a new adapter, so the list matches the
 * database after each of these actions. ButterKnife.bind in onCreate must fill the view fields
 * before setTitle or showListView touch them.
 */
package com.syvolin.xyjjpro.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.Bean.SQL.LogBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.MyItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LogListActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_recycle)
    RecyclerView mIdRecycle;
    /**
     * Holds the adapter that is attached to mIdRecycle; it is replaced by a new instance on every
     * showListView call rather than updated in place.
     */
    private CommonAdapter<LogBean> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        // Must run before the next lines, which dereference mIdRecycle and, through setTitle,
        // mIdTitleBar.
        ButterKnife.bind(this);
        mIdRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIdRecycle.addItemDecoration(new MyItemDecoration(10));
        // No data is loaded here; onResume, which runs after onCreate, makes the first
        // showListView call.
        setTitle();

    }

    private void setTitle() {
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
                // Clearing is irreversible, so the delete runs only when the dialog listener
                // receives true; the list is then rebuilt from the emptied table.
                LayoutDialogUtil.showSureDialog(LogListActivity.this, true, "温馨提示", "清空后，将无法恢复哦！\n您确定要清空吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean b) {
                        if (b) {
                            LogBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    public void showListView() {
        // Reads the full table on every call; an empty result gives an adapter with no rows.
        List<LogBean> list = LogBeanSqlUtil.getInstance().searchAll();

        mCommonAdapter = new CommonAdapter<LogBean>(LogListActivity.this, R.layout.item_log, list) {

            @Override
            protected void convert(ViewHolder holder, final LogBean logBean, int position) {

                ImageView id_img = holder.getView(R.id.id_img);
                TextView id_name = holder.getView(R.id.id_name);
                TextView id_time = holder.getView(R.id.id_time);
                ImageView id_del = holder.getView(R.id.id_del);

                id_name.setText(logBean.getLogName());

                id_time.setText(logBean.getLogTime());

                // Levels 0 to 3 each set one color on both the icon tint and the name text; other
                // level values set no color here.
                switch (logBean.getLogLevel()) {
                    case 0:
                        id_img.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_v));
                        id_name.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_v));
                        break;
                    case 1:
                        id_img.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_w));
                        id_name.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_w));
                        break;
                    case 2:
                        id_img.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_e));
                        id_name.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_e));
                        break;
                    case 3:
                        id_img.setColorFilter(MyApp.getContext().getResources().getColor(R.color.logcolor_s));
                        id_name.setTextColor(MyApp.getContext().getResources().getColor(R.color.logcolor_s));
                        break;
                }

                id_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes this entry by its id, then rebuilds the whole adapter from the
                        // database instead of removing a single item.
                        LogBeanSqlUtil.getInstance().delByID(logBean.getLogID());
                        showListView();
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row shows the full log name in a dialog; when the listener
                        // receives true, the text is copied and a success toast is shown.
                        LayoutDialogUtil.showSureDialog(LogListActivity.this, true, "日志内容", logBean.getLogName(), true, false, "返回", "复制到剪切板", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean b) {
                                if (b) {
                                    setCopyText(LogListActivity.this, logBean.getLogName());
                                    ToastUtil.success("复制成功!");
                                }
                            }
                        });
                    }
                });
            }
        };

        // Attaching the new adapter makes the RecyclerView drop the previous one and lay out the
        // fresh list.
        mIdRecycle.setAdapter(mCommonAdapter);
    }


    /**
     * @description 复制
     */
    public void setCopyText(Context context, String content) {
        // Puts content on the system clipboard as plain text labelled "Label"; any exception is
        // only printed, and the caller in showListView shows its toast either way.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
