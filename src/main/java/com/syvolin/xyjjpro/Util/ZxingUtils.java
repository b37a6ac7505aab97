/*
 * Handles scanned QR text. The text is parsed as JSON into ZxingBean, and only when its type is
 * ZXING_TYPE_AUTO is its file name handed to HttpUtilXYPro.downFile. Each outcome is shown as a
 * toast and then passed to the caller's listener.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;

import com.google.gson.Gson;
import com.syvolin.xyjjpro.Bean.ZxingBean;
import com.syvolin.xyjjpro.inteface.OnBasicListener;

/**
 * 解析扫描到的二维码
 */
public class ZxingUtils {
    private static final ZxingUtils ourInstance = new ZxingUtils();

    public static ZxingUtils getInstance() {
        return ourInstance;
    }

    private ZxingUtils() {
    }

    /**
     * 自动化的二维码：下载它指向的文件并保存其中的自动化；其它内容不处理
     */
    public void reslove(Context context, String result, final OnBasicListener onBasicListener) {
        ZxingBean zxingBean = null;
        try {
            // Text that is not valid JSON for ZxingBean throws and leaves zxingBean null; empty
            // text also makes Gson return null.
            zxingBean = new Gson().fromJson(result, ZxingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (zxingBean == null || !"ZXING_TYPE_AUTO".equals(zxingBean.getType())) {
            // The toast shows the raw scanned text, while the listener gets false with a fixed
            // message.
            ToastUtil.err("无法识别的二维码：" + result);
            onBasicListener.result(false, "无法识别的二维码");
            return;
        }
        HttpUtilXYPro.getInstance().downFile(context, zxingBean.getFileName(), "", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    ToastUtil.success("下载成功！");
                } else {
                    ToastUtil.err("下载失败：" + msg);
                }
                // The listener hears both download outcomes, after the toast has been posted.
                onBasicListener.result(isSuccess, msg);
            }
        });
    }
}
