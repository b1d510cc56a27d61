// Stand-in for the TopOn (AnyThink) ad SDK's natives.LogUtils: writes the tag and message to the
// Android log and always answers false.
package com.anythink.natives;

import android.util.Log;

public class LogUtils {

    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public boolean log(String tag, String msg) {
        Log.d(tag != null ? tag : "LogUtils", String.valueOf(msg));
        return false;
    }
}
