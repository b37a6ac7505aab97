/*
 * Lists whether the accessibility, overlay and background-popup permissions are granted, and lets
 * a tap open the matching system screen. Each state is checked again in onResume, so when the user
 * comes back from a settings screen the text and colour show the new state without a restart.
 */
package com.syvolin.xyjjpro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The state of the permissions an automation needs, each opening its setting.
 */
public class PermissionSetting extends BaseActivity implements View.OnClickListener {
    private TextView mIdAs;
    private TextView mIdOp;
    private TextView mIdBgOp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle("权限设置");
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
        mIdAs = findViewById(R.id.id_as);
        mIdOp = findViewById(R.id.id_op);
        mIdBgOp = findViewById(R.id.id_bg_op);
        mIdAs.setOnClickListener(this);
        mIdOp.setOnClickListener(this);
        mIdBgOp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean as = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
        boolean op = YYPerUtils.hasOp();
        boolean bgOp = YYPerUtils.hasBgOp();
        showState(mIdAs, "无障碍权限", as);
        showState(mIdOp, "悬浮窗权限", op);
        showState(mIdBgOp, "后台弹出界面权限", bgOp);
    }

    /**
     * Granted rows read 已开启 in logcolor_s, and the others read 未开启，点击开启 in logcolor_e, inviting
     * the tap that onClick handles. Example: the name 悬浮窗权限 with has false gives 悬浮窗权限：未开启，点击开启.
     */
    private void showState(TextView textView, String name, boolean has) {
        textView.setText(name + "：" + (has ? "已开启" : "未开启，点击开启"));
        textView.setTextColor(getResources().getColor(has ? R.color.logcolor_s : R.color.logcolor_e));
    }

    @Override
    public void onClick(View view) {
        // The accessibility row goes to the platform's accessibility settings list. The overlay
        // and background-popup rows both call YYPerUtils.openOp, so they land on the same screen.
        switch (view.getId()) {
            case R.id.id_as:
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case R.id.id_op:
            case R.id.id_bg_op:
                YYPerUtils.openOp();
                break;
        }
    }
}
