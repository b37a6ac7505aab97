/*
 * Lets the user crop an image held as a Base64 string. The string is decoded and written as a JPEG
 * in the app's files directory, and the YYCutSDK cropper opens that file with a square shape. The
 * cropped bitmap can be scaled to a given width and comes back through OnBasicListener as a Base64
 * PNG string. One shared instance serves every caller.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvolin.xyjjpro.inteface.OnBasicListener;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;

/**
 * 识别图编辑：把图片字符串交给裁剪器，裁剪后的图片以字符串返回
 */
public class EditImgUtils {
    private static final EditImgUtils ourInstance = new EditImgUtils();

    public static EditImgUtils getInstance() {
        return ourInstance;
    }

    private EditImgUtils() {
    }

    /**
     * zoomWidth大于0时把裁剪结果缩放到该宽度，0保持原尺寸；失败时返回false
     */
    public void edit(Context context, String imgString, int zoomWidth, OnBasicListener onBasicListener) {
        // Every call writes the same trackEdit.jpg, so each edit overwrites the previous temporary
        // file.
        String path = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(imgString), "trackEdit");
        YYCutSDK.getInstance(context).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean result, String resultPath, Bitmap bitmap) {
                // On failure the listener gets false with an empty message, and no bitmap is
                // touched.
                if (!result) {
                    onBasicListener.result(false, "");
                    return;
                }
                // Example: a crop 600 wide with zoomWidth 300 comes back 300 wide at half its
                // height.
                if (zoomWidth > 0) {
                    bitmap = ImgUtil.zoomImgWidth(bitmap, zoomWidth);
                }
                onBasicListener.result(true, ImgUtil.bitmapToString(bitmap));
            }
        });
    }
}
