// Stand-in for the TopOn (AnyThink) ad SDK's ATSplashAd: loads a splash ad for a placement and
// reports the result to its listener on the main looper.
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSupport;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {

    private final String placementId;
    private final ATSplashAdListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    /**
     * The last argument holds optional request extras; the app passes null.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.listener = listener;
        if (localExtra != null) {
            this.localExtra.putAll(localExtra);
        }
    }

    public void loadAd() {
        final AdError error = AdSupport.checkRequest(placementId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onNoAdError(error);
                } else {
                    // Always false here: this stub never times out or shows an ad.
                    listener.onAdLoaded(false);
                }
            }
        });
    }
}
