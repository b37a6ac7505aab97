// Stand-in for the maker's file picker library (not served), a device stand-in: the user's choice of a folder is
// the one that test code puts in nextFolder; with none given nothing is chosen and nothing is reported.
package com.youyi.yyfilepickerlibrary.SDK;

import android.content.Context;

import java.io.File;

public class YYPickSDK {
    /** The folder the next choice hands back (used once). */
    public static String nextFolder;

    private YYPickSDK() {
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK();
    }

    public void choseFolder(OnFolderListener listener) {
        String path = nextFolder;
        nextFolder = null;
        if (path == null) {
            return;
        }
        File file = new File(path);
        listener.result(file.isDirectory(), file.getName(), file.getAbsolutePath());
    }

    public interface OnFolderListener {
        void result(boolean isFolder, String folderName, String path);
    }
}
