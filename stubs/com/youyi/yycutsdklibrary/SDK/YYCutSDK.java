// Stand-in for the maker's image cropper (not served): the largest centred square of the image file becomes the
// bitmap (a device stand-in for the user's crop frame) and is saved in the app's cache.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class YYCutSDK {
    private Context mContext;

    private YYCutSDK(Context context) {
        mContext = context;
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    public void cut(String path, boolean ignored, CutShape shape, OnYYCutListener listener) {
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, path, null);
            return;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        File out = new File(mContext.getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            listener.result(false, path, null);
            return;
        }
        listener.result(true, out.getAbsolutePath(), bitmap);
    }

    public enum CutShape {
        Squar
    }

    public interface OnYYCutListener {
        void result(boolean result, String path, Bitmap bitmap);
    }
}
