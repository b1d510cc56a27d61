// Stand-in for the Umeng common SDK's UMConfigure: records the init values; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context appContext;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    /**
     * This stub only keeps the values; the real SDK's init also starts its data collection and
     * reporting.
     */
    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appContext = context != null ? context.getApplicationContext() : null;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
