/* Stand-in for KLog (not served by any registry): logs through android.util.Log when enabled. */
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, msg);
        }
    }
}
