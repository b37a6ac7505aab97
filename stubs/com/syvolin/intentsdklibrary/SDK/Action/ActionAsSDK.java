// Stand-in for the intent SDK's accessibility actions: the accessibility state is read from the system settings,
// and each screen, app or system request is handed to AsDevice, the accessibility device stand-in, which records it.
package com.syvolin.intentsdklibrary.SDK.Action;

import android.content.Context;
import android.provider.Settings;

public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    /**
     * 无障碍是否开启
     */
    public boolean checkAs(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName());
    }

    /**
     * 执行屏幕、应用或系统动作
     */
    public void doAction(String actionType, String jsonDetail) {
        AsDevice.record(actionType, jsonDetail);
    }
}
