package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.syvolin.intentsdklibrary.SDK.SDK;
import com.syvolin.xyjjpro.Activity.AddAutoActivity;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.Util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Every public call of AutoUtils. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoUtilsTest {

    private static final String DETAIL = "{'pointX0':100,'pointY0':200,'pointX1':300,'pointY1':400,'repeat':3,'druation':50,"
            + "'rect':{'left':10,'top':20,'right':300,'bottom':400},'pointBeanList':[{'x':1,'y':2}],'appName':'设置',"
            + "'viewLimitType':2,'viewID':'btn','viewLimitValue':'2','text':'hi','msg':'m','value':1,'open':true,'isOCR':true,"
            + "'timeout':1000,'bigSign':'>','bigNum':5,'regex':'a+','picLike':80,'stringList':['a'],'userNameList':['u'],"
            + "'startTime':'08:00','endTime':'09:00','minNum':100,'maxNum':500,'vibrary01':{'vibraryName':'A'},"
            + "'vibrary02':{'vibraryName':'B'},'vibrarySign':'=','actionBeanList':[],'elseActionBeanList':[],"
            + "'gotoAction':{'actionName':'点击'},'autoList':[],'remoteDevBeanList':[],'remoteAutoBean':{'autoName':'X'},"
            + "'dialogBean':{'content':'c'},'progress':5,'logLevel':1}";

    @Test
    public void remarkOfEveryActionType() {
        for (ActionEnum e : ActionEnum.values()) {
            String remark = AutoUtils.getRemark(action(e.toString(), DETAIL, null, 0));
            assertFalse(e + ": " + remark, remark.isEmpty() || remark.contains("null"));
            assertEquals(e + ": " + remark, !e.isHasDetail(), remark.equals("点击此处可备注"));
        }
        assertEquals("位置100,200,3次,50ms", AutoUtils.getRemark(action("ACTION_CLICK_NORMAL", DETAIL, null, 0)));
        assertEquals("从(100,200)滑动到(300,400),50ms,3次", AutoUtils.getRemark(action("ACTION_SWIPE", DETAIL, null, 0)));
        assertEquals("点击ID：btn,3次,限制区域:(10,20,300,400)", AutoUtils.getRemark(action("VIEW_CLICK_ID", DETAIL, null, 0)));
        assertEquals("随机延时:100～500ms", AutoUtils.getRemark(action("LOGIC_DELAY", DETAIL, null, 0)));
        assertEquals("警告日志：hi", AutoUtils.getRemark(action("TIP_LOG", DETAIL, null, 0)));
        // The user's remark wins; an unknown type or a missing rect falls back to the stored remark.
        assertEquals("我的", AutoUtils.getRemark(action("ACTION_CLICK_NORMAL", DETAIL, "我的", 0)));
        assertEquals("旧", AutoUtils.getRemark(action("NO_SUCH_TYPE", DETAIL, "旧", 0)));
        assertEquals("null", AutoUtils.getRemark(action("ACTION_CLICK_RECT", "{'repeat':1}", null, 0)));
    }

    @Test
    public void sortSameAutomationIndexAndNames() {
        List<ActionBean> list = new ArrayList<>(Arrays.asList(action("A", null, "c", 2), action("B", null, "a", 0), action("C", null, "b", 1)));
        AutoUtils.sortList(list);
        for (ActionBean bean : list) {
            bean.setAutoID("id1");
        }
        assertEquals("B", list.get(0).getActionType());
        assertEquals("A", list.get(2).getActionType());

        AutoBean auto = auto("id1", "甲", "", "");
        auto.setActionList(list);
        AutoBeanSqlUtil.getInstance().add(auto);
        assertEquals(2, AutoUtils.getActionNum(list.get(2)));
        ActionBean stray = action("D", null, null, 0);
        stray.setAutoID("id1");
        stray.setActionID("none");
        assertEquals(0, AutoUtils.getActionNum(stray));

        // With no running automation every action belongs; else only those of the running one.
        String before = SDK.nowAutoID;
        try {
            SDK.nowAutoID = "";
            assertTrue(AutoUtils.isInsignAction(list.get(0)));
            SDK.nowAutoID = "id1";
            assertTrue(AutoUtils.isInsignAction(list.get(0)));
            SDK.nowAutoID = "id2";
            assertFalse(AutoUtils.isInsignAction(list.get(0)));
            stray.setAutoID("missing");
            assertFalse(AutoUtils.isInsignAction(stray));
            assertEquals(0, AutoUtils.getActionNum(stray));
        } finally {
            SDK.nowAutoID = before;
        }

        assertEquals("甲,乙", AutoUtils.findName(Arrays.asList(auto, auto("id2", "乙", "", ""))));
        assertEquals("", AutoUtils.findName(Collections.<AutoBean>emptyList()));
    }

    @Test
    public void editUploadAndOwnership() {
        String me = PhoneUtil.getIMEI(RuntimeEnvironment.getApplication());
        assertTrue(AutoUtils.canEdit(auto("1", "a", "other", "")));
        assertTrue(AutoUtils.canEdit(auto("1", "a", me, "pw")));
        assertFalse(AutoUtils.canEdit(auto("1", "a", "other", "pw")));
        assertFalse(AutoUtils.canEdit(null));
        assertTrue(AutoUtils.canUpLoad(auto("1", "a", me, "pw")));
        assertTrue(AutoUtils.canUpLoad(auto("1", "a", "other", "")));
        assertFalse(AutoUtils.canUpLoad(auto("1", "a", "other", "pw")));
        FileBean file = new FileBean();
        assertFalse(AutoUtils.isSelfData(file));
        file.setDev_id("other");
        assertFalse(AutoUtils.isSelfData(file));
        file.setDev_id(me);
        assertTrue(AutoUtils.isSelfData(file));
    }

    /** The QR dialog shows a code that decodes to the shared file; sure saves the picture and opens the share sheet. */
    @Test
    public void qrDialogSharesItsCode() {
        TestWait.freshFileProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoUtils.showAutoZxing(activity, "分享二维码", "甲,乙", "file", "f123.json");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享二维码", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_detail)).getText().toString().contains("甲,乙"));

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                PhoneUtil.getIMEI(RuntimeEnvironment.getApplication()) + "ZxingCodeAuto.jpg");
        String[] text = new String[1];
        ZxingSdk.nextImage = saved.getPath();
        ZxingSdk.getInstance(activity).startScan(false, result -> text[0] = result);
        assertTrue(String.valueOf(text[0]), text[0] != null && text[0].contains("ZXING_TYPE_AUTO") && text[0].contains("f123.json"));
    }

    /** The editor comes back from an activity's context as from the application's. */
    @Test
    public void resumeAddActivityFromAnActivity() {
        AutoUtils.resumeAddActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddAutoActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static ActionBean action(String type, String detail, String remark, int sortNum) {
        ActionBean bean = new ActionBean();
        bean.setActionID(type + sortNum);
        bean.setActionType(type);
        bean.setJsonDetail(detail);
        bean.setActionRemark(remark);
        bean.setSortNum(sortNum);
        return bean;
    }

    private static AutoBean auto(String id, String name, String userID, String password) {
        return new AutoBean(null, id, "", name, "", "", "66666", "", 1, false, true, false, "", userID, password, 0, null, null,
                new ArrayList<ActionBean>(), true, "");
    }
}
