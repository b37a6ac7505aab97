/*
 * Copies every resource under res/raw into the app's files directory. It finds them by reflection
 * over the generated R$raw class, whose static int fields hold the resource IDs.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class RawUtils {

    /**
     * 把res/raw下的所有文件复制到应用目录；没有raw资源时什么也不做
     */
    public static void getAllRawFile() {
        Context context = MyApp.getContext();
        try {
            for (Field field : Class.forName(R.class.getName() + "$raw").getFields()) {
                try (InputStream in = context.getResources().openRawResource(field.getInt(null));
                     FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), field.getName()))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // 没有raw资源
        } catch (Exception e) {
            // The catch sits outside the loop, so one failed copy ends the run and later resources
            // are not copied.
            e.printStackTrace();
        }
    }
}
