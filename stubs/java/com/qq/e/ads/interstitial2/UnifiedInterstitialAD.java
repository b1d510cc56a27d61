// Stand-in for the GDT (Tencent) ad SDK's UnifiedInterstitialAD: no ad network stands behind it,
// so show(Activity) only checks the activity and logs the request.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.util.Log;

public class UnifiedInterstitialAD {

    private static final String TAG = "UnifiedInterstitialAD";

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "show: no usable activity");
            return;
        }
        Log.d(TAG, "show in " + activity.getClass().getName());
    }
}
