package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.VibraryBeanSqlUtil;
import com.syvolin.xyjjpro.Bind.BindEnum;
import com.syvolin.xyjjpro.Bind.BindFragment;
import com.syvolin.xyjjpro.Fragment.DesignFragment;
import com.syvolin.xyjjpro.Fragment.SettingFragment;
import com.syvolin.xyjjpro.Share.ShareFragment;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app starts from its manifest, seeds its defaults once and shows each of its four tabs (pictures in target/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startSeedsDefaultsAndShowsEachTab() throws Exception {
        XyProServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(16, VibraryBeanSqlUtil.getInstance().searchAll().size());
        assertTrue(DataUtil.getDirectData(RuntimeEnvironment.getApplication(), BindEnum.B_FLOAT_CLICK.toString()).contains("TOOL_AUTOLIST"));
        assertTrue(GroupBeanSqlUtil.getInstance().searchByID("66666") != null);

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        int[] items = {R.id.id_menu_auto, R.id.id_menu_lib, R.id.id_menu_bind, R.id.id_menu_setting};
        Class<?>[] fragments = {DesignFragment.class, ShareFragment.class, BindFragment.class, SettingFragment.class};
        String[] names = {"auto", "lib", "bind", "setting"};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
            assertTrue(names[i], fragments[i].isInstance(shown));
            savePicture(activity.getWindow().getDecorView(), new File("target/start-" + names[i] + ".png"));
        }

        // Seeding runs once: a second start adds no more variables.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertEquals(16, VibraryBeanSqlUtil.getInstance().searchAll().size());
        XyProServer.stop();
    }

    private static void savePicture(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
