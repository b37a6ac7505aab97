// Stand-in for the intent SDK's plain (no accessibility) actions: installed-app check and screen orientation,
// answered from the package manager and the resources.
package com.syvolin.intentsdklibrary.SDK.Action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    /**
     * 判断应用是否安装
     */
    public boolean checkPackName(Context context, String packName) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否竖屏
     */
    public boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
