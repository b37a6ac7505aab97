/*
 * Converts between bitmaps and Base64 text, saves bitmaps in the app's files directory, renders a
 * view to a bitmap and scales bitmaps by width. Strings made by bitmapToString are the form that
 * stringToBitMap and setAutoIcon read back.
 */
package com.syvolin.xyjjpro.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：图片与Base64字符串互转，保存到应用目录
 */
public class ImgUtil {

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64.DEFAULT breaks the output into lines, and decoding with the same flag accepts
        // them.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap stringToBitMap(String string) {
        try {
            // Malformed Base64 throws and yields null. Bytes that are not an image make
            // decodeByteArray return null as well.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 自动化图标，没有时用应用图标
     */
    public static void setAutoIcon(ImageView imageView, String img) {
        if (TextUtils.isEmpty(img)) {
            imageView.setImageResource(R.drawable.icon);
        } else {
            // A string that fails to decode sets a null bitmap, which leaves the view empty
            // instead of showing the app icon.
            imageView.setImageBitmap(stringToBitMap(img));
        }
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        // The extension is appended to the name, and reusing a name overwrites the earlier file.
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(MyApp.getContext().getFilesDir(), fileName);
        // Creates the files directory if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compression errors are only printed, and the path is returned either way.
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static Bitmap viewToBitmap(View view) {
        // createBitmap rejects zero sizes, so a view that has not been laid out yet yields a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按宽度等比缩放
     */
    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        // Integer math keeps the aspect ratio: 400x300 scaled to width 200 gives 300*200/400 =
        // 150. The max calls keep zero out of the divisor and out of the height.
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
