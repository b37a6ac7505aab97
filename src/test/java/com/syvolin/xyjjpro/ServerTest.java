/*
 * Tests each call of HttpUtilXYPro against XyProServer, which runs for the length of one test.
 * Every callback hands its success flag, message and data to a Got, and the test blocks in await
 * until the flag is set. The first test follows a share through its whole life: register, upload,
 * share, search, comment, download, the hot list, delete, and points. The second checks that a
 * missing session, unknown IDs, another device's share and a stopped server all reach the listener
 * as failures. login, auto and share are static helpers that register, store an automation
 * locally, and share it.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.Bean.XyProBean.Msg.SearchMsgListBeanRes;
import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's server calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private HttpUtilXYPro mHttp;
    private Context mContext;

    /** What a listener was handed. */
    static final class Got {
        /**
         * Stays null until a callback arrives, which is how await tells that a call has not
         * finished.
         */
        volatile Boolean ok;
        volatile String msg;
        volatile Object data;

        /**
         * ok is written last. Since the fields are volatile, a thread that sees ok set also sees
         * the data and msg written before it.
         */
        void set(boolean b, String m, Object d) {
            data = d;
            msg = m;
            ok = b;
        }

        Got await() {
            TestWait.until(() -> ok != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        XyProServer.start();
        mHttp = HttpUtilXYPro.getInstance();
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        XyProServer.stop();
    }

    /**
     * Registers as "android" and requires success; this stores the session ID that gated calls
     * need.
     */
    static void login() {
        Got got = new Got();
        HttpUtilXYPro.getInstance().regist("android", (b, m) -> got.set(b, m, null));
        assertTrue(got.await().ok);
    }

    /**
     * An automation with no actions, stored locally so that uploads and shares can find it by ID.
     */
    static AutoBean auto(String id, String name) {
        AutoBean autoBean = new AutoBean();
        autoBean.setAutoID(id);
        autoBean.setAutoName(name);
        autoBean.setGroupID("66666");
        autoBean.setActionList(new ArrayList<ActionBean>());
        AutoBeanSqlUtil.getInstance().add(autoBean);
        return autoBean;
    }

    /**
     * The description is "说明". The returned ID is built the same way the server names the share:
     * for an IMEI of "x" and autoId a1 it is "x_sharea1.tsm".
     */
    static String share(Context context, String autoId, ShareTypeEnum type, String img) {
        Got got = new Got();
        HttpUtilXYPro.getInstance().uploadShareFile(context, autoId, type.toString(), img, "说明", "", 0, (b, m, f) -> got.set(b, m, f));
        assertTrue(got.await().msg, got.ok);
        return PhoneUtil.getIMEI(context) + "_share" + autoId + ".tsm";
    }

    @SuppressWarnings("unchecked")
    private List<FileBean> files(Got got) {
        // The message is the failure text, so a failed call shows what came back.
        assertTrue(got.await().msg, got.ok);
        return (List<FileBean>) got.data;
    }

    @Test
    public void registerUploadSearchCommentDownloadDelete() {
        login();
        String session = DataUtil.getSessionID(mContext);
        assertFalse(session.isEmpty());
        // The stand-in keeps the session that regist sent by editUser: findUserBean sees no other device.
        Got user = new Got();
        Got offline = new Got();
        // The second callback is only for another device holding the session; it must still be
        // unset once the first callback has arrived.
        mHttp.findUserBean((b, m) -> user.set(b, m, null), b -> offline.set(b, "", null));
        assertTrue(user.await().ok);
        assertNull(offline.ok);
        assertFalse(DataUtil.getVip(mContext));

        // a3 is left out of the uploaded list but is shared below, along with a1.
        AutoBean a1 = auto("a1", "打卡");
        AutoBean a2 = auto("a2", "签到");
        auto("a3", "刷视频");
        Got list = new Got();
        mHttp.uploadAutoList(mContext, Arrays.asList(a1, a2), "autolist", (b, m, f) -> list.set(b, m, f));
        assertTrue(list.await().ok);
        // a1 is shared without an image and a3 with an 8×8 bitmap; the server stores that bitmap
        // under the IMEI and the automation's name.
        String f1 = share(mContext, "a1", ShareTypeEnum.Life, "");
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        String f3 = share(mContext, "a3", ShareTypeEnum.Game, ImgUtil.bitmapToString(cover));
        assertNotNull(XyProServer.getImage(PhoneUtil.getIMEI(mContext) + "/刷视频.png"));

        Got game = new Got();
        // Only a3 was shared as Game, so page 1 holds a single file with its image path.
        mHttp.searchByType(ShareTypeEnum.Game, 1, (b, m, d) -> game.set(b, m, d));
        List<FileBean> gameFiles = files(game);
        assertEquals(1, gameFiles.size());
        assertEquals("刷视频", gameFiles.get(0).getFile_show_name());
        assertEquals(PhoneUtil.getIMEI(mContext) + "/刷视频.png", gameFiles.get(0).getFile_img_url());
        Got byName = new Got();
        // "打" matches 打卡, so the first result is a1's share.
        mHttp.searchByNameByPage("打", 1, (b, m, d) -> byName.set(b, m, d));
        assertEquals(f1, files(byName).get(0).getFile_id());
        Got mine = new Got();
        mHttp.searchSelfShareFile(mContext, (b, m, d) -> mine.set(b, m, d));
        assertEquals(2, files(mine).size());
        Got one = new Got();
        // searchOneFile looks up by the automation's ID, not by the share's file ID.
        mHttp.searchOneFile("a3", (b, m, d) -> one.set(b, m, d));
        assertTrue(one.await().ok);
        assertEquals("Game", ((FileBean) one.data).getFile_share_type());

        Got add = new Got();
        mHttp.addMsg(mContext, f3, "很好用", 5, (b, m) -> add.set(b, m, null));
        assertTrue(add.await().ok);
        Got msgs = new Got();
        mHttp.searchMsgList(f3, (b, m, d) -> msgs.set(b, m, d));
        @SuppressWarnings("unchecked")
        List<SearchMsgListBeanRes.DataBean> comments = (List<SearchMsgListBeanRes.DataBean>) msgs.await().data;
        assertEquals("很好用", comments.get(0).getComment_msg());
        Got delMsg = new Got();
        mHttp.delMsg(f3, comments.get(0).getComment_id(), (b, m) -> delMsg.set(b, m, null));
        assertTrue(delMsg.await().ok);

        // A download stores the shared automation locally and counts for the hot list.
        AutoBeanSqlUtil.getInstance().delByIDSet(Collections.singleton("a3"));
        // a3 is deleted locally first, so the row found afterwards must come from the download;
        // the message carries the automation's ID.
        Got down = new Got();
        mHttp.downFile(mContext, f3, "", (b, m) -> down.set(b, m, null));
        assertEquals("a3", down.await().msg);
        assertEquals("刷视频", AutoBeanSqlUtil.getInstance().searchByID("a3").getAutoName());
        Got hot = new Got();
        mHttp.searchByTopByPage(1, (b, m, d) -> hot.set(b, m, d));
        List<FileBean> hotFiles = files(hot);
        // The single download puts f3 first in the hot list with a count of 1.
        assertEquals(f3, hotFiles.get(0).getFile_id());
        assertEquals(1, hotFiles.get(0).getFile_down_num());

        Got del = new Got();
        // The owner deletes with its own IMEI, after which a lookup fails with 文件不存在.
        mHttp.delShareFile(f3, PhoneUtil.getIMEI(mContext), (b, m) -> del.set(b, m, null));
        assertTrue(del.await().ok);
        Got gone = new Got();
        mHttp.searchOneFile("a3", (b, m, d) -> gone.set(b, m, d));
        assertFalse(gone.await().ok);
        assertEquals("文件不存在", gone.msg);

        Got point = new Got();
        // The 5 points just added come back through freshPoint as the stored share score.
        mHttp.addPoint(mContext, 5, (b, m) -> point.set(b, m, null));
        assertTrue(point.await().ok);
        Got fresh = new Got();
        mHttp.freshPoint(mContext, (b, m) -> fresh.set(b, m, null));
        assertTrue(fresh.await().ok);
        assertEquals(5, DataUtil.getShareFen(mContext));
    }

    @Test
    public void gatesAndFailuresReachTheListener() {
        // Without a session the gated call asks to log in and sends nothing.
        Got early = new Got();
        // Without a session, a login dialog appears and the listener is never called.
        mHttp.downFile(mContext, "x", "", (b, m) -> early.set(b, m, null));
        TestWait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(early.ok);

        login();
        Got down = new Got();
        // Once logged in, unknown IDs fail with 文件不存在 for both download and delete.
        mHttp.downFile(mContext, "no_such_file", "", (b, m) -> down.set(b, m, null));
        assertFalse(down.await().ok);
        assertEquals("文件不存在", down.msg);
        Got del = new Got();
        mHttp.delShareFile("no_such_file", PhoneUtil.getIMEI(mContext), (b, m) -> del.set(b, m, null));
        assertFalse(del.await().ok);
        assertEquals("文件不存在", del.msg);
        // Another device's share can't be deleted.
        auto("b1", "别人的");
        // A real share by this device, whose delete is then requested for a different device ID.
        String f = share(mContext, "b1", ShareTypeEnum.Work, "");
        Got other = new Got();
        mHttp.delShareFile(f, "another_device", (b, m) -> other.set(b, m, null));
        assertFalse(other.await().ok);
        Got msg = new Got();
        // A comment on an unknown file fails.
        mHttp.addMsg(mContext, "no_such_file", "评论", 1, (b, m) -> msg.set(b, m, null));
        assertFalse(msg.await().ok);
        // A share type that the app does not know shows as Other.
        assertEquals(ShareTypeEnum.Other.getShareTypeName(), mHttp.getTypeName("NoSuchType"));

        // With the server stopped, a search fails with null data and a download fails, even though
        // the session is still present.
        XyProServer.stop();
        Got offline = new Got();
        mHttp.searchByType(ShareTypeEnum.Hot, 1, (b, m, d) -> offline.set(b, m, d));
        assertFalse(offline.await().ok);
        assertNull(offline.data);
        Got offlineDown = new Got();
        mHttp.downFile(mContext, f, "", (b, m) -> offlineDown.set(b, m, null));
        assertFalse(offlineDown.await().ok);
    }
}
