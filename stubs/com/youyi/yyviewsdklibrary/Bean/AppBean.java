// Stand-in for the maker's view library (not served): an installed app as the app chooser hands it on.
package com.youyi.yyviewsdklibrary.Bean;

import android.graphics.drawable.Drawable;

public class AppBean {
    private String appName;
    private String packName;
    private Drawable appIcon;

    public AppBean(String appName, String packName, Drawable appIcon) {
        this.appName = appName;
        this.packName = packName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
