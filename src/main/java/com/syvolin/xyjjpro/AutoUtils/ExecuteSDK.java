/*
 * Describes how an automation group is started and lets the user pick that way from a menu. Type
 * names stored in ExecuteBean are mapped back to GroupExecuteType, with Hand as the fallback for
 * names it does not know. The enum has a single constant, Hand, so the menu shows one entry.
 */
package com.syvolin.xyjjpro.AutoUtils;

import android.content.Context;

import com.syvolin.xyjjpro.Bean.SQL.ExecuteBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化的执行方式
 */
public class ExecuteSDK {
    private static final ExecuteSDK ourInstance = new ExecuteSDK();

    public static ExecuteSDK getInstance() {
        return ourInstance;
    }

    private ExecuteSDK() {
    }

    /**
     * 执行方式的说明，HTML格式
     */
    public String getShowDetail(ExecuteBean bean) {
        GroupExecuteType type = getType(bean.getType());
        // Shows the type's name in colour, then its detail after a line break.
        return "执行方式：<font color='#FF7043'>" + type.getName() + "</font><br>" + type.getDetail();
    }

    public int getExecuteImgByType(String type) {
        return getType(type).getImg();
    }

    /**
     * 让用户选择执行方式
     */
    public void addExecuteMethod(Context context, final ExecuteBean oldBean, final OnExecuteListener onExecuteListener) {
        // The menu follows values() order, so a clicked position indexes this same array.
        final GroupExecuteType[] types = GroupExecuteType.values();
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        for (GroupExecuteType type : types) {
            menuBeans.add(new LayoutDialogUtil.MenuBean(type.getImg(), type.getName(), type.getDetail()));
        }
        LayoutDialogUtil.getInstance().buttomMenuListDialog(context, true, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                // A negative position is treated as cancel and reports false with the old bean
                // unchanged.
                if (position < 0) {
                    onExecuteListener.result(false, oldBean);
                    return;
                }
                GroupExecuteType type = types[position];
                // The new bean stores the constant's name through toString, which getType can read
                // back with valueOf.
                onExecuteListener.result(true, new ExecuteBean(type.toString(), type.getName(), "", "", true));
            }
        }, false);
    }

    private GroupExecuteType getType(String type) {
        // Any failure of valueOf, such as an unknown or null name, yields Hand.
        try {
            return GroupExecuteType.valueOf(type);
        } catch (Exception e) {
            return GroupExecuteType.Hand;
        }
    }

    public enum GroupExecuteType {
        Hand("手动执行", "在自动化列表、悬浮球或快捷绑定中点击运行", R.drawable.bind_hand_bg);

        private String name;
        private String detail;
        private int img;

        GroupExecuteType(String name, String detail, int img) {
            this.name = name;
            this.detail = detail;
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public int getImg() {
            return img;
        }
    }

    public interface OnExecuteListener {
        void result(boolean success, ExecuteBean bean);
    }
}
