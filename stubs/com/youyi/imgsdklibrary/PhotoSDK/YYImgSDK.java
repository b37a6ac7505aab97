// Stand-in for the maker's image library (not served), a device stand-in for the camera and the gallery: the photo
// taken or picked is the file that test code puts in nextFile; with none given the pick reports a failure.
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {
    /** The image file the next camera shot or gallery pick hands back (used once). */
    public static String nextFile;

    private YYImgSDK() {
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK();
    }

    public void camera(String ignored, OnPicListener listener) {
        pick(listener);
    }

    public void chosePic(String ignored, boolean ignored2, int maxNum, OnPicListener listener) {
        pick(listener);
    }

    private void pick(OnPicListener listener) {
        String path = nextFile;
        nextFile = null;
        if (path == null || !new File(path).isFile()) {
            listener.result(false, "没有选择图片", null);
            return;
        }
        List<ImageBean> list = new ArrayList<>();
        list.add(new ImageBean(path));
        listener.result(true, "", list);
    }

    public interface OnPicListener {
        void result(boolean success, String msg, List<ImageBean> list);
    }
}
