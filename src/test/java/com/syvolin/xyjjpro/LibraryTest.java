/*
 * Tests the library tab and the my-shares screen end to end against XyProServer, using
 * ServerTest's login, auto and share helpers to put shares on the server. Before each test, setUp
 * starts the server and logs in; after each test, tearDown stops it. Each test opens MainActivity
 * and switches the bottom navigation to the library, then finds the ShareFragment's pages by the
 * ViewPager's fragment tags. Server results arrive asynchronously, so checks poll with
 * TestWait.until while helpers such as count and row idle the main looper. seed deletes the
 * uploaded automations locally, so a download shows up as a new local automation.
 */
package com.syvolin.xyjjpro;

import static com.syvolin.xyjjpro.ServerTest.auto;
import static com.syvolin.xyjjpro.ServerTest.login;
import static com.syvolin.xyjjpro.ServerTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Share.ShareFragment;
import com.syvolin.xyjjpro.Share.ShareSelfActivity;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The library tab (pages, paging, refresh, download, empty retry) and my shares, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Set by openLibrary; any test reading it must call openLibrary first.
     */
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        XyProServer.start();
        login();
    }

    @After
    public void tearDown() {
        XyProServer.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ShareFragment openLibrary() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_lib);
        idle();
        return (ShareFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    private static View page(ShareFragment fragment, int index) {
        // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives each page
        // fragment. The view returned is the page's current one and is replaced whenever that view
        // is made again.
        return fragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + index).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    private int count(View page) {
        idle();
        RecyclerView.Adapter adapter = list(page).getAdapter();
        // Returns -1 before the adapter is set, so a wait for a row count cannot match before the
        // page has loaded.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private View row(View page, int position) {
        idle();
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the pull-to-refresh layout: down pulls to refresh, up loads more. */
    private static void pull(View page, float dy) {
        // Feeds a down and an up event, 200 ms apart, straight to the layout's intercept and touch
        // handlers. A positive dy drags down; a negative dy drags up.
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    private static boolean shows(View view, String text) {
        // Searches depth-first for any TextView whose text equals the given text exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Two shares of Life and seven of Game on the server, none of them in the automations. */
    private void seed() {
        for (int i = 1; i <= 2; i++) {
            auto("l" + i, "生活" + i);
            share(mContext, "l" + i, ShareTypeEnum.Life, "");
        }
        for (int i = 1; i <= 7; i++) {
            auto("g" + i, "游戏" + i);
            share(mContext, "g" + i, ShareTypeEnum.Game, "");
        }
        AutoBeanSqlUtil.getInstance().delByIDSet(new HashSet<>(Arrays.asList("l1", "l2", "g1", "g2", "g3", "g4", "g5", "g6", "g7")));
    }

    private static boolean loading(View page) {
        // Reads SmartRefreshLayout's private mLoading field by reflection; the tests wait for it
        // to become false when a load-more has ended.
        return ReflectionHelpers.getField(page.findViewById(R.id.refreshLayout), "mLoading");
    }

    @Test
    public void typePagePagesRefreshesAndDownloads() throws Exception {
        seed();
        ShareFragment library = openLibrary();
        TabLayout tabs = mActivity.findViewById(R.id.id_tablayout);
        // There is one tab per ShareTypeEnum value, and tab 1 is the Game page used below.
        assertEquals(ShareTypeEnum.values().length, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText());
        assertEquals("游戏", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) mActivity.findViewById(R.id.id_viewpager)).getCurrentItem());
        View first = page(library, 1);
        // The first load shows 6 of the 7 Game shares, so the seventh can only arrive through
        // load-more.
        TestWait.until(() -> count(first) == 6);
        assertEquals(View.GONE, row(first, 0).findViewById(R.id.id_del).getVisibility());

        // A load-more that fails (no server) is asked for again by the next one.
        XyProServer.stop();
        pull(first, -400);
        // Waits for the failed load-more to end before the server is started, logged into and
        // seeded again for the retry.
        TestWait.until(() -> !loading(first));
        XyProServer.start();
        login();
        seed();
        pull(first, -400);
        TestWait.until(() -> count(first) == 7);
        // All 7 Game shares are now listed, and the bottom tip stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.id_bottom_tip).getVisibility());

        // Its view made again away from its tab, the page goes on after the rows it shows.
        ViewPager pager = mActivity.findViewById(R.id.id_viewpager);
        // Going to page 3 and back must give page 1 a new view, as the assertTrue checks. That new
        // view must still show all 7 rows, and a further load-more must show the bottom tip
        // without adding rows.
        pager.setCurrentItem(3, false);
        idle();
        pager.setCurrentItem(1, false);
        View game = page(library, 1);
        assertTrue(game != first);
        TestWait.until(() -> count(game) == 7);
        pull(game, -400);
        TestWait.until(() -> game.findViewById(R.id.id_bottom_tip).getVisibility() == View.VISIBLE);
        assertEquals(7, count(game));

        // A new upload shows after a pull to refresh, newest first.
        auto("g8", "游戏8");
        share(mContext, "g8", ShareTypeEnum.Game, "");
        AutoBeanSqlUtil.getInstance().delByIDSet(new HashSet<>(Arrays.asList("g8")));
        // Refresh goes back to a first page of 6 rows with the new share g8 on top. The next
        // load-more brings the total to 8.
        pull(game, 400);
        TestWait.until(() -> count(game) == 6 && shows(row(game, 0), "游戏8"));
        assertEquals(View.GONE, game.findViewById(R.id.id_bottom_tip).getVisibility());
        pull(game, -400);
        TestWait.until(() -> count(game) == 8);

        // Its download joins the automations tab.
        row(game, 0).findViewById(R.id.id_down).performClick();
        TestWait.until(() -> AutoBeanSqlUtil.getInstance().searchByID("g8") != null);
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_auto);
        idle();
        assertTrue(shows(mActivity.findViewById(R.id.id_main_framelayout), "游戏8"));

        // Back on the library, the page made anew shows both cached pages, and loading more adds none of them twice.
        ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_lib);
        idle();
        ((TabLayout) mActivity.findViewById(R.id.id_tablayout)).getTabAt(1).select();
        View back = page(library, 1);
        // The page view made again must show all 8 rows at once. A further load-more must not
        // raise the count, so no share is listed twice.
        TestWait.until(() -> count(back) == 8);
        pull(back, -400);
        TestWait.until(() -> !loading(back));
        assertEquals(8, count(back));
    }

    @Test
    public void emptyViewRetriesAndAPasswordShareAsksFirst() throws Exception {
        // The server is down while the library opens, so the hot page's first load fails and shows
        // the empty view.
        XyProServer.stop();
        View hot = page(openLibrary(), 0);
        TestWait.until(() -> hot.findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);

        XyProServer.start();
        auto("h1", "热门1");
        ServerTest.Got got = new ServerTest.Got();
        // Uploads h1 as a Work share with password "123". Got collects the callback, and its
        // message becomes the assertion text if the upload fails.
        HttpUtilXYPro.getInstance().uploadShareFile(mContext, "h1", ShareTypeEnum.Work.toString(), "", "说明", "123", 0, (b, m, f) -> got.set(b, m, f));
        assertTrue(got.await().msg, got.ok);
        AutoBeanSqlUtil.getInstance().delByIDSet(new HashSet<>(Arrays.asList("h1")));
        // Tapping the empty view retries the load, which now finds the one share.
        hot.findViewById(R.id.id_empty).performClick();
        TestWait.until(() -> count(hot) == 1);
        assertEquals(View.GONE, hot.findViewById(R.id.id_empty).getVisibility());

        // A wrong password is refused; the right one downloads the share, which keeps its password.
        enterPassword(hot, "000");
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        // After the wrong password, h1 must still be absent from the local store.
        assertNull(AutoBeanSqlUtil.getInstance().searchByID("h1"));
        enterPassword(hot, "123");
        TestWait.until(() -> AutoBeanSqlUtil.getInstance().searchByID("h1") != null);
        assertEquals("123", AutoBeanSqlUtil.getInstance().searchByID("h1").getPassword());
    }

    private void enterPassword(View page, String password) {
        // On a password share, the download button opens an edit dialog. The last child of its
        // bottom bar is the confirm button.
        row(page, 0).findViewById(R.id.id_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(password);
        ViewGroup bar = dialog.findViewById(R.id.id_my_buttomview);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
    }

    @Test
    public void mySharesListRefreshAndDelete() {
        openLibrary();
        mActivity.findViewById(R.id.id_share_self).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ShareSelfActivity.class.getName(), intent.getComponent().getClassName());
        ShareSelfActivity self = Robolectric.buildActivity(ShareSelfActivity.class, intent).setup().get();
        View root = self.findViewById(android.R.id.content);
        // A freshly logged-in user has no shares yet, so the empty view shows first.
        TestWait.until(() -> self.findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);

        auto("s1", "分享1");
        auto("s2", "分享2");
        share(mContext, "s1", ShareTypeEnum.Social, "");
        share(mContext, "s2", ShareTypeEnum.Other, "");
        // The refresh layout itself is passed in; findViewById on it finds itself, so pull works
        // on it directly.
        pull(root.findViewById(R.id.refreshLayout), 400);
        TestWait.until(() -> count(root) == 2);
        assertEquals(View.GONE, self.findViewById(R.id.id_empty).getVisibility());

        View del = row(root, 0).findViewById(R.id.id_del);
        // Unlike library rows, rows in the user's own shares show the delete button.
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestWait.until(() -> count(root) == 1);
        ServerTest.Got mine = new ServerTest.Got();
        // Asks the server directly, to confirm the delete happened there and not only in the list.
        HttpUtilXYPro.getInstance().searchSelfShareFile(mContext, (b, m, d) -> mine.set(b, m, d));
        assertEquals(1, ((List<?>) mine.await().data).size());
    }
}
