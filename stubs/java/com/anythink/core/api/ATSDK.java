// Stand-in for the TopOn (AnyThink) ad SDK's ATSDK: keeps the init values that the ad
// stand-ins check before they answer a load.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {

    static Context appContext;
    static String appId;
    static String appKey;
    static String channel;
    static boolean adLogoVisible = true;
    static boolean networkLogDebug;

    private ATSDK() {
    }

    public static synchronized void init(Context context, String appId, String appKey) {
        ATSDK.appContext = context != null ? context.getApplicationContext() : null;
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static synchronized void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static synchronized void setAdLogoVisible(boolean visible) {
        ATSDK.adLogoVisible = visible;
    }

    public static synchronized void setNetworkLogDebug(boolean debug) {
        ATSDK.networkLogDebug = debug;
    }

    static synchronized boolean isInitialized() {
        return appId != null && appId.length() > 0;
    }
}
