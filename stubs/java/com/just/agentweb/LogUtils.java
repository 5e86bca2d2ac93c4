/*
 * Replacement of AgentWeb's LogUtils (not served by the registry): error logging through
 * android.util.Log.
 */
package com.just.agentweb;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
