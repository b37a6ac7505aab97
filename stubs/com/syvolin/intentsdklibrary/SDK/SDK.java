// Stand-in for the intent SDK's run state: the ID of the automation that is running now ("" when none).
package com.syvolin.intentsdklibrary.SDK;

public class SDK {

    /**
     * 当前正在执行的自动化ID
     */
    public static volatile String nowAutoID = "";
}
