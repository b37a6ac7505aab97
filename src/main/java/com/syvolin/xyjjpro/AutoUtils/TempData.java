/*
 * Keeps the automation being edited in static fields, so any code editing an automation shares one
 * copy without passing objects around. After clearData, mActionList is null rather than an empty
 * list, so a new list must be assigned before actions are added.
 */
package com.syvolin.xyjjpro.AutoUtils;

import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.ExecuteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的自动化的临时数据
 */
public class TempData {

    public static String mAutoID;
    public static String mGroupID;
    public static String mAutoName;
    public static String mAutoIconString;
    public static int mRepeat;
    public static ExecuteBean mExecuteBean;
    public static List<ActionBean> mActionList = new ArrayList<>();

    /**
     * 清空数据
     */
    public static void clearData() {
        mAutoID = null;
        mGroupID = null;
        mAutoName = null;
        mAutoIconString = null;
        mRepeat = 0;
        mExecuteBean = null;
        mActionList = null;
    }
}
