// Stand-in for the maker's view library (not served): bottom list menu, popup menu and the installed-app chooser.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.List;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /**
     * A list of items at the bottom of the screen; a tap reports its position and text.
     */
    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        final Dialog dialog = createBottomDialog(context);
        LinearLayout layout = newMenu(context, title);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = newRow(context, items[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, items[position]);
                    }
                }
            });
            layout.addView(row);
        }
        addCancel(context, layout, dialog);
        dialog.setContentView(layout);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A menu of icons and texts below the anchor view.
     */
    public void showPopup(Context context, final String[] items, int[] iconRes, View anchor, final OnSelectListener listener) {
        LinearLayout layout = newList(context);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (iconRes != null && i < iconRes.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes[i]);
                int size = dp(context, 24);
                row.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
            row.addView(newRow(context, items[i]));
            row.setPadding(dp(context, 12), 0, dp(context, 12), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, items[position]);
                    }
                }
            });
            layout.addView(row);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * The launchable apps from the package manager; a tap hands on the app, cancel reports false.
     */
    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        final Dialog dialog = createBottomDialog(context);
        LinearLayout layout = newMenu(context, title);
        LinearLayout apps = newList(context);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            final AppBean bean = new AppBean(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName, info.loadIcon(pm));
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 12), 0, 0, 0);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(bean.getAppIcon());
            int size = dp(context, 36);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            row.addView(newRow(context, bean.getAppName()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.result(true, bean);
                    }
                }
            });
            apps.addView(row);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(apps);
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 360)));
        TextView cancel = addCancel(context, layout, dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.result(false, null);
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Dialog createBottomDialog(Context context) {
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // An application context has no activity window, so the menu becomes an overlay window.
        if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        return dialog;
    }

    private LinearLayout newList(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private LinearLayout newMenu(Context context, String title) {
        LinearLayout layout = newList(context);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newRow(context, title);
            titleView.setTextColor(Color.GRAY);
            layout.addView(titleView);
        }
        return layout;
    }

    private TextView newRow(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 14);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private TextView addCancel(Context context, LinearLayout layout, final Dialog dialog) {
        TextView cancel = newRow(context, "取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(cancel);
        return cancel;
    }

    private int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public interface OnAppChoseListener {
        void result(boolean result, AppBean bean);
    }
}
