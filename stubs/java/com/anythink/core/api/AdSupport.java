// Internal helper of the TopOn (AnyThink) stand-ins, not SDK API: checks load requests against
// ATSDK's init state, builds AdError/ATAdInfo and posts callbacks to the main looper.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdSupport {

    public static final String CODE_NOT_INITIALIZED = "2001";
    public static final String CODE_NO_PLACEMENT = "2002";
    public static final String CODE_NOT_READY = "2003";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSupport() {
    }

    /**
     * Returns the error a load request fails with, or null when it may go ahead.
     */
    public static AdError checkRequest(String placementId) {
        if (!ATSDK.isInitialized()) {
            return new AdError(CODE_NOT_INITIALIZED, "SDK not initialized with an app id");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError(CODE_NO_PLACEMENT, "placement id is empty");
        }
        return null;
    }

    public static AdError error(String code, String desc) {
        return new AdError(code, desc);
    }

    public static ATAdInfo adInfo(int networkFirmId) {
        return new ATAdInfo(networkFirmId);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
