// Stand-in for the app's native library: getKey gives the hex of the package's first signing certificate, read
// through the package manager ("" if none); xyInit, the native start-up, does nothing here.
package com.syvolin.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class JNITest {

    public static String getKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void xyInit(Context context) {
    }
}
